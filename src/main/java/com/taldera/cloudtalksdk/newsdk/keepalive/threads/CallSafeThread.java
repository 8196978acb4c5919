/*
 * Consumes pushed call requests. While running, it polls CloudTalk.Session.prepareCallParamses,
 * drops entries that are invalid or stale, and hands each remaining CallInfo to
 * CloudTalk.onPrepareNewCallListener.
 */
package com.taldera.cloudtalksdk.newsdk.keepalive.threads;

import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.threads.SafeThread;
import com.taldera.cloudtalksdk.newsdk.keepalive.ImOperator;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

/**
 * 通话接收线程.
 */
public class CallSafeThread extends SafeThread {
    private final static String TAG = CallSafeThread.class.getSimpleName();

    @Override
    public void run() {
        super.run();
        LogUtil.i(TAG, "run");

        while (running) {
            CallInfo bean = null;
            try {
                // Waits at most 2 seconds, so a cleared running flag is noticed within that time
                // even when no calls arrive. A timeout returns null and the loop goes round again.
                bean = CloudTalk.Session.prepareCallParamses.poll(2000L, TimeUnit.MILLISECONDS);
                LogUtil.i(TAG, "RECV CallInfo:" + bean);
                // An entry dequeued after the thread was stopped is discarded and the loop exits.
                if (this.running) {
                    if (bean != null) {
                        // A session id of zero or less is answered with reportBusy instead of
                        // being passed on.
                        if (bean.getSessid() <= 0) {
                            LogUtil.i(TAG, "PUSH data error, return.");
                            ImOperator.getInstance().reportBusy(bean.getSessid(), bean.getZcternid
                                    ());
                            continue;
                        }
                        long currentTimeMs = System.currentTimeMillis();
                        // Requests whose timestamp is more than 20 000 ms behind
                        // System.currentTimeMillis are dropped; a timestamp of 0 or less skips
                        // this check. For example, a push stamped 25 000 ms ago is ignored, while
                        // one stamped 5 000 ms ago goes on.
                        if (bean.getUpdataTimeMs() > 0 && System.currentTimeMillis() - bean
                                .getUpdataTimeMs() > 20 * 1000) {
                            LogUtil.i(TAG, "currentTimeMs:" + currentTimeMs + ", updataTimeMs:" +
                                    bean.getUpdataTimeMs() + ", data timeout, return.");
                            continue;
                        }
                        LogUtil.i(TAG, "NEW CALL");
                        if (CloudTalk.onPrepareNewCallListener != null) {
                            LogUtil.i(TAG, "onPrepareNewCallListener != null");
                            CloudTalk.onPrepareNewCallListener.onPrepareNewCall(bean);
                        } else {
                            LogUtil.w(TAG, "onPrepareNewCallListener == null");
                        }
                    }
                } else {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
