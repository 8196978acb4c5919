/*
 * Keeps one shared copy of the last login parameters and owns the daemon thread that asks for a
 * relogin. Callers store the parameters with setLoginInfo and then call start. Each relogin the
 * thread requests replays them through CloudTalkOperator.login with no result callback. stop ends
 * the thread and drops it, so a later start builds a fresh one.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import com.taldera.cloudtalksdk.newsdk.core.threads.DeamonSafeThread;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

/**
 * 登录守护：保存最近一次成功登录的信息，掉线后用它重新登录
 */
public class CloudTalkDeamon {
    private static final String TAG = CloudTalkDeamon.class.getSimpleName();
    private static CloudTalkDeamon instance;

    /**
     * Null before the first start and after stop; start replaces it whenever the current thread is
     * not running.
     */
    private DeamonSafeThread deamonSafeThread;

    private String addr;
    private String areaid;
    private String serverAddr;
    private int port;
    private String phone;
    private String token;

    public static CloudTalkDeamon getInstance() {
        if (instance == null) {
            instance = new CloudTalkDeamon();
        }
        return instance;
    }

    public void setLoginInfo(String addr, String areaid, String serverAddr, int port, String phone, String token) {
        this.addr = addr;
        this.areaid = areaid;
        this.serverAddr = serverAddr;
        this.port = port;
        this.phone = phone;
        this.token = token;
    }

    public void start() {
        LogUtil.i(TAG, "start");
        // 已停止的线程无法再次启动，需新建
        if (deamonSafeThread == null || !deamonSafeThread.isRunning()) {
            deamonSafeThread = new DeamonSafeThread();
            deamonSafeThread.setOnReloginListener(new DeamonSafeThread.OnReloginListener() {
                @Override
                public void onRelogin() {
                    // The fields are read when the relogin fires, so a setLoginInfo call made
                    // after start still takes effect; before any call they are null and port is 0.
                    LogUtil.i(TAG, "relogin phone:" + phone);
                    CloudTalkOperator.getInstance().login(addr, areaid, serverAddr, port, phone, CloudTalk.oem, token, null);
                }
            });
            deamonSafeThread.safeStart();
        }
    }

    public void stop() {
        LogUtil.i(TAG, "stop");
        if (deamonSafeThread != null) {
            deamonSafeThread.safeStop();
            deamonSafeThread = null;
        }
    }
}
