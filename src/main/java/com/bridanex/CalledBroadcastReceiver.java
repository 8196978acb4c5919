/*
 * Handles incoming-call broadcasts by reading a CallInfo extra and dropping it unless the call
 * manager reports it as a new call. For the precall action it first starts the call from
 * keep-alive; the called action skips that step. Both accepted actions then log in to the call
 * service with credentials read from static fields of MainfragmentActivity. On success the
 * receiver opens CalledActivity in a new task and resets three stored flags. A missing extra or an
 * unknown action is logged and ignored.
 */
package com.bridanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;
import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;

public class CalledBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = CalledBroadcastReceiver.class.getSimpleName();

    public static final String ACTION_PRECALL = "com.taldera.action.precall";
    public static final String ACTION_CALLED = "com.taldera.action.called";

    /**
     * Set on every onReceive and read later by the login callback, so the callback uses the
     * context of the latest broadcast this instance received.
     */
    private Context mContext;
    /**
     * Caller name from the latest CallInfo, passed to CalledActivity as "mcallname" once login
     * succeeds.
     */
    private String mHostName = null;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i(TAG, "onReceive action:" + action);
        mContext = context;
        if (intent.hasExtra("CallInfo")) {
            CallInfo callInfo = (CallInfo) intent.getSerializableExtra("CallInfo");
            mHostName = callInfo.getMcallname();
            // Checked before the action is looked at, so a call the manager does not treat as new
            // stops here whatever the action is.
            if (!CloudTalkManager.getInstance().isValidNewCall(callInfo)) {
                Log.w(TAG, "Not A NEW CALL, return.");
                return;
            }
            if (action.equals(ACTION_CALLED)) {
                // do nothing
            } else if (action.equals(ACTION_PRECALL)) {
                CloudTalkManager.getInstance().startCallFromKeepAlive(callInfo);
            } else {
                Log.i(TAG, "Unkwon ACTION, return.");
                // Unknown actions return before login, so neither login nor CalledActivity is
                // reached.
                return;
            }

            CloudTalkManager.getInstance().login(
                    MainfragmentActivity.address,
                    MainfragmentActivity.areaId,
                    MainfragmentActivity.account,
                    MainfragmentActivity.oem,
                    MainfragmentActivity.token_talk,
                    new IResultDataCallback<LoginResult, Integer>() {
                        @Override
                        public void success(LoginResult result) {
                            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is
                            // not an Activity.
                            mContext.startActivity(new Intent(mContext, CalledActivity.class)
                                    .putExtra("addr", MainfragmentActivity.address)
                                    .putExtra("areaid", MainfragmentActivity.areaId)
                                    .putExtra("mcallname", mHostName)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // Resets the hang-up, answered and video flags so state stored by an
                            // earlier call does not carry into this one.
                            SharedPreferencesUtil.saveData(mContext,"HangupCall",false);
                            SharedPreferencesUtil.saveData(mContext,"answered",false);
                            SharedPreferencesUtil.saveData(mContext,"video_visiable",false);
                        }

                        @Override
                        public void fail(Integer result) {
                            // On failure only a log line is written; no activity is started and
                            // the flags stay as they were.
                            Log.e(TAG, "云对讲登录失败,result:" + result);
                        }
                    });
        } else {
            Log.w(TAG, "INVALID New Call Params, return.");
        }
    }
}
