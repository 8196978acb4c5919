/*
 * Uploads a configuration JSONObject through MyService.deviceComm.uploadConfig off the UI thread.
 * When that call returns null, onPostExecute dismisses the shared MyPopupWindow popup if one
 * exists. A non-null reply is only read for its msg and result keys.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.os.AsyncTask;

import com.evnenex.jingruicenterpark.service.MyService;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;
import com.evnenex.jingruicenterpark.widget.MyPopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSendDataAsyncTask extends AsyncTask<JSONObject, Void, JSONObject> {
    private JSONObject sendData;
    private static ApplicationContext context;

    public HttpSendDataAsyncTask() {
        this.context = ApplicationContext.getInstance();
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected JSONObject doInBackground(JSONObject... params) {
        sendData = params[0];
        return MyService.deviceComm.uploadConfig(sendData);
    }

    @Override
    protected void onPostExecute(JSONObject jsonResult) {
        if (jsonResult == null) {
            // popupWindow is a static field, so this closes whichever popup was last stored there;
            // a non-null reply leaves it open.
            if (MyPopupWindow.popupWindow != null) {
                MyPopupWindow.popupWindow.dismiss();
            }
        } else {
            try {
                jsonResult.getString("msg");
                jsonResult.getString("result");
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
