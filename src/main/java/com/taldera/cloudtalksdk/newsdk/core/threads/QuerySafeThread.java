/*
 * Polls the current session's status while at least one timeout entry exists. Each pass calls
 * queryStatus, refreshes Session's local and overall call status through AnalysisUtil, then
 * reports to onCloudTalkStatusChangedListener: an offline local side, an ended session or an empty
 * timeout table ends the loop with a final status, while any other status change is forwarded and
 * re-arms INCALL_TIMEOUT. The only state kept between passes is the last seen call status.
 */
package com.taldera.cloudtalksdk.newsdk.core.threads;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalkOperator;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.AnalysisUtil;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

/**
 * <p>查询线程，用来查询通信信息
 */
public class QuerySafeThread extends SafeThread {
    private static final String TAG = QuerySafeThread.class.getSimpleName();

    public QuerySafeThread() {
        this.setName(QuerySafeThread.class.getSimpleName());
    }

    @Override
    public void run() {
        LogUtil.i(TAG, "run");
        super.run();
        // Starting at null makes the first pass always count as a change.
        CALL_STATUS lastCallStatus = null;
        while (running) {
            //如果没有超时项则中断SessionService
            if (ActionTimeoutFlagsesUtil.size() > 0) {
                //1.主动向服务器查询状态
                CloudTalkOperator.getInstance().queryStatus();
                //2.更新本地的会话状态
                AnalysisUtil.updateLocalCallStatus();
                AnalysisUtil.updateCallStatus();
                LogUtil.i(TAG, "session:" + CloudTalk.Session.sessid + ", call status LOCAL:" + CloudTalk.Session.localCallStatus + ", OTHER:" + CloudTalk.Session.otherCallStatus + ", SESSION:" + CloudTalk.Session.callStatus);
                LogUtil.s(TAG, "本地状态:" + CloudTalk.Session.localCallStatus + ", 对方状态:" + CloudTalk.Session.otherCallStatus + ", 会话状态:" + CloudTalk.Session.callStatus);
                //本地处于离线状态
                if(CloudTalk.Session.localCallStatus.equals(CALL_STATUS.OFFLINE)){
                    // Local offline is checked before the session end state, so an offline device
                    // reports ES_NETWORK_DISCONNECTED even if the session also looks ended.
                    LogUtil.w(TAG, "Local OFFLINE, stopSessionService");
                    if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                        CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.ES_NETWORK_DISCONNECTED);
                    }
                    // Leaves the while loop, so run returns and polling stops.
                    break;
                }
                //3.如果会话已结束,就结束Session Service
                if (SessionUtil.isEndCallStatus(CloudTalk.Session.callStatus)) {
                    LogUtil.w(TAG, "isEndCallStatus, stopSessionService");
                    if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                        CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_END_CALL);
                    }
                    break;
                }else{
                    //如果状态变化了,则触发
                    if (lastCallStatus == null || !CloudTalk.Session.callStatus.equals(lastCallStatus)) {
                        // Fires once per distinct status: passes reading INCALL, INCALL give one
                        // callback, on the first of them.
                        LogUtil.i(TAG, "new call status:" + CloudTalk.Session.callStatus);
                        if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                            // A fresh INCALL_TIMEOUT entry is put under the same key on each
                            // change; both the callback and this put sit inside the listener
                            // check, so with no listener no INCALL_TIMEOUT entry is put here.
                            CloudTalk.onCloudTalkStatusChangedListener.onCallStatusChanged(CloudTalk.Session.callStatus);
                            //重新设置通话超时,超时后会话结束
                            ActionTimeoutFlagsesUtil.put(
                                    "INCALL_TIMEOUT",
                                    new TimeoutFlags(
                                            "INCALL_TIMEOUT",
                                            CloudTalk.Session.callTimeout,
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtil.i(TAG, "CALL TIMEOUT");
                                                    if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                                                        CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_CALL_TIMEOUT);
                                                    }
                                                }
                                            }
                                    )
                            );
                        }
                    }
                    // Updated on every pass that doesn't end the loop, whether or not a change
                    // fired.
                    lastCallStatus = CloudTalk.Session.callStatus;
                    // Polls every 2 s while the status is INCALL and every 1 s otherwise.
                    try {
                        //通话中2秒轮询一次
                        if(CloudTalk.Session.callStatus == CALL_STATUS.INCALL){
                            Thread.sleep(2000);
                        }else{
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt only cuts this sleep short; the next pass runs at once.
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached when the timeout table is empty at the start of any pass, the first
                // included, so this thread needs at least one timeout entry before it starts or it
                // reports NS_CALL_TIMEOUT and ends at once.
                LogUtil.w(TAG, "EXCEPT, who removes all timeout handler, stopSessionService");
                if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                    CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_CALL_TIMEOUT);
                }
                break;
            }
        }
    }
}
