/*
 * Builds the JSON command objects, each tagged with an "action" string, for scenes, timed scenes,
 * timers, device bindings, sensors and lock credentials. Small static builders fill one flat
 * object per device or command. The larger builders walk lists of stored entries, pick a small
 * builder for each entry by its list or its numeric deviceType, and gather the results into a
 * "linkage" array under a parent command. The class keeps no state, so its methods may be called
 * in any order. Most builders catch JSONException, print it and return whatever they had filled in
 * so far; createScene, createPwdLinkage and createCardLink return null instead.
 */
package com.app.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A holder of static factory methods with no fields. Each call allocates new JSONObject and
 * JSONArray instances, so a returned command can be changed without affecting any other command.
 */
public class CommandBuilder {

    /**
     * Builds a ctrlScene command for scene sceneNo. The actionNo and time keys are added only when
     * actionName is exactly "TimeScene". Because the comparison is written constant-first, a null
     * tag is safe and simply leaves them out. Example: (5, "TimeScene", 2, 30) gives
     * {action:ctrlScene, sceneNo:5, actionNo:2, time:30}, while (5, "Timer", 2, 30) gives
     * {action:ctrlScene, sceneNo:5}.
     */
    public static JSONObject createSceneControl(int sceneNo, String actionName, int act, int sequenceTimeout) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlScene");
            jsonObject.put("sceneNo", sceneNo);
            if ("TimeScene".equals(actionName)) {
                jsonObject.put("actionNo", act);
                jsonObject.put("time", sequenceTimeout);
            }
        } catch (JSONException e) {
            // On failure the object is returned with whichever keys were already put; callers get
            // no signal beyond the printed trace.
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A ctrlDev builder that sends actionValue under the key iconNo rather than status. The
     * linkage walkers use it for devType "IR": types 3, 6, 7 and 8, and in createScene also any
     * deviceType they do not recognise.
     */
    public static JSONObject createDevControl(String devType, int areaNo, int devNo, int actionValue, String actionName, int act, int sequenceTimeout) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlDev");
            jsonObject.put("devType", devType);
            jsonObject.put("areaNo", areaNo);
            jsonObject.put("devNo", devNo);
            jsonObject.put("iconNo", actionValue);
            // The same tag rule as createSceneControl applies here: only "TimeScene" adds actionNo
            // and time. Every other tag used in this class ("Scene", "Timer", "Fp", "Pwd", "Card",
            // "Def") gives the same shape.
            if ("TimeScene".equals(actionName)) {
                jsonObject.put("actionNo", act);
                jsonObject.put("time", sequenceTimeout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A ctrlDev builder for devices that take a single value, sent under status. Callers pass the
     * devType strings light, curtain, switch, mlock and flock. The parameter order is devType,
     * areaNo, devNo, and the key order in the JSON differs from createDevControl only in where
     * devNo and areaNo appear.
     */
    public static JSONObject createSimpleDevControl(String devType, int areaNo, int devNo, int action, String actionName, int act, int sequenceTimeout) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlDev");
            jsonObject.put("devType", devType);
            jsonObject.put("devNo", devNo);
            jsonObject.put("areaNo", areaNo);
            // Here action is an int state value, not the command name. The "action" key above
            // always holds "ctrlDev".
            jsonObject.put("status", action);
            if ("TimeScene".equals(actionName)) {
                jsonObject.put("actionNo", act);
                jsonObject.put("time", sequenceTimeout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds ctrlDev for devType air with status, mode, fan and temp. The speed argument is
     * written under the key fan. Walkers with no stored settings pass 255 for mode, speed and
     * temp. createScene passes 0 for any key that is missing from its entry.
     */
    public static JSONObject createAirControl(int areaNo, int devNo, int action, int mode, int speed, int temp, String actionName, int act, int sequenceTimeout) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlDev");
            jsonObject.put("devType", "air");
            jsonObject.put("areaNo", areaNo);
            jsonObject.put("devNo", devNo);
            jsonObject.put("status", action);
            jsonObject.put("mode", mode);
            jsonObject.put("fan", speed);
            jsonObject.put("temp", temp);
            if ("TimeScene".equals(actionName)) {
                jsonObject.put("actionNo", act);
                jsonObject.put("time", sequenceTimeout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds ctrlDev for devType fheat. It has status, mode and temp but no fan key. The
     * timer-style walkers pass 255 for mode and temp.
     */
    public static JSONObject createFheatControl(int areaNo, int devNo, int action, int mode, int temp, String actionName, int act, int sequenceTimeout) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlDev");
            jsonObject.put("devType", "fheat");
            jsonObject.put("areaNo", areaNo);
            jsonObject.put("devNo", devNo);
            jsonObject.put("status", action);
            jsonObject.put("mode", mode);
            jsonObject.put("temp", temp);
            if ("TimeScene".equals(actionName)) {
                jsonObject.put("actionNo", act);
                jsonObject.put("time", sequenceTimeout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds ctrlDev for devType fresh. It has status, mode and fan (taken from speed) but no temp
     * key. The timer-style walkers pass 255 for mode and speed.
     */
    public static JSONObject createFreshControl(int areaNo, int devNo, int action, int mode, int speed, String actionName, int act, int sequenceTimeout) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlDev");
            jsonObject.put("devType", "fresh");
            jsonObject.put("areaNo", areaNo);
            jsonObject.put("devNo", devNo);
            jsonObject.put("status", action);
            jsonObject.put("mode", mode);
            jsonObject.put("fan", speed);
            if ("TimeScene".equals(actionName)) {
                jsonObject.put("actionNo", act);
                jsonObject.put("time", sequenceTimeout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds ctrlDev for devType music with status and play. The item and volume keys are always
     * 255, whatever the caller passes. Most walkers also pass 255 for play; createScene passes the
     * stored play value, or 0 if it is absent.
     */
    public static JSONObject createMusicControl(int areaNo, int devNo, int action, int play, String actionName, int act, int sequenceTimeout) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlDev");
            jsonObject.put("devType", "music");
            jsonObject.put("areaNo", areaNo);
            jsonObject.put("devNo", devNo);
            jsonObject.put("status", action);
            jsonObject.put("play", play);
            jsonObject.put("item", 255);
            jsonObject.put("volume", 255);
            if ("TimeScene".equals(actionName)) {
                jsonObject.put("actionNo", act);
                jsonObject.put("time", sequenceTimeout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds a setScene command whose linkage array holds, in this order, the selected entries of
     * list (sent as light), ListC (curtain), ListS (switch), ListM (chosen by deviceType) and
     * ListDef (sensors). Each entry stores deviceNo, roomZoneNo and action as strings and
     * deviceType as an int. An entry is included only when its isIgnore string parses as true
     * under Boolean.valueOf, which is a case-insensitive "true". Any other text, such as "yes" or
     * "1", leaves it out. The method returns null on the first failure of any kind.
     */
    public static JSONObject createScene(int sceneNo, ArrayList<JSONObject> list, ArrayList<JSONObject> ListC, ArrayList<JSONObject> ListS, ArrayList<JSONObject> ListM, ArrayList<JSONObject> ListDef) {
        JSONObject jsonObject = new JSONObject();

        try {
            // One array is shared by all five loops. The linkage therefore lists every light
            // before any curtain, every curtain before any switch, and so on, each group in its
            // list's order.
            JSONArray jsonArray = new JSONArray();

            // These variables are declared once and reused by every loop. Each loop assigns the
            // ones it reads before using them, so no value carries over from an earlier entry.
            int deviceType;
            int actionValue;
            int deviceNoL;
            int roomZoneNoL;
            boolean isChecked;
            for(int i = 0; i < list.size(); ++i) {
                JSONObject jsonObject1 = list.get(i);
                // This read sits outside the inner try. A missing isIgnore key throws a
                // JSONException that reaches the outer catch, so the whole method returns null
                // rather than skipping the entry.
                isChecked = Boolean.valueOf(jsonObject1.getString("isIgnore"));

                try {
                    // Integer.valueOf on the stored string can throw NumberFormatException. The
                    // inner catch only handles JSONException, so that error falls through to the
                    // outer catch (Exception), and the method again returns null. Example: a
                    // deviceNo of "12a" ends the whole scene.
                    deviceNoL = Integer.valueOf(jsonObject1.getString("deviceNo"));
                    deviceType = jsonObject1.getInt("deviceType");
                    roomZoneNoL = Integer.valueOf(jsonObject1.getString("roomZoneNo"));
                    actionValue = Integer.valueOf(jsonObject1.getString("action"));
                    // A negative action is clamped to 0; for example, "-1" is sent as status 0.
                    // Zero and positive values pass through unchanged, with no upper limit
                    // applied.
                    if (actionValue < 0) {
                        actionValue = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entry ends the whole scene instead of being skipped. The caller
                    // receives null, not a partial linkage.
                    return null;
                }

                if (isChecked) {
                    // The "Scene" tag is not "TimeScene", so no actionNo or time is written, and
                    // the trailing zeros have no effect.
                    jsonArray.put(createSimpleDevControl("light", roomZoneNoL, deviceNoL, actionValue, "Scene", 0, 0));
                }
            }

            // Curtain entries follow the same parsing, clamping and isIgnore rules as the light
            // loop, and each produces a curtain status command.
            for(int i = 0; i < ListC.size(); ++i) {
                JSONObject jsonObjectC = ListC.get(i);
                isChecked = Boolean.valueOf(jsonObjectC.getString("isIgnore"));

                try {
                    deviceNoL = Integer.valueOf(jsonObjectC.getString("deviceNo"));
                    deviceType = jsonObjectC.getInt("deviceType");
                    roomZoneNoL = Integer.valueOf(jsonObjectC.getString("roomZoneNo"));
                    actionValue = Integer.valueOf(jsonObjectC.getString("action"));
                    if (actionValue < 0) {
                        actionValue = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                if (isChecked) {
                    jsonArray.put(createSimpleDevControl("curtain", roomZoneNoL, deviceNoL, actionValue, "Scene", 0, 0));
                }
            }

            // Switch entries follow the same rules and produce switch status commands.
            for(int i = 0; i < ListS.size(); ++i) {
                JSONObject jsonObjectS = ListS.get(i);
                isChecked = Boolean.valueOf(jsonObjectS.getString("isIgnore"));

                try {
                    deviceNoL = Integer.valueOf(jsonObjectS.getString("deviceNo"));
                    deviceType = jsonObjectS.getInt("deviceType");
                    roomZoneNoL = Integer.valueOf(jsonObjectS.getString("roomZoneNo"));
                    actionValue = Integer.valueOf(jsonObjectS.getString("action"));
                    if (actionValue < 0) {
                        actionValue = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                if (isChecked) {
                    jsonArray.put(createSimpleDevControl("switch", roomZoneNoL, deviceNoL, actionValue, "Scene", 0, 0));
                }
            }

            //设置Linkage
            for(int i = 0; i < ListM.size(); ++i) {
                // ListM entries choose their builder by deviceType. Unlike the light, curtain and
                // switch loops, an unrecognised type is not dropped: if selected, it still
                // produces an IR command carrying actionValue as iconNo.
                JSONObject jsonObjectM = ListM.get(i);
                isChecked = Boolean.valueOf(jsonObjectM.getString("isIgnore"));

                try {
                    deviceNoL = Integer.valueOf(jsonObjectM.getString("deviceNo"));
                    deviceType = jsonObjectM.getInt("deviceType");
                    roomZoneNoL = Integer.valueOf(jsonObjectM.getString("roomZoneNo"));
                    actionValue = Integer.valueOf(jsonObjectM.getString("action"));
                    if (actionValue < 0) {
                        actionValue = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    return null;
                }

                // Air entries (type 4) read mode, speed and temp in separate try blocks. A missing
                // key falls back to 0 on its own, without losing the other values. Example:
                // {mode:2, temp:26} with no speed gives mode 2, fan 0, temp 26. These reads happen
                // before the isChecked test, so they also run for entries that are not selected.
                if (4 == deviceType) {
                    int mode;
                    try {
                        mode = jsonObjectM.getInt("mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mode = 0;
                    }

                    int speed;
                    try {
                        speed = jsonObjectM.getInt("speed");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        speed = 0;
                    }

                    int temp;
                    try {
                        temp = jsonObjectM.getInt("temp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        temp = 0;
                    }

                    if (isChecked) {
                        jsonArray.put(createAirControl(roomZoneNoL, deviceNoL, actionValue, mode, speed, temp, "Scene", 0, 0));
                    }
                } else if (11 == deviceType) {
                    int mode;
                    try {
                        mode = jsonObjectM.getInt("mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mode = 0;
                    }

                    int temp;
                    try {
                        temp = jsonObjectM.getInt("temp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        temp = 0;
                    }

                    if (isChecked) {
                        jsonArray.put(createFheatControl(roomZoneNoL, deviceNoL, actionValue, mode, temp, "Scene", 0, 0));
                    }
                } else if (10 == deviceType) {
                    int mode;
                    try {
                        mode = jsonObjectM.getInt("mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mode = 0;
                    }

                    int speed;
                    try {
                        speed = jsonObjectM.getInt("speed");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        speed = 0;
                    }

                    if (isChecked) {
                        jsonArray.put(createFreshControl(roomZoneNoL, deviceNoL, actionValue, mode, speed, "Scene", 0, 0));
                    }
                } else if (9 == deviceType) {
                    int play;
                    try {
                        play = jsonObjectM.getInt("play");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        play = 0;
                    }

                    if (isChecked) {
                        jsonArray.put(createMusicControl(roomZoneNoL, deviceNoL, actionValue, play, "Scene", 0, 0));
                    }
                } else if (6 == deviceType) {
                    if (isChecked) {
                        if (actionValue == 1) {
                            jsonArray.put(createDevControl("IR", roomZoneNoL, deviceNoL, 0, "Scene", 0, 0));
                        } else {
                            jsonArray.put(createDevControl("IR", roomZoneNoL, deviceNoL, 0, "Scene", 0, 0));
                        }
                    }
                } else if (7 == deviceType) {
                    // Type 7 inverts the stored state. An actionValue of 1 sends iconNo 0, and any
                    // other value, including a clamped 0, sends iconNo 1.
                    if (isChecked) {
                        //状态为开
                        if (actionValue == 1) {
                            jsonArray.put(createDevControl("IR", roomZoneNoL, deviceNoL, 0, "Scene", 0, 0));
                        } else {
                            jsonArray.put(createDevControl("IR", roomZoneNoL, deviceNoL, 1, "Scene", 0, 0));
                        }
                    }
                } else if (8 == deviceType) {
                    // For type 8, both branches send iconNo 0, as with type 6.
                    if (isChecked) {
                        if (actionValue == 1) {
                            jsonArray.put(createDevControl("IR", roomZoneNoL, deviceNoL, 0, "Scene", 0, 0));
                        } else {
                            jsonArray.put(createDevControl("IR", roomZoneNoL, deviceNoL, 0, "Scene", 0, 0));
                        }
                    }
                } else if (isChecked) {
                    // Any other deviceType, including 3, falls back to an IR command that sends
                    // the clamped actionValue as iconNo.
                    jsonArray.put(createDevControl("IR", roomZoneNoL, deviceNoL, actionValue, "Scene", 0, 0));
                }
            }

            // Sensor entries carry no roomZoneNo. Their deviceType maps to a sensor devType
            // string, and each becomes a ctrlDef command whose enable is the clamped action. A
            // selected entry with a type other than 14, 15, 16, 17, 24 or 25 adds nothing.
            for(int i = 0; i < ListDef.size(); ++i) {
                JSONObject jsonObjectDef = ListDef.get(i);
                isChecked = Boolean.valueOf(jsonObjectDef.getString("isIgnore"));

                try {
                    deviceNoL = Integer.valueOf(jsonObjectDef.getString("deviceNo"));
                    deviceType = jsonObjectDef.getInt("deviceType");
                    actionValue = Integer.valueOf(jsonObjectDef.getString("action"));
                    if (actionValue < 0) {
                        actionValue = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                if (isChecked) {
                    if (deviceType == 14) {
                        jsonArray.put(createDefControl("gasSen", deviceNoL, actionValue));
                    } else if (deviceType == 15) {
                        jsonArray.put(createDefControl("doorSen", deviceNoL, actionValue));
                    } else if (deviceType == 16) {
                        jsonArray.put(createDefControl("IRSen", deviceNoL, actionValue));
                    } else if (deviceType == 17) {
                        jsonArray.put(createDefControl("waterSen", deviceNoL, actionValue));
                    } else if (deviceType == 24) {
                        jsonArray.put(createDefControl("smokeSen", deviceNoL, actionValue));
                    } else if (deviceType == 25) {
                        jsonArray.put(createDefControl("keySen", deviceNoL, actionValue));
                    }
                }
            }

            // The header keys are written only after every loop has finished. Any failure in an
            // entry therefore returns null before a partly built setScene object can escape.
            jsonObject.put("action", "setScene");
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("linkage", jsonArray);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a setTimeScene whose linkage holds one timed step per devList entry, in list order.
     * ctrlScene entries keep their own actionNo and time. ctrlDev entries are chosen by deviceType
     * and carry their list index as actionNo and their sequenceTimeout as time. Entries with any
     * other action, or with a type outside 0 to 13, add nothing, but the index still advances, so
     * actionNo can have gaps. Example: [light, unknown action, curtain] yields light with actionNo
     * 0 and curtain with actionNo 2.
     */
    public static JSONObject createTimeScene(int sceneNo, ArrayList<JSONObject> devList) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();

            int deviceType;
            int sequenceTimeout;
            for(int i = 0; i < devList.size(); ++i) {
                // actionName holds the constant being matched, and actionNamef holds the entry's
                // own action. createTimer uses the two names the other way round.
                String actionName = "ctrlScene";
                JSONObject jsonObjectTemp = devList.get(i);
                String actionNamef = jsonObjectTemp.getString("action");
                if (actionName.equals(actionNamef)) {
                    // A scene step stores its target scene under devNo. That value becomes sceneNo
                    // in the ctrlScene object, and the stored actionNo and time are passed through
                    // unchanged.
                    int deviceNo = jsonObjectTemp.getInt("devNo");
                    int sceneActionNo = jsonObjectTemp.getInt("actionNo");
                    int timef = jsonObjectTemp.getInt("time");
                    jsonArray.put(createSceneControl(deviceNo, "TimeScene", sceneActionNo, timef));
                } else if ("ctrlDev".equals(actionNamef)) {
                    int deviceNof = jsonObjectTemp.getInt("devNo");
                    int areaNof = jsonObjectTemp.getInt("areaNo");
                    // These getInt calls have no guard of their own. A missing key throws out of
                    // the loop to the outer catch, which loses every later entry and skips the
                    // header puts. The method then returns an object that may lack the action key
                    // entirely.
                    int actionValuef = jsonObjectTemp.getInt("actionValue");
                    deviceType = jsonObjectTemp.getInt("deviceType");
                    sequenceTimeout = jsonObjectTemp.getInt("sequenceTimeout");
                    if (deviceType == 0) {
                        // Passing i as act makes the step number the entry's position in devList,
                        // not its position in the resulting linkage.
                        jsonArray.put(createSimpleDevControl("light", areaNof, deviceNof, actionValuef, "TimeScene", i, sequenceTimeout));
                    } else if (1 == deviceType) {
                        jsonArray.put(createSimpleDevControl("curtain", areaNof, deviceNof, actionValuef, "TimeScene", i, sequenceTimeout));
                    } else if (2 == deviceType) {
                        jsonArray.put(createSimpleDevControl("switch", areaNof, deviceNof, actionValuef, "TimeScene", i, sequenceTimeout));
                    } else if (3 == deviceType) {
                        jsonArray.put(createDevControl("IR", areaNof, deviceNof, actionValuef, "TimeScene", i, sequenceTimeout));
                    } else {
                        int modef;
                        int speedf;
                        int tempf;
                        // For air, the defaults start at 255 and a single try covers all three
                        // reads. A missing key keeps 255 for itself and for every read after it.
                        // Example: mode 1 present but speed missing gives mode 1, fan 255 and temp
                        // 255, even when temp is stored.
                        if (4 == deviceType) {
                            modef = 255;
                            speedf = 255;
                            tempf = 255;

                            try {
                                modef = jsonObjectTemp.getInt("mode");
                                speedf = jsonObjectTemp.getInt("speed");
                                tempf = jsonObjectTemp.getInt("temp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            jsonArray.put(createAirControl(areaNof, deviceNof, actionValuef, modef, speedf, tempf, "TimeScene", i, sequenceTimeout));
                        } else if (5 == deviceType) {
                            jsonArray.put(createSimpleDevControl("mlock", deviceNof, areaNof, actionValuef, "TimeScene", i, sequenceTimeout));
                        } else if (6 == deviceType) {
                            // Types 6, 7 and 8 follow the same iconNo rules as in createScene.
                            // Only type 7 can send 1, and only when actionValuef is not 1.
                            if (actionValuef == 1) {
                                jsonArray.put(createDevControl("IR", areaNof, deviceNof, 0, "TimeScene", i, sequenceTimeout));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNof, deviceNof, 0, "TimeScene", i, sequenceTimeout));
                            }
                        } else if (7 == deviceType) {
                            if (actionValuef == 1) {
                                jsonArray.put(createDevControl("IR", areaNof, deviceNof, 0, "TimeScene", i, sequenceTimeout));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNof, deviceNof, 1, "TimeScene", i, sequenceTimeout));
                            }
                        } else if (8 == deviceType) {
                            if (actionValuef == 1) {
                                jsonArray.put(createDevControl("IR", areaNof, deviceNof, 0, "TimeScene", i, sequenceTimeout));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNof, deviceNof, 0, "TimeScene", i, sequenceTimeout));
                            }
                        } else if (9 == deviceType) {
                            // Here play is always 255; no stored play value is read for timed
                            // music steps.
                            jsonArray.put(createMusicControl(areaNof, deviceNof, actionValuef, 255, "TimeScene", i, sequenceTimeout));
                        } else if (10 == deviceType) {
                            // For fresh air, one try covers both reads. A missing mode leaves
                            // speed at 255 as well, even if speed is stored.
                            modef = 255;
                            speedf = 255;

                            try {
                                modef = jsonObjectTemp.getInt("mode");
                                speedf = jsonObjectTemp.getInt("speed");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            jsonArray.put(createFreshControl(areaNof, deviceNof, actionValuef, modef, speedf, "TimeScene", i, sequenceTimeout));
                        } else if (11 == deviceType) {
                            // For floor heating, one try covers both reads. A missing mode leaves
                            // temp at 255 as well.
                            modef = 255;
                            tempf = 255;

                            try {
                                modef = jsonObjectTemp.getInt("mode");
                                tempf = jsonObjectTemp.getInt("temp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            jsonArray.put(createFheatControl(areaNof, deviceNof, actionValuef, modef, tempf, "TimeScene", i, sequenceTimeout));
                        } else if (12 == deviceType) {
                            jsonArray.put(createSimpleDevControl("mlock", areaNof, deviceNof, actionValuef, "TimeScene", i, sequenceTimeout));
                        } else if (13 == deviceType) {
                            jsonArray.put(createSimpleDevControl("flock", areaNof, deviceNof, actionValuef, "TimeScene", i, sequenceTimeout));
                        }
                    }
                }
            }

            // The header is written only when every entry was processed without a JSONException;
            // otherwise the catch below returns the object without these keys.
            jsonObject.put("action", "setTimeScene");
            jsonObject.put("sceneNo", sceneNo);
            jsonObject.put("linkage", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Deletes a scene by number. The object has just the action and sceneNo keys.
     */
    public static JSONObject createDelScene(int sceneNo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delScene");
            jsonObject.put("sceneNo", sceneNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds a setLockTimer command. cycle is a comma-separated list of day numbers, and only
     * exact tokens "1" to "7" are kept, in input order with duplicates preserved. Example: "1,3,8,
     * 5,3" gives [1,3,3]: "8" is out of range and " 5" has a leading space. Each linkage element
     * becomes an enable command for the credential on devNo. An element that throws a
     * JSONException is skipped after printing its trace, and the loop continues.
     */
    public static NullAwareJson createLockTimer(int timerNo, String time, String start, String end, String cycle, int devNo, JSONArray linkage) {
        NullAwareJson jsonObject = new NullAwareJson();
        JSONArray jsonArray = new JSONArray();
        JSONArray cycleJson = new JSONArray();
        String[] cycleStr = cycle.split(",");

        for(int i = 0; i < cycleStr.length; ++i) {
            // The string comparison rejects padded or signed forms such as "07" or "+1", so
            // Integer.valueOf is only reached for these seven exact tokens and cannot fail.
            if ("1".equals(cycleStr[i]) || "2".equals(cycleStr[i]) || "3".equals(cycleStr[i]) || "4".equals(cycleStr[i]) || "5".equals(cycleStr[i]) || "6".equals(cycleStr[i]) || "7".equals(cycleStr[i])) {
                cycleJson.put(Integer.valueOf(cycleStr[i]));
            }
        }

        for(int i = 0; i < linkage.length(); ++i) {
            try {
                JSONObject jsonObject1 = (JSONObject)linkage.get(i);
                NullAwareJson jsonObjectInner = new NullAwareJson();
                String actionName = jsonObject1.getString("action");
                // Fingerprint entries keep the setFp action and are pointed at this timer's devNo,
                // whatever device the stored entry named. enable is forced to 1, and timeRange and
                // linkage hold the literal string "null".
                if ("setFp".equals(actionName)) {
                    int fpNo = jsonObject1.getInt("fpNo");
                    jsonObjectInner.put("action", actionName);
                    jsonObjectInner.put("devNo", devNo);
                    jsonObjectInner.put("fpNo", fpNo);
                    jsonObjectInner.put("enable", 1);
                    jsonObjectInner.put("timeRange", "null");
                    jsonObjectInner.put("linkage", "null");
                } else if ("setPwd".equals(actionName)) {
                    int pwdNo = jsonObject1.getInt("pwdNo");
                    jsonObjectInner.put("action", actionName);
                    jsonObjectInner.put("devNo", devNo);
                    jsonObjectInner.put("pwdNo", pwdNo);
                    jsonObjectInner.put("password", "null");
                    jsonObjectInner.put("enable", 1);
                    jsonObjectInner.put("timeRange", "null");
                    jsonObjectInner.put("linkage", "null");
                } else if ("setCard".equals(actionName)) {
                    // Card entries are renamed setCardEnable, with cardType fixed at 3 and enable
                    // 1. Unlike the other two kinds, they carry no timeRange or linkage keys.
                    int cardNo = jsonObject1.getInt("cardNo");
                    jsonObjectInner.put("action", "setCardEnable");
                    jsonObjectInner.put("devNo", devNo);
                    jsonObjectInner.put("cardType", 3);
                    jsonObjectInner.put("cardNo", cardNo);
                    jsonObjectInner.put("enable", 1);
                }

                // The append comes after the if chain. An entry whose action is none of the three
                // still adds an empty object, while an entry that throws before this point adds
                // nothing.
                jsonArray.put(jsonObjectInner);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            jsonObject.put("action", "setLockTimer");
            jsonObject.put("timerNo", timerNo);
            jsonObject.put("timeRange", time);
            // Whole days are formed by appending text. For example, start "D" becomes "D 00:00"
            // and end "D" becomes "D 23:59"; the inputs are not parsed or checked.
            jsonObject.put("startTime", start + " 00:00");
            jsonObject.put("endTime", end + " 23:59");
            jsonObject.put("cycle", cycleJson);
            jsonObject.put("linkage", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Deletes a lock timer by number. The object has just the action and timerNo keys.
     */
    public static JSONObject createDelLockTimer(int timerNo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delLockTimer");
            jsonObject.put("timerNo", timerNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Takes no input. The panID value is always the fixed string "FFFF".
     */
    public static JSONObject createPanIdSetting() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "setPanID");
            jsonObject.put("panID", "FFFF");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds a setOrder command. All seven fields are copied as given, and time is passed through
     * as a string without any parsing.
     */
    public static JSONObject createOrder(String devType, int areaNo, int devNo, String time, int status, int mode, int temp) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "setOrder");
            jsonObject.put("devType", devType);
            jsonObject.put("areaNo", areaNo);
            jsonObject.put("devNo", devNo);
            jsonObject.put("time", time);
            jsonObject.put("status", status);
            jsonObject.put("mode", mode);
            jsonObject.put("temp", temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A request with no parameters. createDevBindQuery builds the same action narrowed to one
     * device.
     */
    public static JSONObject createReadDevBind() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "readDevBind");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Wraps one binding entry in a one-element bindList under setDevBind. The entry's shape
     * depends on devType. Light, curtain, switch, air, fheat, fresh and music send areaNo, devNo,
     * devAddr and devChannel. IR adds iconNo and sends the channel under IRNo. Locks, sensors and
     * detectors leave out areaNo. Any other devType leaves the entry empty but still appends it;
     * for example, "fan" gives bindList [{}].
     */
    public static JSONObject createDevBind(String devType, int areaNo, int devNo, int iconNo, String devAddr, int channel) {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {
            // The condition is negated: the else branch below handles the seven area-based types,
            // and this branch handles everything else.
            if (!"light".equals(devType) && !"curtain".equals(devType) && !"switch".equals(devType) && !"air".equals(devType) && !"fheat".equals(devType) && !"fresh".equals(devType) && !"music".equals(devType)) {
                if ("IR".equals(devType)) {
                    jsonObject.put("devType", devType);
                    jsonObject.put("areaNo", areaNo);
                    jsonObject.put("devNo", devNo);
                    jsonObject.put("iconNo", iconNo);
                    jsonObject.put("devAddr", devAddr);
                    jsonObject.put("IRNo", channel);
                } else if ("mlock".equals(devType) || "flock".equals(devType) || "gasSen".equals(devType) || "doorSen".equals(devType) || "IRSen".equals(devType) || "waterSen".equals(devType) || "smokeSen".equals(devType) || "keySen".equals(devType) || "waterDete".equals(devType) || "airDete".equals(devType) || "tempDete".equals(devType)) {
                    jsonObject.put("devType", devType);
                    jsonObject.put("devNo", devNo);
                    jsonObject.put("devAddr", devAddr);
                    jsonObject.put("devChannel", channel);
                }
            } else {
                jsonObject.put("devType", devType);
                jsonObject.put("areaNo", areaNo);
                jsonObject.put("devNo", devNo);
                jsonObject.put("devAddr", devAddr);
                jsonObject.put("devChannel", channel);
            }

            // The entry is appended unconditionally, so the bindList always has exactly one
            // element when no exception occurs.
            jsonArray.put(jsonObject);
            object.put("action", "setDevBind");
            object.put("bindList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Deletes an order, identified by the same devType, areaNo, devNo and time that createOrder
     * sends, without status, mode or temp.
     */
    public static JSONObject createDelOrder(String devType, int areaNo, int devNo, String time) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delOrder");
            jsonObject.put("devType", devType);
            jsonObject.put("areaNo", areaNo);
            jsonObject.put("devNo", devNo);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds setBind with the caller's enable value copied as given.
     */
    public static JSONObject createBindSetting(int enable) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "setBind");
            jsonObject.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds a setTimer command for timerNo. cycle is filtered exactly as in createLockTimer.
     * Linkage entries are handled like the createTimeScene walker but without timing: scene
     * entries give a bare ctrlScene, and device entries use types 0 to 13, with 255 for every air,
     * fresh and fheat setting and for music play. Entries with other actions or types add nothing.
     */
    public static JSONObject createTimer(int timerNo, String time, int enable, String cycle, ArrayList<JSONObject> linkage) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray cycleJson = new JSONArray();
        String[] cycleStr = cycle.split(",");

        int i;
        // i is shared by both loops. The second loop resets it to 0, so nothing from the cycle
        // pass carries over.
        for(i = 0; i < cycleStr.length; ++i) {
            if ("1".equals(cycleStr[i]) || "2".equals(cycleStr[i]) || "3".equals(cycleStr[i]) || "4".equals(cycleStr[i]) || "5".equals(cycleStr[i]) || "6".equals(cycleStr[i]) || "7".equals(cycleStr[i])) {
                cycleJson.put(Integer.valueOf(cycleStr[i]));
            }
        }

        // A JSONException from a missing key in any entry skips the remaining entries and the
        // header puts. The returned object can then lack the action, time and cycle keys.
        try {
            for(i = 0; i < linkage.size(); ++i) {
                JSONObject jsonObjectTemp = linkage.get(i);
                String actionName = jsonObjectTemp.getString("action");
                // Here the scene action is matched as "ctrlScene", the same spelling as in
                // createTimeScene.
                String actionNamef = "ctrlScene";
                if (actionNamef.equals(actionName)) {
                    // The entry's devNo is used as the scene number. "Timer" is not "TimeScene",
                    // so only action and sceneNo are written.
                    int act = jsonObjectTemp.getInt("devNo");
                    jsonArray.put(createSceneControl(act, "Timer", 0, 0));
                } else {
                    if ("ctrlDev".equals(actionName)) {
                        int deviceNo = jsonObjectTemp.getInt("devNo");
                        int areaNo = jsonObjectTemp.getInt("areaNo");
                        int actionValue = jsonObjectTemp.getInt("actionValue");
                        int deviceTypef = jsonObjectTemp.getInt("deviceType");
                        if (deviceTypef == 0) {
                            jsonArray.put(createSimpleDevControl("light", areaNo, deviceNo, actionValue, "Timer", 0, 0));
                        } else if (1 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("curtain", areaNo, deviceNo, actionValue, "Timer", 0, 0));
                        } else if (2 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("switch", areaNo, deviceNo, actionValue, "Timer", 0, 0));
                        } else if (3 == deviceTypef) {
                            jsonArray.put(createDevControl("IR", areaNo, deviceNo, actionValue, "Timer", 0, 0));
                        } else if (4 == deviceTypef) {
                            // No stored mode, speed or temp is read for timers; every air step
                            // sends 255 for all three.
                            jsonArray.put(createAirControl(areaNo, deviceNo, actionValue, 255, 255, 255, "Timer", 0, 0));
                        } else if (5 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", deviceNo, areaNo, actionValue, "Timer", 0, 0));
                        } else if (6 == deviceTypef) {
                            // Types 6, 7 and 8 use the same iconNo rules as the other walkers.
                            // Only type 7 with an actionValue other than 1 sends 1.
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Timer", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Timer", 0, 0));
                            }
                        } else if (7 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Timer", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 1, "Timer", 0, 0));
                            }
                        } else if (8 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Timer", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Timer", 0, 0));
                            }
                        } else if (9 == deviceTypef) {
                            jsonArray.put(createMusicControl(areaNo, deviceNo, actionValue, 255, "Timer", 0, 0));
                        } else if (10 == deviceTypef) {
                            jsonArray.put(createFreshControl(areaNo, deviceNo, actionValue, 255, 255, "Timer", 0, 0));
                        } else if (11 == deviceTypef) {
                            jsonArray.put(createFheatControl(areaNo, deviceNo, actionValue, 255, 255, "Timer", 0, 0));
                        } else if (12 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", areaNo, deviceNo, actionValue, "Timer", 0, 0));
                        } else if (13 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("flock", areaNo, deviceNo, actionValue, "Timer", 0, 0));
                        }
                    }
                }
            }

            // Reached only when every entry was read without a JSONException.
            jsonObject.put("action", "setTimer");
            jsonObject.put("timerNo", timerNo);
            jsonObject.put("time", time);
            jsonObject.put("enable", enable);
            jsonObject.put("cycle", cycleJson);
            jsonObject.put("linkage", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Deletes a timer by number. The object has just the action and timerNo keys.
     */
    public static JSONObject createDelTimer(int timerNo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delTimer");
            jsonObject.put("timerNo", timerNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds a setFp command that links fingerprint fpNo on devNo to a linkage list. The list is
     * walked with the same deviceType table and fixed 255 settings as createTimer. timeRange and
     * enable are copied as given. On a JSONException, the partly filled object is returned rather
     * than null.
     */
    public static JSONObject createFpLinkage(int devNo, int fpNo, int enable, String timeRange, ArrayList<JSONObject> linkage) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            for(int i = 0; i < linkage.size(); ++i) {
                JSONObject jsonObjectTemp = linkage.get(i);
                String actionName = jsonObjectTemp.getString("action");
                String actionNamef = "ctrlScene";
                if (actionNamef.equals(actionName)) {
                    int act = jsonObjectTemp.getInt("devNo");
                    // The tag "Fp" is not "TimeScene", so the scene step has only action and
                    // sceneNo.
                    jsonArray.put(createSceneControl(act, "Fp", 0, 0));
                } else {
                    if ("ctrlDev".equals(actionName)) {
                        int deviceNo = jsonObjectTemp.getInt("devNo");
                        int areaNo = jsonObjectTemp.getInt("areaNo");
                        int actionValue = jsonObjectTemp.getInt("actionValue");
                        int deviceTypef = jsonObjectTemp.getInt("deviceType");
                        if (deviceTypef == 0) {
                            jsonArray.put(createSimpleDevControl("light", areaNo, deviceNo, actionValue, "Fp", 0, 0));
                        } else if (1 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("curtain", areaNo, deviceNo, actionValue, "Fp", 0, 0));
                        } else if (2 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("switch", areaNo, deviceNo, actionValue, "Fp", 0, 0));
                        } else if (3 == deviceTypef) {
                            jsonArray.put(createDevControl("IR", areaNo, deviceNo, actionValue, "Fp", 0, 0));
                        } else if (4 == deviceTypef) {
                            jsonArray.put(createAirControl(areaNo, deviceNo, actionValue, 255, 255, 255, "Fp", 0, 0));
                        } else if (5 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", deviceNo, areaNo, actionValue, "Fp", 0, 0));
                        } else if (6 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Fp", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Fp", 0, 0));
                            }
                        } else if (7 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Fp", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 1, "Fp", 0, 0));
                            }
                        } else if (8 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Fp", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Fp", 0, 0));
                            }
                        } else if (9 == deviceTypef) {
                            jsonArray.put(createMusicControl(areaNo, deviceNo, actionValue, 255, "Fp", 0, 0));
                        } else if (10 == deviceTypef) {
                            jsonArray.put(createFreshControl(areaNo, deviceNo, actionValue, 255, 255, "Fp", 0, 0));
                        } else if (11 == deviceTypef) {
                            jsonArray.put(createFheatControl(areaNo, deviceNo, actionValue, 255, 255, "Fp", 0, 0));
                        } else if (12 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", areaNo, deviceNo, actionValue, "Fp", 0, 0));
                        } else if (13 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("flock", areaNo, deviceNo, actionValue, "Fp", 0, 0));
                        }
                    }
                }
            }

            // These header puts come after the loop, so a failed entry leaves the returned object
            // without action, devNo or fpNo.
            jsonObject.put("action", "setFp");
            jsonObject.put("devNo", devNo);
            jsonObject.put("fpNo", fpNo);
            jsonObject.put("enable", enable);
            jsonObject.put("timeRange", timeRange);
            jsonObject.put("linkage", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Enables or disables fingerprint fpNo with no linkage. timeRange and linkage hold the literal
     * string "null", the same shape that createLockTimer builds for its setFp entries.
     */
    public static NullAwareJson createFpSetting(int devNo, int fpNo, int enable) {
        NullAwareJson jsonObject = new NullAwareJson();

        try {
            jsonObject.put("action", "setFp");
            jsonObject.put("devNo", devNo);
            jsonObject.put("fpNo", fpNo);
            jsonObject.put("enable", enable);
            jsonObject.put("timeRange", "null");
            jsonObject.put("linkage", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Deletes a fingerprint by devNo and fpNo alone. The overload below also sends a timeRange.
     */
    public static JSONObject createDelFp(int devNo, int fpNo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delFp");
            jsonObject.put("devNo", devNo);
            jsonObject.put("fpNo", fpNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Like the two-argument form, but it adds the caller's timeRange string, copied as given.
     */
    public static JSONObject createDelFp(int devNo, int fpNo, String timeRange) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delFp");
            jsonObject.put("devNo", devNo);
            jsonObject.put("fpNo", fpNo);
            jsonObject.put("timeRange", timeRange);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Uses the same walker as createFpLinkage but produces a setPwd command. The password field is
     * always the literal string "null", so this call carries no password text; enable, timeRange
     * and linkage come from the arguments. Unlike the Fp variant, it returns null on any
     * exception.
     */
    public static NullAwareJson createPwdLinkage(int devNo, int pwdNo, int enable, String timeRange, ArrayList<JSONObject> linkage) {
        NullAwareJson jsonObject = new NullAwareJson();
        JSONArray jsonArray = new JSONArray();

        try {
            for(int i = 0; i < linkage.size(); ++i) {
                JSONObject jsonObjectTemp = linkage.get(i);
                String actionName = jsonObjectTemp.getString("action");
                String actionNamef = "ctrlScene";
                if (actionNamef.equals(actionName)) {
                    int act = jsonObjectTemp.getInt("devNo");
                    // The tag "Pwd" is not "TimeScene", so the scene step has only action and
                    // sceneNo.
                    jsonArray.put(createSceneControl(act, "Pwd", 0, 0));
                } else {
                    if ("ctrlDev".equals(actionName)) {
                        int deviceNo = jsonObjectTemp.getInt("devNo");
                        int areaNo = jsonObjectTemp.getInt("areaNo");
                        int actionValue = jsonObjectTemp.getInt("actionValue");
                        int deviceTypef = jsonObjectTemp.getInt("deviceType");
                        if (deviceTypef == 0) {
                            jsonArray.put(createSimpleDevControl("light", areaNo, deviceNo, actionValue, "Pwd", 0, 0));
                        } else if (1 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("curtain", areaNo, deviceNo, actionValue, "Pwd", 0, 0));
                        } else if (2 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("switch", areaNo, deviceNo, actionValue, "Pwd", 0, 0));
                        } else if (3 == deviceTypef) {
                            jsonArray.put(createDevControl("IR", areaNo, deviceNo, actionValue, "Pwd", 0, 0));
                        } else if (4 == deviceTypef) {
                            jsonArray.put(createAirControl(areaNo, deviceNo, actionValue, 255, 255, 255, "Pwd", 0, 0));
                        } else if (5 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", deviceNo, areaNo, actionValue, "Pwd", 0, 0));
                        } else if (6 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Pwd", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Pwd", 0, 0));
                            }
                        } else if (7 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Pwd", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 1, "Pwd", 0, 0));
                            }
                        } else if (8 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Pwd", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Pwd", 0, 0));
                            }
                        } else if (9 == deviceTypef) {
                            jsonArray.put(createMusicControl(areaNo, deviceNo, actionValue, 255, "Pwd", 0, 0));
                        } else if (10 == deviceTypef) {
                            jsonArray.put(createFreshControl(areaNo, deviceNo, actionValue, 255, 255, "Pwd", 0, 0));
                        } else if (11 == deviceTypef) {
                            jsonArray.put(createFheatControl(areaNo, deviceNo, actionValue, 255, 255, "Pwd", 0, 0));
                        } else if (12 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", areaNo, deviceNo, actionValue, "Pwd", 0, 0));
                        } else if (13 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("flock", areaNo, deviceNo, actionValue, "Pwd", 0, 0));
                        }
                    }
                }
            }
            // The header is written after the loop, so a failure inside the loop never yields a
            // partly filled setPwd.
            jsonObject.put("action", "setPwd");
            jsonObject.put("devNo", devNo);
            jsonObject.put("pwdNo", pwdNo);
            jsonObject.put("password", "null");
            jsonObject.put("enable", enable);
            jsonObject.put("timeRange", timeRange);
            jsonObject.put("linkage", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers must check for null here, unlike with most other builders in this class.
            jsonObject = null;
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Sets the password text pwd for slot pwdNo, with no linkage. timeRange and linkage hold the
     * literal string "null".
     */
    public static NullAwareJson createPwdSetting(int devNo, int pwdNo, String pwd, int enable) {
        NullAwareJson jsonObject = new NullAwareJson();

        try {
            jsonObject.put("action", "setPwd");
            jsonObject.put("devNo", devNo);
            jsonObject.put("pwdNo", pwdNo);
            jsonObject.put("password", pwd);
            jsonObject.put("enable", enable);
            jsonObject.put("timeRange", "null");
            jsonObject.put("linkage", "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * time is an int here, unlike the string time fields used elsewhere; it is copied as given.
     */
    public static JSONObject createTempPwd(int devNo, String pwd, int time) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "setTempPwd");
            jsonObject.put("devNo", devNo);
            jsonObject.put("password", pwd);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Deletes a password by devNo and pwdNo only. createDelPwd below adds a timeRange.
     */
    public static JSONObject createDelPwdById(int devNo, int pwdNo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delPwd");
            jsonObject.put("devNo", devNo);
            jsonObject.put("pwdNo", pwdNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Like createDelPwdById, but it also sends the caller's timeRange string.
     */
    public static JSONObject createDelPwd(int devNo, int pwdNo, String timeRange) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delPwd");
            jsonObject.put("devNo", devNo);
            jsonObject.put("pwdNo", pwdNo);
            jsonObject.put("timeRange", timeRange);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Deletes a card by devNo and cardNo. The object has no cardType or timeRange key.
     */
    public static JSONObject createDelCard(int devNo, int cardNo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delCard");
            jsonObject.put("devNo", devNo);
            jsonObject.put("cardNo", cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Registers a card. sectionNo is copied as given, with no range check.
     */
    public static JSONObject createAddCard(int devNo, int cardNo, int sectionNo) {
        JSONObject jsonObjects = new JSONObject();

        try {
            jsonObjects.put("action", "addCard");
            jsonObjects.put("devNo", devNo);
            jsonObjects.put("cardNo", cardNo);
            jsonObjects.put("sectionNo", sectionNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObjects;
    }

    /**
     * Builds a setCardLink command that links card cardNo on devNo to a linkage list, using the
     * same deviceType table as the other walkers. Scene entries are tagged "Pwd" and device
     * entries "Card"; neither tag is "TimeScene", so both produce the same shape as any other tag.
     * Returns null on any exception.
     */
    public static JSONObject createCardLink(int devNo, int cardNo, String timeRange, ArrayList<JSONObject> linkage) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            for(int i = 0; i < linkage.size(); ++i) {
                JSONObject jsonObjectTemp = linkage.get(i);
                String actionName = jsonObjectTemp.getString("action");
                String actionNamef = "ctrlScene";
                if (actionNamef.equals(actionName)) {
                    int act = jsonObjectTemp.getInt("devNo");
                    // Only the "TimeScene" tag changes output, so the "Pwd" tag here gives the
                    // same scene step as "Card" would.
                    jsonArray.put(createSceneControl(act, "Pwd", 0, 0));
                } else {
                    if ("ctrlDev".equals(actionName)) {
                        int deviceNo = jsonObjectTemp.getInt("devNo");
                        int areaNo = jsonObjectTemp.getInt("areaNo");
                        int actionValue = jsonObjectTemp.getInt("actionValue");
                        int deviceTypef = jsonObjectTemp.getInt("deviceType");
                        if (deviceTypef == 0) {
                            jsonArray.put(createSimpleDevControl("light", areaNo, deviceNo, actionValue, "Card", 0, 0));
                        } else if (1 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("curtain", areaNo, deviceNo, actionValue, "Card", 0, 0));
                        } else if (2 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("switch", areaNo, deviceNo, actionValue, "Card", 0, 0));
                        } else if (3 == deviceTypef) {
                            jsonArray.put(createDevControl("IR", areaNo, deviceNo, actionValue, "Card", 0, 0));
                        } else if (4 == deviceTypef) {
                            jsonArray.put(createAirControl(areaNo, deviceNo, actionValue, 255, 255, 255, "Card", 0, 0));
                        } else if (5 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", deviceNo, areaNo, actionValue, "Card", 0, 0));
                        } else if (6 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Card", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Card", 0, 0));
                            }
                        } else if (7 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Card", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 1, "Card", 0, 0));
                            }
                        } else if (8 == deviceTypef) {
                            if (actionValue == 1) {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Card", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNo, deviceNo, 0, "Card", 0, 0));
                            }
                        } else if (9 == deviceTypef) {
                            jsonArray.put(createMusicControl(areaNo, deviceNo, actionValue, 255, "Card", 0, 0));
                        } else if (10 == deviceTypef) {
                            jsonArray.put(createFreshControl(areaNo, deviceNo, actionValue, 255, 255, "Card", 0, 0));
                        } else if (11 == deviceTypef) {
                            jsonArray.put(createFheatControl(areaNo, deviceNo, actionValue, 255, 255, "Card", 0, 0));
                        } else if (12 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", areaNo, deviceNo, actionValue, "Card", 0, 0));
                        } else if (13 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("flock", areaNo, deviceNo, actionValue, "Card", 0, 0));
                        }
                    }
                }
            }

            // The header is written after the loop, so any failure inside the loop returns null
            // instead of a partial command.
            jsonObject.put("action", "setCardLink");
            jsonObject.put("devNo", devNo);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("timeRange", timeRange);
            jsonObject.put("linkage", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Removes a card's linkage, identified by devNo, cardNo and timeRange together.
     */
    public static JSONObject createDelCardLink(int devNo, int cardNo, String timeRange) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delCardLink");
            jsonObject.put("devNo", devNo);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("timeRange", timeRange);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Unlike the card entries built inside createLockTimer, cardType here comes from the caller.
     */
    public static JSONObject createCardEnable(int devNo, int cardType, int cardNo, int enable) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "setCardEnable");
            jsonObject.put("devNo", devNo);
            jsonObject.put("cardType", cardType);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Queries the binding of one device. An areaNo from 0 to 99 is sent as given. Any other value
     * is put as null, which org.json's put treats as removing the key, so the query leaves out
     * areaNo. Example: areaNo 100 or -1 gives only action, devType and devNo.
     */
    public static JSONObject createDevBindQuery(String devType, int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "readDevBind");
            jsonObject.put("devType", devType);
            if (areaNo >= 0 && areaNo <= 99) {
                jsonObject.put("areaNo", areaNo);
            } else {
                // The cast selects the put(String, Object) overload, because null cannot be passed
                // to any of the primitive overloads.
                jsonObject.put("areaNo", (Object)null);
            }

            jsonObject.put("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Deletes a sensor, identified by devType and devNo. There is no areaNo, matching how sensors
     * are bound without one.
     */
    public static JSONObject createDelDef(int devNo, String devType) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "delDef");
            jsonObject.put("devType", devType);
            jsonObject.put("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * createScene uses this for sensor entries, where enable is the clamped action value. It is
     * also callable directly with any int.
     */
    public static JSONObject createDefControl(String devType, int devNo, int enable) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", "ctrlDef");
            jsonObject.put("devType", devType);
            jsonObject.put("devNo", devNo);
            jsonObject.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    //生成设备事件联动
    public static JSONObject createDef(String devType, int devNo, ArrayList<JSONObject> linkage) {
        // Builds a setDef command that links sensor devType/devNo to a linkage list. Scene entries
        // are tagged "Def", and device entries use the shared deviceType table with fixed 255
        // settings. On a JSONException, the remaining entries and the header keys are skipped, and
        // the partly filled object is returned.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            for(int i = 0; i < linkage.size(); ++i) {
                JSONObject jsonObjectTemp = linkage.get(i);
                String actionName = jsonObjectTemp.getString("action");
                String actionNamef = "ctrlScene";
                // devNof is declared outside the branches because both the scene branch and the
                // device branch assign it.
                int devNof;
                if (actionNamef.equals(actionName)) {
                    // Reassigning actionName only changes the tag passed on. As with every tag
                    // other than "TimeScene", the scene step gets just action and sceneNo.
                    actionName = "Def";
                    devNof = jsonObjectTemp.getInt("devNo");
                    jsonArray.put(createSceneControl(devNof, actionName, 0, 0));
                } else {
                    if ("ctrlDev".equals(actionName)) {
                        devNof = jsonObjectTemp.getInt("devNo");
                        int areaNof = jsonObjectTemp.getInt("areaNo");
                        int actionValuef = jsonObjectTemp.getInt("actionValue");
                        int deviceTypef = jsonObjectTemp.getInt("deviceType");
                        if (deviceTypef == 0) {
                            jsonArray.put(createSimpleDevControl("light", areaNof, devNof, actionValuef, "Def", 0, 0));
                        } else if (1 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("curtain", areaNof, devNof, actionValuef, "Def", 0, 0));
                        } else if (2 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("switch", areaNof, devNof, actionValuef, "Def", 0, 0));
                        } else if (3 == deviceTypef) {
                            jsonArray.put(createDevControl("IR", areaNof, devNof, actionValuef, "Def", 0, 0));
                        } else if (4 == deviceTypef) {
                            // Air steps use 255 for mode, speed and temp, because no stored
                            // settings are read here.
                            jsonArray.put(createAirControl(areaNof, devNof, actionValuef, 255, 255, 255, "Def", 0, 0));
                        } else if (5 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", devNof, areaNof, actionValuef, "Def", 0, 0));
                        } else if (6 == deviceTypef) {
                            if (actionValuef == 1) {
                                jsonArray.put(createDevControl("IR", areaNof, devNof, 0, "Def", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNof, devNof, 0, "Def", 0, 0));
                            }
                        } else if (7 == deviceTypef) {
                            // As in the other walkers, only type 7 inverts: an actionValuef of 1
                            // sends iconNo 0, and anything else sends 1.
                            if (actionValuef == 1) {
                                jsonArray.put(createDevControl("IR", areaNof, devNof, 0, "Def", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNof, devNof, 1, "Def", 0, 0));
                            }
                        } else if (8 == deviceTypef) {
                            if (actionValuef == 1) {
                                jsonArray.put(createDevControl("IR", areaNof, devNof, 0, "Def", 0, 0));
                            } else {
                                jsonArray.put(createDevControl("IR", areaNof, devNof, 0, "Def", 0, 0));
                            }
                        } else if (9 == deviceTypef) {
                            jsonArray.put(createMusicControl(areaNof, devNof, actionValuef, 255, "Def", 0, 0));
                        } else if (10 == deviceTypef) {
                            jsonArray.put(createFreshControl(areaNof, devNof, actionValuef, 255, 255, "Def", 0, 0));
                        } else if (11 == deviceTypef) {
                            jsonArray.put(createFheatControl(areaNof, devNof, actionValuef, 255, 255, "Def", 0, 0));
                        } else if (12 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("mlock", areaNof, devNof, actionValuef, "Def", 0, 0));
                        } else if (13 == deviceTypef) {
                            jsonArray.put(createSimpleDevControl("flock", areaNof, devNof, actionValuef, "Def", 0, 0));
                        }
                    }
                }
            }

            // These keys are written only when every linkage entry was read without a
            // JSONException.
            jsonObject.put("action", "setDef");
            jsonObject.put("devType", devType);
            jsonObject.put("devNo", devNo);
            jsonObject.put("linkage", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}
