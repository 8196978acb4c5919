/*
 * Passes a string through AsyncTask and broadcasts it on the UI thread. doInBackground returns its
 * first argument unchanged, and onPostExecute sends it as the content extra of a LIGHT action
 * whose type extra is REFRESH_LANYA.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.evnenex.jingruicenterpark.widget.ApplicationContext;

import org.json.JSONObject;

public class HttpLanYaAsyncTask extends AsyncTask<String, Void, String> {
    private Context contextA;
    private JSONObject sendData;
    private DialogUtils dialogUtils;
    private static ApplicationContext context;

    public HttpLanYaAsyncTask(Context mainActivitiy, DialogUtils dialogUtil) {
        this.context = ApplicationContext.getInstance();
        this.contextA = mainActivitiy;
        this.dialogUtils = dialogUtil;
    }


    @Override
    protected String doInBackground(String... params) {
        return params[0];
    }

    @Override
    protected void onPostExecute(String content) {
        Intent broadcast = new Intent();
        broadcast.setAction("LIGHT");
        broadcast.putExtra("type", "REFRESH_LANYA");
        broadcast.putExtra("content", content);
        // Sent through contextA, not the static application context, so the constructor's Context
        // must be non-null.
        contextA.sendBroadcast(broadcast);
    }
}
