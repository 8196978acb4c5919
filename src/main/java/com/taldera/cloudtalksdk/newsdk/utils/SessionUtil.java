/*
 * Helpers for the session held in CloudTalk.Session. They check incoming session ids against the
 * current id and CloudTalk.sessionIdBlackList, and write the local and remote call statuses,
 * ignoring ANY. They also classify statuses into online and ended groups and send a callback
 * message to a peer terminal asynchronously.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.SendCallBackDataAsync;

import net.ralvolio.mobileimsdk.android.core2.LocalUDPDataSender;

public class SessionUtil {
	private static final String TAG = SessionUtil.class.getSimpleName();

	/**
     * 验证会话id
     * @param sessionId 会话id
     * @return bool 是否有效
     */
    public static boolean isSessionIdValid(int sessionId) {
        
        // Accepts an id that is positive, equals the current session when one is set (sessid > 0)
        // and is not blacklisted. With current 12: 12 passes and 13 fails. With current 0: 13
        // passes unless it is blacklisted.
        if (sessionId <= 0) {
            LogUtil.i(TAG, "sessionId <= 0");
        } else if (CloudTalk.Session.sessid > 0
                && (sessionId != CloudTalk.Session.sessid)) {
            LogUtil.i(TAG, "sessionId NOT equals.");
        } else if (CloudTalk.sessionIdBlackList.contains(sessionId)) {
            LogUtil.i(TAG, "sessionId IN black list.");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 验证会话id
     * @param sessionId 会话id
     * @return bool 是否有效
     */
    public static boolean isNewSessionIdValid(int sessionId) {

        // The reverse test for the current session: it rejects the id already in use. With current
        // 12: 12 fails and 13 passes unless it is blacklisted.
        if (sessionId <= 0) {
            LogUtil.i(TAG, "sessionId <= 0");
        } else if (CloudTalk.Session.sessid > 0
                && (sessionId == CloudTalk.Session.sessid)) {
            LogUtil.i(TAG, "exist sessionId.");
        } else if (CloudTalk.sessionIdBlackList.contains(sessionId)) {
            LogUtil.i(TAG, "sessionId IN black list.");
        } else {
            return true;
        }
        return false;
    }

    public static boolean isTerminalIdValid(int terminalId) {
        // 0 counts as a valid terminal; only negative ids are rejected.
        return terminalId >= 0;
    }

    /**
     * Sends only when msg is non-empty and friendId is 0 or more; otherwise it just logs both
     * values. The send result code is only logged, and the caller receives no outcome.
     */
    public static void sendCallbackMessage(Context context, String msg, int friendId) {
        if (!TextUtils.isEmpty(msg) && isTerminalIdValid(friendId)) {
            LogUtil.i(TAG, "Message To " + friendId + ", dataContent:" + msg);
            new SendCallBackDataAsync(context, msg, friendId, true) {

                @Override
                protected void onPostExecute(Integer code) {
                    if (code == LocalUDPDataSender.OK) {
                        LogUtil.i(TAG, "onPostExecute SUCCESS");
                    } else {
                        LogUtil.e(TAG, "onPostExecute FAIL");
                    }
                }
            }.execute();
        } else {
            LogUtil.e(TAG, "msg:" + msg + ",friendId:" + friendId);
        }
    }


    public static boolean isInCallStatus (CALL_STATUS callStatus) {
        return callStatus.equals(CALL_STATUS.CONNECTING) || callStatus.equals(CALL_STATUS.INCALL);
    }

    /**
     * 设置本地呼叫状态
     * @param status
     */
    public static void setLocalCallStatus(CALL_STATUS status) {
        // Passing ANY leaves the stored status as it was.
        if (status != CALL_STATUS.ANY) {
            CloudTalk.Session.localCallStatus = status;
        }
    }

    /**
     * 设置远方呼叫状态
     * @param status
     */
    public static void setOtherCallStatus(CALL_STATUS status) {
        if (status != CALL_STATUS.ANY) {
            CloudTalk.Session.otherCallStatus = status;
        }
    }

    /**
     * Online covers ONLINE, CONNECTING and INCALL.
     */
    public static boolean isOnlineStatus(CALL_STATUS callStatus) {
        return callStatus.equals(CALL_STATUS.ONLINE) ? true : isInCallStatus(callStatus);
    }

    /**
     * Ended covers both ENDCALL and OFFLINE.
     */
    public static boolean isEndCallStatus(CALL_STATUS callStatus) {
        return callStatus.equals(CALL_STATUS.ENDCALL) || callStatus.equals(CALL_STATUS.OFFLINE);
    }

}
