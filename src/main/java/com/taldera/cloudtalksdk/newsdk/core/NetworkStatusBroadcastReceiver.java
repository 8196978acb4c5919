/*
 * Handles connectivity broadcasts by treating the device as online when either the mobile or the
 * Wi-Fi network reports connected. It stores that flag on CloudTalkOperator, then reports
 * NS_NETWORK_CONNECTION_NORMAL or ES_LOCAL_NONE_NETWORK to the registered status listener, if one
 * is set.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

public class NetworkStatusBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkStatusBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // 获取连接管理器
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取移动网络连接信息
        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 获取WIFI网络连接信息
        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected, so a device with neither network type
        // present takes the disconnected branch.
        if ((mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            LogUtil.i(TAG, "【本地网络通知】检测本地网络已连接上了!");
            // The flag is set before the listener is called, so a listener that reads it sees the
            // new state.
            CloudTalkOperator.getInstance().setNetworkConnected(true);

            //回调
            if(CloudTalk.onCloudTalkStatusChangedListener != null)
                CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_NETWORK_CONNECTION_NORMAL);

        } else {
            LogUtil.i(TAG, "【本地网络通知】检测本地网络连接断开了!");
            CloudTalkOperator.getInstance().setNetworkConnected(false);

            //回调
            if(CloudTalk.onCloudTalkStatusChangedListener != null)
                CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.ES_LOCAL_NONE_NETWORK);
        }

    }
}
