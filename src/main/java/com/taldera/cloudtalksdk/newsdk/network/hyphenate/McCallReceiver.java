/*
 * Broadcast receiver that logs the from and type extras of each incoming call and raises a shared
 * session flag.
 */
package com.taldera.cloudtalksdk.newsdk.network.hyphenate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

/**
 * 接收音视频通道的来电广播，标记已收到对方的通话请求，之后才能接通
 */
public class McCallReceiver extends BroadcastReceiver {
    private static final String TAG = McCallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "incoming call from:" + intent.getStringExtra("from") + ", type:" + intent.getStringExtra("type"));
        // Set on every broadcast, whatever the extras hold; nothing in this class clears it.
        CloudTalk.Session.receivedTalkMessage = true;
    }
}
