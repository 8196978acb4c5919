/*
 * Owns at most one CallSafeThread, the thread that consumes queued incoming calls. ImOperator
 * starts it after a successful auth and stops it on logout and on deinit.
 */
package com.taldera.cloudtalksdk.newsdk.keepalive;

import com.taldera.cloudtalksdk.newsdk.keepalive.threads.CallSafeThread;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

/**
 * IM Service服务.
 */
public class ImService {
    private final static String TAG = ImService.class.getSimpleName();
    private static ImService instance;
    // push to call
    private CallSafeThread callSafeThread;

    public static ImService getInstance() {
        if (instance == null) {
            instance = new ImService();
        }
        return instance;
    }

    public ImService() {
    }

    public void startCallService() {
        LogUtil.i(TAG, "startCallService");
        // A thread that still exists but is no longer running is joined and discarded, so a fresh
        // one replaces it. A running thread is left alone, so a repeated start does not create a
        // duplicate.
        if (callSafeThread != null && !callSafeThread.isRunning()) {
            LogUtil.i(TAG, "callSafeThread tryJoin");
            callSafeThread.tryJoin();
            callSafeThread = null;
        }
        if (callSafeThread == null) {
            callSafeThread = new CallSafeThread();
            callSafeThread.safeStart();
        }
    }

    public void stopCallService() {
        LogUtil.i(TAG, "stopCallService");
        if (callSafeThread != null) {
            callSafeThread.safeStop();
            callSafeThread = null;
        }
    }

}
