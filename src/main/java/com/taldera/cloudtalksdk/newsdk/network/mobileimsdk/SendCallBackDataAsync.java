/*
 * Sends one callback-data packet over MobileIMSDK's UDP sender off the main thread. Every
 * convenience constructor funnels into the (Context, Protocal) one, stamping the sender as the
 * SDK's current user id at construction time. doInBackground hands the packet to
 * LocalUDPDataSender, and subclasses receive the returned code in onPostExecute.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import net.ralvolio.mobileimsdk.android.ClientCoreSDK;
import net.ralvolio.mobileimsdk.android.core2.LocalUDPDataSender;
import net.ralvolio.mobileimsdk.server.protocal.CharsetHelper;
import net.ralvolio.mobileimsdk.server.protocal.Protocal;

public abstract class SendCallBackDataAsync extends AsyncTask<Object, Integer, Integer>{
    private final static String TAG = SendCallBackDataAsync.class.getSimpleName();
    protected Context context = null;
    protected Protocal p = null;

    public SendCallBackDataAsync(Context context, byte[] dataContent, int dataLen, int to_user_id)
    {
        // Turns the bytes into a string via CharsetHelper, then takes the path with no QoS and no
        // fingerprint.
        this(context, CharsetHelper.getString(dataContent, dataLen), to_user_id);
    }

    public SendCallBackDataAsync(Context context, String dataContentWidthStr, int to_user_id, boolean QoS)
    {
        this(context, dataContentWidthStr, to_user_id, QoS, null);
    }

    public SendCallBackDataAsync(Context context, String dataContentWidthStr, int to_user_id, boolean QoS, String fingerPrint){
        this(context,
                MyProtocalFactory.createCallBackData(dataContentWidthStr, ClientCoreSDK.getInstance().getCurrentUserId(),
                        to_user_id, QoS, fingerPrint));
    }

    public SendCallBackDataAsync(Context context, String dataContentWidthStr, int to_user_id)
    {
        this(context,
                MyProtocalFactory.createCallBackData(dataContentWidthStr, ClientCoreSDK.getInstance().getCurrentUserId(), to_user_id));
    }

    public SendCallBackDataAsync(Context context, Protocal p)
    {
        // A null packet leaves both context and p null, which makes doInBackground return -1
        // without sending anything.
        if (p == null) {
            Log.e(TAG, "【IMCORE】无效的参数p==null!");
        } else {
            this.context = context;
            this.p = p;
        }
    }

    @Override
    protected Integer doInBackground(Object[] params)
    {
        // The result is whatever code sendCommonData reports, or -1 when there is no packet.
        return this.p != null ? Integer.valueOf(LocalUDPDataSender.getInstance(this.context).sendCommonData(this.p)) : Integer.valueOf(-1);
    }

    @Override
    protected abstract void onPostExecute(Integer result);
}
