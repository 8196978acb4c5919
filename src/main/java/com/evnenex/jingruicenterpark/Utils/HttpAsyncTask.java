/*
 * Runs one device-control or registration request off the UI thread and reports how it went. The
 * type string given to the constructor picks a branch in doInBackground. That branch reads fields
 * from the passed JSONObject, records some of them in map_item and calls the matching
 * MyService.deviceComm method. onPostExecute then closes the dialog if one was given. On a result
 * of "ok" it broadcasts the type and map_item through the application context; on any other result
 * it shows the reply's msg as a toast.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.evnenex.jingruicenterpark.service.MyService;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncTask extends AsyncTask<JSONObject, Void, JSONObject> {
    private JSONObject jsonData;
    private String type;
    /**
     * Static, so every instance stores the same ApplicationContext singleton here from its
     * constructor; onPostExecute sends broadcasts and toasts through this, not through contextA.
     */
    private static ApplicationContext context;
    private DialogUtil dialogUtil;
    /**
     * The Activity passed to the three-argument constructor; null with the one-argument one.
     */
    private Context contextA;
    /**
     * Filled only by the kongtiao, dinuan and xinfeng branches and sent as the map_item extra of
     * the success broadcast, so the other types broadcast an empty map; the Serializable cast
     * there holds because this is a HashMap.
     */
    Map map_item = new HashMap();

    /**
     * Without an Activity, an "ok" reply is still broadcast through the application context.
     */
    public HttpAsyncTask(String type) {
        this.context = ApplicationContext.getInstance();
        this.type = type;
    }

    /**
     * dialogUtil may be null, in which case onPostExecute skips removing the dialog.
     */
    public HttpAsyncTask(String type, Context mainActivity, DialogUtil dialogUtil) {
        this.context = ApplicationContext.getInstance();
        this.contextA = mainActivity;
        this.type = type;
        this.dialogUtil = dialogUtil;
    }


    @Override
    protected void onPreExecute() {
    }


    @Override
    protected JSONObject doInBackground(JSONObject... params) {
        // Stays null when type matches no case or a JSONException occurs, and onPostExecute then
        // only removes the dialog.
        JSONObject jsonResult = null;
        // Only params[0] is read, so execute needs at least one argument even for getRegisterCode,
        // which ignores it.
        JSONObject jsonInfo = params[0];
        map_item = new HashMap();
        // A null type throws NullPointerException here; an unknown type matches no case and no
        // request is made.
        switch (type) {
            case "kongtiao":
                try {
                    // getInt throws when a key is missing or not numeric; the catch then leaves
                    // jsonResult null and the command is silently not sent.
                    int areaNo = jsonInfo.getInt("areaNo");
                    int devNo = jsonInfo.getInt("devNo");
                    int status = jsonInfo.getInt("status");
                    int mode = jsonInfo.getInt("mode");
                    int fan = jsonInfo.getInt("fan");
                    int temp = jsonInfo.getInt("temp");
                    map_item.put("status", status);
                    map_item.put("mode", mode);
                    map_item.put("fan", fan);
                    map_item.put("temp", temp);
                    // The type entry holds a fixed label per branch, separate from the type string
                    // the broadcast also carries.
                    map_item.put("type", "空调");
                    map_item.put("areaNo", areaNo);
                    jsonResult = MyService.deviceComm.ctrlDevAir(areaNo, devNo, status, mode, fan, temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "dinuan":
                try {
                    int areaNo = jsonInfo.getInt("areaNo");
                    int devNo = jsonInfo.getInt("devNo");
                    int status = jsonInfo.getInt("status");
                    int mode = jsonInfo.getInt("mode");
                    int temp = jsonInfo.getInt("temp");
                    map_item.put("status", status);
                    map_item.put("mode", mode);
                    map_item.put("temp", temp);
                    map_item.put("type", "地暖");
                    map_item.put("areaNo", areaNo);
                    jsonResult = MyService.deviceComm.ctrlDevFheat(areaNo, devNo, status, mode, temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "xinfeng":
                try {
                    int areaNo = jsonInfo.getInt("areaNo");
                    int devNo = jsonInfo.getInt("devNo");
                    int status = jsonInfo.getInt("status");
                    int mode = jsonInfo.getInt("mode");
                    int fan = jsonInfo.getInt("fan");
                    map_item.put("status", status);
                    map_item.put("mode", mode);
                    map_item.put("fan", fan);
                    map_item.put("type", "新风");
                    map_item.put("areaNo", areaNo);
                    // ctrlDevFresh takes fan before mode, the reverse of the order the fields are
                    // read above.
                    jsonResult = MyService.deviceComm.ctrlDevFresh(areaNo, devNo, status, fan, mode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "light": {
                try {
                    int areaNo = jsonInfo.getInt("areaNo");
                    int devNo = jsonInfo.getInt("devNo");
                    int status = jsonInfo.getInt("status");
                    jsonResult = MyService.deviceComm.ctrlDevLight(areaNo, devNo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case "scene": {
                try {
                    // A scene is chosen by the no field alone, with no area or device number.
                    int no = jsonInfo.getInt("no");
                    jsonResult = MyService.deviceComm.ctrlScene(no);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case "getRegisterCode":
                jsonResult = MyService.deviceComm.getRegisterCode();
                break;
            case "registerUser": {
                try {
                    String phone = jsonInfo.getString("phone");
                    String pso = jsonInfo.getString("password");
                    String udid = jsonInfo.getString("udid");
                    String userName = jsonInfo.getString("name");
                    String email = jsonInfo.getString("email");
                    String registerCode = jsonInfo.getString("registerCode");
                    // Arguments go by position: udid comes first here although phone is read
                    // first, and a missing field, even email, means no call is made.
                    jsonResult = MyService.deviceComm.registerUserEx(udid, phone, pso, registerCode, userName, email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        return jsonResult;
    }


    @Override
    protected void onPostExecute(JSONObject jsonResult) {
        // Removed before the reply is checked, so the dialog also closes on a null result or a
        // failed request.
        if (dialogUtil != null) {
            dialogUtil.removeDialog();
        }
        if (jsonResult != null) {
            try {
                // Both keys must be present; if either is missing, the catch skips both the
                // broadcast and the toast.
                String msg = jsonResult.getString("msg");
                String result = jsonResult.getString("result");
                Log.e("devlog", "result:" + result + ",msg:" + msg + ",type:" + type);
                if ("ok".equals(result)) {
                    Intent broadcast = new Intent();
                    // Light results go to the LIGHT action and every other type to UPSTATUS. For
                    // example, a kongtiao reply goes out as UPSTATUS with status, mode, fan, temp,
                    // type and areaNo in map_item.
                    switch (type) {
                        case "light":
                            broadcast.setAction("LIGHT");
                            break;
                        default:
                            broadcast.setAction("UPSTATUS");
                            break;
                    }
                    broadcast.putExtra("type", type);
                    broadcast.putExtra("map_item", (Serializable) map_item);
                    context.sendBroadcast(broadcast);
                } else {
                    // On a non-ok result the server's msg is shown as a toast and nothing is
                    // broadcast.
                    ToastUtil.showToast(context, msg);
                }
                if (dialogUtil != null) {
                    dialogUtil.removeDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }


    @Override
    protected void onProgressUpdate(Void... values) {
    }


}
