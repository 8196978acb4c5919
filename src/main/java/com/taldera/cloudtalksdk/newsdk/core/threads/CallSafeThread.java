/*
 * Consumes incoming calls from the CloudTalk.Session.callParamses queue one at a time. Each call
 * passes three SessionUtil gates and a 20 s freshness check; a call that clears them all is
 * written into the shared Session fields, gets a CONNECT_TIMEOUT entry, an activate response to
 * the caller's terminal, a started session service and finally the onNewCallListener callback. A
 * pass that drops or handles a call, or finds the queue empty, ends with a 1 s sleep, and the loop
 * runs until running is cleared.
 */
package com.taldera.cloudtalksdk.newsdk.core.threads;

import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalkOperator;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalkService;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

import java.util.concurrent.TimeUnit;

/**
 * <p>通话线程，监听通话信息
 */
public class CallSafeThread extends SafeThread{
    private static final String TAG = CallSafeThread.class.getSimpleName();

    public CallSafeThread() {
        this.setName(CallSafeThread.class.getSimpleName());
    }

    @Override
    public void run() {
        // No Runnable was passed to this Thread, so Thread.run returns at once; the work is the
        // loop below.
        super.run();
        LogUtil.i(TAG, "run");
        while (running) {
            try {
                // Waits up to 100 ms for a queued call; null means the queue stayed empty, and the
                // else branch below then sleeps 1 s, so an idle pass lasts about 1.1 s.
                CallInfo bean = CloudTalk.Session.callParamses.poll(100, TimeUnit.MILLISECONDS);
                // Read only for the log line; the checks below go through SessionUtil and the
                // Session fields directly.
                int localSessionId = CloudTalk.Session.sessid;
                LogUtil.i(TAG, "RECV local sessionid:" + localSessionId + ",CallInfo:" + bean);
                // Re-checked after the poll because safeStop may clear the flag while it waits;
                // run then returns instead of acting on the call.
                if (running) {
                    if (bean != null) {
                        //1.先比较下是不是一个新的会话ID

                        //退出条件1:新会话id不对!
                        if (!SessionUtil.isNewSessionIdValid(bean.getSessid())) {
                            // First gate: an id rejected by isNewSessionIdValid is dropped with no
                            // reply to the caller.
                            LogUtil.i(TAG, "PUSH data error, return.");
                            Thread.sleep(1000);
                            continue;
                        }
                        //2.收到一个新的会话id,此刻是否在通话
                        if (!SessionUtil.isSessionIdValid(bean.getSessid())) {
                            // Second gate: the id passed the first check but isSessionIdValid
                            // rejects it, so the caller's terminal is told busy through reportBusy
                            // with the pushed session id and terminal number.
                            LogUtil.i(TAG, "Busy, return.");
                            //新会话id跟本地不一样,上报忙线
                            CloudTalkOperator.getInstance().reportBusy(bean.getSessid(), bean.getZcternid());
                            Thread.sleep(1000);
                            continue;
                        }
                        //3.本地正在通话时,不响应新Session
                        if (SessionUtil.isInCallStatus(CloudTalk.Session.localCallStatus)) {
                            // Third gate: while the local status counts as in-call, the push is
                            // dropped silently, without the busy report the second gate sends.
                            LogUtil.i(TAG, "IN CALL, Abort.");
                            Thread.sleep(1000);
                            continue;
                        }

                        //4.超过20秒的呼叫信息忽略掉
                        long currentTimeMs = System.currentTimeMillis();
                        // The updataTimeMs > 0 test keeps calls without a time from being dropped;
                        // with updataTimeMs 1000 and a clock of 25000, the age 24000 exceeds 20000
                        // and the call is skipped.
                        if (bean.getUpdataTimeMs() > 0 && System.currentTimeMillis() - bean.getUpdataTimeMs() > 20000) {
                            LogUtil.i(TAG, "currentTimeMs:" + currentTimeMs + ", updataTimeMs:" + bean.getUpdataTimeMs() + ", data timeout, return.");
                            Thread.sleep(1000);
                            continue;
                        }

                        //来电逻辑
                        LogUtil.i(TAG, "NEW CALL");

                        //在内存里面记录下它的sessionid
                        CloudTalk.Session.sessid = bean.getSessid();
                        // Session fields are written before the timeout, the activate response and
                        // the session service, so the steps below run with the new call's session
                        // id and peer terminal in place.
                        CloudTalk.Session.otherTernid = bean.getZcternid();
                        LogUtil.i(TAG, "set sessid:" + CloudTalk.Session.sessid + ", otherTernid:" + CloudTalk.Session.otherTernid);
                        //记录下对方的账号信息
                        CloudTalkOperator.getInstance().setOtherAccount(bean.getTalkAcount());

                        LogUtil.s(TAG, "<<<<<<<<<<<<<");
                        LogUtil.s(TAG, "一个新的呼叫");
                        // The entry also matters to QuerySafeThread, whose loop runs only while
                        // ActionTimeoutFlagsesUtil holds at least one entry.
                        LogUtil.s(TAG, "设置连接超时，超时时间：" + CloudTalk.Session.connectTimeout);
                        //设置超时
                        ActionTimeoutFlagsesUtil.put(
                                "CONNECT_TIMEOUT",
                                new TimeoutFlags(
                                        "CONNECT_TIMEOUT",
                                        CloudTalk.Session.connectTimeout,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only notifies the listener with
                                                // NS_CALLED_NO_ANSWER; Session.sessid and
                                                // otherTernid stay as set above.
                                                LogUtil.i(TAG, "CONNECT TIMEOUT");
                                                //规定时间内没有接通,则会话结束
                                                if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                                                    CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_CALLED_NO_ANSWER);
                                                }
                                            }
                                        }
                                )
                        );

                        //通知对方准备好了
                        CloudTalkOperator.getInstance().reportActivateResponse(bean.getZcternid());

                        //启动Session Service
                        CloudTalkService.getInstance().startSessionService();

                        // With no listener registered the call is still set up (timeout entry,
                        // activate response, session service), but nothing is told about it.
                        if (CloudTalk.onNewCallListener != null) {
                            LogUtil.i(TAG, "onNewCallListener != null");
                            //通知回调程序去处理来电
                            CloudTalk.onNewCallListener.onNewCall(bean);
                        } else {
                            LogUtil.w(TAG, "onNewCallListener == null");
                        }

                        // One-second pause after each handled call, so at most about one call is
                        // taken per second.
                        Thread.sleep(1000);
                    } else {
                        Thread.sleep(1000);
                        continue;
                    }
                } else {
                    LogUtil.i(TAG, "is NOT running, return.");
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt only logs the stack trace; the loop keeps going until running is
                // cleared.
                e.printStackTrace();
            }
        }
    }
}
