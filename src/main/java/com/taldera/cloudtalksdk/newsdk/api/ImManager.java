/*
 * Forwards IM long-connection setup, login, status checks and logout to the ImOperator singleton,
 * logging each call. The caller's login callback is passed through unchanged, so unlike
 * CloudTalkManager.login no daemon is started here. Setting the prepare-call listener is the one
 * operation that writes shared state directly, into a static CloudTalk field.
 */
package com.taldera.cloudtalksdk.newsdk.api;

import android.content.Context;

import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.common.OnPrepareNewCallListener;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.keepalive.ImOperator;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

/**
 * IM长连接相关类。
 */
public class ImManager {
    private static final String TAG = ImManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and then reused.
     */
    private static ImManager instance;
    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * 初始化IM长连接。
     * @param context 应用程序Context
     */
    public void init(Context context){
        LogUtil.i(TAG, "init");
        ImOperator.getInstance().init(context);
    }

    /**
     * 反初始化IM长连接。
     */
    public void deinit(){
        LogUtil.i(TAG, "deinit");
        ImOperator.getInstance().deinit();
    }

    /**
     * 登录。
     * @param addr 呼叫服务地址
     * @param areaid 区域ID
     * @param serverAddr 服务器地址
     * @param port 服务器端口
     * @param phone 登录手机号
     * @param oem OEM标识
     * @param token 登录令牌
     * @param callback 结果回调
     */
    public void login(String addr, String areaid,
                      String serverAddr, final int port, final String phone, int oem, String token,
                      final IResultDataCallback<LoginResult, Integer> callback){
        LogUtil.i(TAG, "login serverAddr:" + serverAddr + ", port:" + port + ", addr:" + addr + ",areaid:" + areaid + ",phone:" + phone + ",oem:" + oem + ",token:***");
        // The password token is masked in the log above but passed in full to the operator.
        ImOperator.getInstance().login(addr, areaid, serverAddr, port, phone, oem, token, callback);
    }

    /**
     * 查询是否完成初始化。
     * @return 是否完成初始化
     */
    public boolean isInited(){
        LogUtil.i(TAG, "isInited");
        return ImOperator.getInstance().isInited();
    }

    /**
     * 查询是否已经登录。
     * @return 是否已经登录
     */
    public boolean isLogined(){
        LogUtil.i(TAG, "isLogined");
        return ImOperator.getInstance().isLogined();
    }

    /**
     * 登出。
     */
    public void logout(){
        LogUtil.i(TAG, "logout");
        // Logs out of the IM connection only; call timers and session identity are left as they
        // are.
        ImOperator.getInstance().logout();
    }

    /**
     * 设置准备呼叫监听器。
     * @param listener 准备呼叫监听器
     */
    public void setOnPrepareNewCallListener(OnPrepareNewCallListener listener){
        LogUtil.i(TAG, "setOnPrepareNewCallListener");
        // Replaces any earlier listener in the shared static field, where other parts of the SDK
        // can read it.
        CloudTalk.onPrepareNewCallListener = listener;
    }
}
