/*
 * Static factory methods that each build one flat JSON command object for a device controller.
 * Every returned object carries an "action" key (readNet, setNet, ctrlScene, readDev, ctrlDev,
 * readDevAddr, readDef or ctrlDef) plus the caller's values copied in under fixed keys. The
 * methods share no state: each allocates a fresh JSONObject and returns it, and TcpCommandSender
 * serializes the result and sends it. The device kind comes either from a devType literal fixed in
 * the method or from the caller's devType string. readDeviceList is the only method that reads
 * input objects, turning a list of stored device records into one batched readDev request.
 */
package com.app.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON command builders and device-list command helpers. */
public class LocalJsonCommands {
    /**
     * 读取网络设置
     */
    public static JSONObject readNetwork() {
        JSONObject jsonObject = new JSONObject ();
        // put declares the checked JSONException, but with a non-null literal key it is not raised
        // here, so the returned object always holds its action field; every builder below repeats
        // this pattern.
        try {
            jsonObject.put ("action", "readNet");
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 控制情景
     * @param sceneNo  情景编号
     */
    public static JSONObject ctrlScene(int sceneNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlScene");
            // sceneNo is stored as a JSON number with no range check, so 0 or a negative value
            // goes out exactly as passed.
            jsonObject.put ("sceneNo", sceneNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 读取灯设备
     * @param areaNo  区域号
     * @param devNo  设备号
     */
    public static JSONObject readLightDevice(int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            // Read requests for area-based devices name the device by areaNo plus devNo, unlike
            // readTypedDevice, which sends devNo alone.
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "light");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 控制灯设备
     * @param areaNo  区域号
     * @param devNo  设备号
     * @param status  设备状态
     */
    public static JSONObject ctrlLightDevice(int areaNo, int devNo, int status) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "light");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            // status is copied as an int with no range check; what each value means is left to the
            // receiver.
            jsonObject.put ("status", status);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 控制新风设备
     * @param areaNo  区域号
     * @param devNo  设备号
     * @param status  设备状态
     * @param mode  运行模式
     * @param fan  风速
     */
    public static JSONObject ctrlFreshDevice(int areaNo, int devNo, int status, int mode, int fan) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "fresh");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
            jsonObject.put ("mode", mode);
            // The builder's parameter is named fan here, while TcpCommandSender calls it wind;
            // the field is "fan" either way.
            jsonObject.put ("fan", fan);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 控制空调
     * @param areaNo  区域号
     * @param devNo  设备号
     * @param status  设备状态
     * @param mode  运行模式
     * @param wind  风速
     * @param temp  设定温度
     */
    public static JSONObject ctrlAirDevice(
            int areaNo,
            int devNo,
            int status,
            int mode,
            int wind,
            int temp) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "air");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
            jsonObject.put ("mode", mode);
            // The wind parameter is written under the key fan, the same key ctrlFreshDevice uses,
            // so air and fresh commands share one field for fan speed.
            jsonObject.put ("fan", wind);
            // temp is sent as a whole int with no scaling or bounds, so a set point of 26 goes out
            // as "temp":26.
            jsonObject.put ("temp", temp);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 读取指定设备
     * @param devType  设备类型
     * @param devNo  设备号
     */
    public static JSONObject readTypedDevice(String devType, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            // devType is free text from the caller and no areaNo is added; a null devType leaves
            // the key out, because org.json's put removes a key whose value is null.
            jsonObject.put ("devType", devType);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 控制指定设备
     * @param devType  设备类型
     * @param devNo  设备号
     * @param status  命令类型
     */
    public static JSONObject ctrlTypedDevice(String devType, int devNo, int status) {
        JSONObject jsonObject = new JSONObject ();
        try {
            // No areaNo is written here, unlike ctrlLightDevice, ctrlCurtain and ctrlSwitch, so
            // the device is addressed by type and number only.
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", devType);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 设置网络 - DNS设置
     * @param DNS0  DNS地址，例如：114.114.114.114
     * @param DNS1  DNS地址，例如：114.114.114.115
     */
    public static JSONObject setDnsServers(String DNS0, String DNS1) {
        JSONObject jsonObject = new JSONObject ();
        try {
            // Only the two DNS keys go with setNet; localIP, gateway and devSN are not included,
            // so this request and setNetworkAddress each carry part of the network keys.
            jsonObject.put ("action", "setNet");
            // The strings get no address-format check and are written as given.
            jsonObject.put ("DNSIP0", DNS0);
            jsonObject.put ("DNSIP1", DNS1);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 设置网络 - IP/网关/DevSN设置
     * @param localIP  本机IP地址
     * @param gateway  网关
     * @param devSN  devSN
     */
    public static JSONObject setNetworkAddress(String localIP, String gateway, String devSN) {
        JSONObject jsonObject = new JSONObject ();
        try {
            // This shares the setNet action with setDnsServers but carries only the address keys,
            // so neither builder alone writes all five network keys.
            jsonObject.put ("action", "setNet");
            jsonObject.put ("localIP", localIP);
            jsonObject.put ("gateway", gateway);
            jsonObject.put ("devSN", devSN);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * 批量读取设备接口
     * @param roomsEquipment 设备列表
     * @return 列表为空时返回 null
     */
    public static JSONObject readDeviceList(ArrayList<JSONObject> roomsEquipment) {
        // A null list throws NullPointerException here, because size() is the first call; an empty
        // list returns null rather than an object with an empty devList.
        if (roomsEquipment.size () == 0) {
            return null;
        }

        JSONObject jsonObject = new JSONObject ();
        JSONArray jsonArray = new JSONArray ();

        // Each record is converted on its own: one that throws is printed and skipped, and the
        // remaining records land in devList in their original order.
        for (int i = 0; i < roomsEquipment.size (); i++) {
            JSONObject jsonObject1 = null;
            JSONObject roomEquipment = roomsEquipment.get (i);
            try {
                // roomZoneNo and deviceNo are read as strings and parsed, so
                // {"roomZoneNo":"3","deviceNo":"12","deviceType":1} gives areaNo 3 and devNo 12;
                // text such as "3a" raises NumberFormatException and the record is dropped.
                int roomNo = Integer.valueOf(roomEquipment.getString ("roomZoneNo"));
                int equipmentNo = Integer.valueOf(roomEquipment.getString ("deviceNo"));
                int equipmentType = roomEquipment.getInt ("deviceType");
                // deviceType 0 maps to light, 1 to curtain and 2 to switch; any other code leaves
                // devType as the empty string, and the entry is still added.
                String devType = "";
                if (equipmentType == 0) {
                    devType = "light";
                } else if (equipmentType == 1) {
                    devType = "curtain";
                } else if (equipmentType == 2) {
                    devType = "switch";
                }

                // The entry is created and appended only after all three fields parse, so a failed
                // record leaves no partial object; the example above becomes
                // {"devType":"curtain","areaNo":3,"devNo":12}.
                jsonObject1 = new JSONObject ();
                jsonObject1.put ("devType", devType);
                jsonObject1.put ("areaNo", roomNo);
                jsonObject1.put ("devNo", equipmentNo);
                jsonArray.put (jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace ();
            } catch (NumberFormatException e) {
                e.printStackTrace ();
            } catch (Exception e) {
                // This last catch also covers a null element, whose getString call throws
                // NullPointerException, so that element is skipped like a malformed one.
                e.printStackTrace ();
            }
        }
        // action and devList are added after the loop, so when every record fails the request is
        // still returned, with an empty devList array.
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        return jsonObject;
    }

    /**
     * Builds a ctrlDev for waterDete with devNo only and no status key; ctrlWaterDetectorStatus is
     * the variant that adds status.
     */
    public static JSONObject ctrlWaterDetector(int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "waterDete");
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Same shape as readLightDevice with devType curtain: areaNo and devNo identify the device.
     */
    public static JSONObject readCurtain(int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "curtain");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * status is forwarded unchecked, as in ctrlLightDevice; only the devType literal differs.
     */
    public static JSONObject ctrlCurtain(int areaNo, int devNo, int status) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "curtain");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Like ctrlAirDevice but for devType fheat and with no fan key: status, mode and temp are
     * copied as ints.
     */
    public static JSONObject ctrlFloorHeat(
            int areaNo,
            int devNo,
            int status,
            int mode,
            int temp) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "fheat");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
            jsonObject.put ("mode", mode);
            jsonObject.put ("temp", temp);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Parameter names and keys differ here: mode is written as play and musicNo as item, while
     * volume keeps its name, so mode 1, musicNo 5 and volume 20 give
     * "play":1,"item":5,"volume":20.
     */
    public static JSONObject ctrlMusic(
            int areaNo,
            int devNo,
            int status,
            int mode,
            int musicNo,
            int volume) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "music");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
            jsonObject.put ("play", mode);
            jsonObject.put ("item", musicNo);
            jsonObject.put ("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Uses the readDevAddr action rather than readDev, with the same devType and devNo keys as
     * readTypedDevice.
     */
    public static JSONObject readTypedDeviceAddress(String devType, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDevAddr");
            jsonObject.put ("devType", devType);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Builds the same payload as ctrlTypedDevice; the two differ only in how TcpCommandSender
     * sends them.
     */
    public static JSONObject ctrlTypedDeviceStatus(String devType, int devNo, int status) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", devType);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * airDete devices are addressed by devNo alone; no areaNo is sent.
     */
    public static JSONObject readAirDetector(int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "airDete");
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Mirrors readLightDevice and readCurtain, differing only in the devType literal switch.
     */
    public static JSONObject readSwitch(int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "switch");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Uses the same switch devType that readDeviceList assigns to deviceType 2.
     */
    public static JSONObject ctrlSwitch(int areaNo, int devNo, int status) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "switch");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Uses readDef rather than readDev; its counterpart ctrlTypedDefinition sends ctrlDef with an
     * enable value.
     */
    public static JSONObject readTypedDefinition(String devType, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDef");
            jsonObject.put ("devType", devType);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * enable is copied as an int under its own key, and no status key is written, unlike the
     * ctrlDev builders.
     */
    public static JSONObject ctrlTypedDefinition(String devType, int devNo, int enable) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDef");
            jsonObject.put ("devType", devType);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Read counterpart of ctrlAirDevice: same air devType and address keys, with no mode, fan or
     * temp.
     */
    public static JSONObject readAir(int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "air");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * IR control carries iconNo and no status key.
     */
    public static JSONObject ctrlInfrared(int areaNo, int devNo, int iconNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "IR");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("iconNo", iconNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Read counterpart of ctrlFreshDevice, sending only the address keys.
     */
    public static JSONObject readFresh(int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "fresh");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Read counterpart of ctrlFloorHeat, using the same fheat devType and address keys.
     */
    public static JSONObject readFloorHeat(int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "fheat");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Read counterpart of ctrlMusic; no play, item or volume keys are sent.
     */
    public static JSONObject readMusic(int areaNo, int devNo) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "readDev");
            jsonObject.put ("devType", "music");
            jsonObject.put ("areaNo", areaNo);
            jsonObject.put ("devNo", devNo);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * Adds status to the ctrlWaterDetector payload; action, devType and devNo are the same.
     */
    public static JSONObject ctrlWaterDetectorStatus(int devNo, int status) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "waterDete");
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }

    /**
     * airDete control by devNo and status only, matching the addressing of readAirDetector.
     */
    public static JSONObject ctrlAirDetector(int devNo, int status) {
        JSONObject jsonObject = new JSONObject ();
        try {
            jsonObject.put ("action", "ctrlDev");
            jsonObject.put ("devType", "airDete");
            jsonObject.put ("devNo", devNo);
            jsonObject.put ("status", status);
        } catch (JSONException e) {
            e.printStackTrace ();
        }
        return jsonObject;
    }
}
