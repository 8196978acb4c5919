/*
 * Every 10 s checks CloudTalkOperator's login state and, while it reports not logged in, calls the
 * registered OnReloginListener; the relogin itself is left to the listener, running on this
 * thread.
 */
package com.taldera.cloudtalksdk.newsdk.core.threads;

import com.taldera.cloudtalksdk.newsdk.core.CloudTalkOperator;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

/**
 * <p>监控线程，用来启动重新登录
 */
public class DeamonSafeThread extends SafeThread{
    private static final String TAG = DeamonSafeThread.class.getSimpleName();
    private OnReloginListener onReloginListener;

    public DeamonSafeThread() {
        this.setName(DeamonSafeThread.class.getSimpleName());
    }

    public void setOnReloginListener(OnReloginListener onReloginListener){
        this.onReloginListener = onReloginListener;
    }

    @Override
    public void run() {
        super.run();
        LogUtil.i(TAG, "run");
        while (running) {
            try {
                // Sleeps first, so the first login check comes 10 s after start and a stop can
                // take up to 10 s to be noticed.
                Thread.sleep(10000L);
                //每隔10秒钟检查是否登录服务器成功，如果没有登录成功，则重新登录
                LogUtil.i(TAG, "isLogined:" + CloudTalkOperator.getInstance().isLogined());
                if(running) {
                    if (!CloudTalkOperator.getInstance().isLogined()) {
                        // With no listener set, a failed login check does nothing.
                        if(onReloginListener != null){
                            onReloginListener.onRelogin();
                        }
                    }
                }else{
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on this thread on every 10 s pass that finds the operator not logged in, so it
     * repeats until login succeeds.
     */
    public interface OnReloginListener{
        void onRelogin();
    }
}
