/*
 * Contract for the IM signalling channel: init with a context, set the server address, then log in
 * and out, with the login and network state readable at any time. The nested listeners carry
 * incoming activate requests, activate responses, pull results or failures, and auth replies.
 */
package com.taldera.cloudtalksdk.newsdk.network;

import android.content.Context;

import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IResultSuccessDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;

/**
 * IM 通道接口：登录 IM 服务器并收发呼叫信令
 */
public interface IImClient {
    boolean init(Context context);

    void deinit();

    void setServerAddress(String serverAddr, int port);

    /**
     * MobileImSdkImClientAdapter returns true as soon as the login is under way; the outcome
     * arrives later through the callback.
     */
    boolean login(String name, String psw, IResultSuccessDataCallback<LoginResult> callback);

    boolean logout();

    boolean isLogined();

    void setNetworkConnected(boolean value);

    boolean isNetworkConnected();

    interface OnActivateRequestListener {
        void onActivateRequest(CallRequestPushModel callRequestPushModel);
    }

    interface OnActivateResponseListener {
        void onActivateResponse(CallResponseModel bean);
    }

    interface OnPullResponseListener {
        void querySuccess(PullResponseModel.TalkqueueBean bean);

        void failed(GLOBAL_STATUS error);
    }

    interface OnAuthResponseListener {
        void onAuthResponse(AuthResponseModel bean);
    }
}
