/*
 * Derives the overall session callStatus from the local and remote party statuses. When the remote
 * side is ahead, it can also push the local status forward. The compareTo checks depend on the
 * declaration order of CALL_STATUS.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;

public class AnalysisUtil {
	private static final String TAG = AnalysisUtil.class.getSimpleName();

    /**
     * Checks the rules in priority order, and the first match wins: either side OFFLINE gives
     * OFFLINE. Remote BUSY while this end is HOST gives BUSY. Either side falling below a level
     * the session had already reached (INCALL, then CONNECTING) gives ENDCALL. Either side at
     * ENDCALL gives ENDCALL.
     */
    public static void updateCallStatus() {
        if ((CloudTalk.Session.localCallStatus.equals(CALL_STATUS.OFFLINE)) || (CloudTalk.Session.otherCallStatus.equals(CALL_STATUS.OFFLINE))) {
            CloudTalk.Session.callStatus = CALL_STATUS.OFFLINE;
        } else if (CloudTalk.Session.otherCallStatus.equals(CALL_STATUS.BUSY) && CloudTalk.Session.identity == IDENTITY.HOST) {
            CloudTalk.Session.callStatus = CALL_STATUS.BUSY;
        }  else if (CloudTalk.Session.callStatus.compareTo(CALL_STATUS.INCALL) >= 0 && ((CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INCALL) < 0) || (CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INCALL) < 0))) {
            CloudTalk.Session.callStatus = CALL_STATUS.ENDCALL;
        } else if (CloudTalk.Session.callStatus.compareTo(CALL_STATUS.CONNECTING) >= 0 && ((CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.CONNECTING) < 0) || (CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.CONNECTING) < 0))) {
            CloudTalk.Session.callStatus = CALL_STATUS.ENDCALL;
        } else if (CloudTalk.Session.localCallStatus.equals(CALL_STATUS.ENDCALL) || CloudTalk.Session.otherCallStatus.equals(CALL_STATUS.ENDCALL)) {
            CloudTalk.Session.callStatus = CALL_STATUS.ENDCALL;
        } else {
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INIT) >= 0 || CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INIT) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.INIT;
            }
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.ONLINE) >= 0 && CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.ONLINE) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.ONLINE;
            }
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.CONNECTING) >= 0 && CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.CONNECTING) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.CONNECTING;
            }
            if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INCALL) >= 0 && CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INCALL) >= 0) {
                CloudTalk.Session.callStatus = CALL_STATUS.INCALL;
            }
        }
    }

    /**
     * Changes only the local status and does not recompute callStatus. It acts only while
     * callStatus counts as online (ONLINE, CONNECTING or INCALL). A remote INCALL lifts an earlier
     * local status to INCALL, and a remote ENDCALL lifts an earlier local status to ENDCALL.
     */
    public static void updateLocalCallStatus () {
        if (CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.INCALL) == 0 && CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.INCALL) < 0 && SessionUtil.isOnlineStatus(CloudTalk.Session.callStatus)) {
            SessionUtil.setLocalCallStatus(CALL_STATUS.INCALL);
            LogUtil.i(TAG, "otherCallStatus:" + CloudTalk.Session.otherCallStatus + ", force to set localCallStatus:" + CloudTalk.Session.localCallStatus);
            LogUtil.s(TAG, "强制设置本地状态：" + CloudTalk.Session.localCallStatus);
        } else if (CloudTalk.Session.otherCallStatus.compareTo(CALL_STATUS.ENDCALL) == 0 && CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.ENDCALL) < 0 && SessionUtil.isOnlineStatus(CloudTalk.Session.callStatus)) {
            SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);
            LogUtil.i(TAG, "otherCallStatus:" + CloudTalk.Session.otherCallStatus + ", force to set localCallStatus:" + CloudTalk.Session.localCallStatus);
            LogUtil.s(TAG, "强制设置本地状态：" + CloudTalk.Session.localCallStatus);
        }
    }
}
