/*
 * Drives the IM side of the SDK. init brings up the IM client and registers a listener that turns
 * each pushed call request into a CallInfo and queues it on CloudTalk.Session.prepareCallParamses.
 * login connects to the IM server and then sends an auth request; the auth response, delivered
 * through CloudTalkClient, decides the login result. logout and deinit stop the call service and
 * release the client. The only state kept here is the logined and inited flags plus mContext,
 * which init sets and which auth and reportBusy use to send messages, so init must run before
 * either of them. ImService's thread consumes the queue that init's listener fills.
 */
package com.taldera.cloudtalksdk.newsdk.keepalive;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.CALL_TYPE;
import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.IOperator;
import com.taldera.cloudtalksdk.newsdk.common.IResultSuccessDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultFailDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullRequestModel;
import com.taldera.cloudtalksdk.newsdk.network.CloudTalkClient;
import com.taldera.cloudtalksdk.newsdk.network.IImClient;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

/**
 * IM操作管理类.
 */
public class ImOperator implements IOperator {
    private final static String TAG = ImOperator.class.getSimpleName();
    private static ImOperator instance;
    private Context mContext;
    /**
     * Becomes true only after both the IM login and the auth succeed; a failed login, a failed
     * auth or logout clears it.
     */
    private boolean logined = false;
    /**
     * True after a successful init; false after a failed init or after deinit.
     */
    private boolean inited = false;

    public static ImOperator getInstance() {
        if (instance == null) {
            instance = new ImOperator();

            // Registering the instance here makes it reachable through CloudTalkClient.getOperator
            // as soon as it exists.
            CloudTalkClient.getInstance().setOperator(instance);
        }
        return instance;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    private boolean isClientInited() {
        return true;
    }

    @Override
    public boolean init(Context context) {
        LogUtil.i(TAG, "init");
        // Kept so that auth and reportBusy can pass it to SessionUtil.sendCallbackMessage.
        this.mContext = context;
        CloudTalk.reset();
        // If the IM client fails to init, no call-request listener is registered and inited is
        // left false.
        if (!CloudTalkClient.getInstance().getImClient().init(context)) {
            LogUtil.e(TAG, "IM module init failed, return");
            this.inited = false;
            return false;
        } else {
            // CloudTalkClient keeps a single call-request listener, so this replaces any earlier
            // one; each push reaches it through processOnActivateRequest.
            CloudTalkClient.getInstance().setOnActivateRequestListener(new IImClient.OnActivateRequestListener() {
                @Override
                public void onActivateRequest(CallRequestPushModel callRequestPushModel) {
                    LogUtil.i(TAG, "onActivateRequest callRequestModel:" + callRequestPushModel);
                    // A null push is ignored and nothing is queued.
                    if (callRequestPushModel != null) {
                        final String areaid = callRequestPushModel.getAreaid();
                        final String addr = callRequestPushModel.getAddr();
                        final String mcallname = callRequestPushModel.getMcallname();
                        final int sessid = callRequestPushModel.getSessid();

                        long timestamp = callRequestPushModel.getTimestamp();
                        int zcternid = callRequestPushModel.getZcternid();
                        String talkAcount = callRequestPushModel.getHxacount();

                        // Every pushed request is marked as coming from IM and treated as a video
                        // call. The push timestamp becomes updataTimeMs, which CallSafeThread
                        // compares with the wall clock to drop requests older than 20 seconds.
                        CallInfo callParams = new CallInfo();
                        callParams.setAddr(addr);
                        callParams.setAreaid(areaid);
                        callParams.setFrom(CallInfo.FROM_ENUM.FROM_IM);
                        callParams.setMcallname(mcallname);
                        callParams.setUpdataTimeMs(timestamp);
                        callParams.setCallType(CALL_TYPE.VIDEO_CALL);
                        callParams.setSessid(sessid);
                        callParams.setZcternid(zcternid);
                        callParams.setTalkAcount(talkAcount);

                        // Stamps the shared session with SystemClock.elapsedRealtime at the moment
                        // a push arrives.
                        CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();

                        LogUtil.i(TAG, "callParams:" + callParams);
                        try {
                            // put may wait until the queue has room. If the thread is interrupted,
                            // this call request is lost after its stack trace is printed.
                            CloudTalk.Session.prepareCallParamses.put(callParams);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            this.inited = true;
            return true;
        }
    }

    /**
     * 重置状态.
     */
    @Override
    public boolean deinit() {
        LogUtil.i(TAG, "deinit");
        this.inited = false;
        // Stops the call-consuming thread before the IM client itself is deinitialised.
        ImService.getInstance().stopCallService();
        CloudTalkClient.getInstance().getImClient().deinit();
        return false;
    }

    @Override
    public boolean login(final String addr, final String areaid, String serverAddr, int port, final
    String phone, int oem, final String token, final IResultDataCallback<LoginResult, Integer>
            callback) {
        LogUtil.i(TAG, "login serverAddr:" + serverAddr + ", phone:" + phone + ",areaid:" +
                areaid + ",phone:" + phone);

        if (!isClientInited()) {
            if (callback != null) {
                callback.fail(-7);
            }
            return false;
        }
        // The server address and the account details are stored before login starts, so code
        // reading CloudTalk.localAccount and CloudTalk.oem sees this login's values.
        CloudTalkClient.getInstance().getImClient().setServerAddress(serverAddr, port);
        CloudTalk.localAccount = phone;
        CloudTalk.oem = oem;

        // Login runs in two stages. When the IM login succeeds, auth is sent, and only an auth
        // success marks the operator logged in, starts the call service and hands the LoginResult
        // to the caller. An IM login failure reports -1.
        return CloudTalkClient.getInstance().getImClient().login(phone, "IM_PASSWORD_PLACEHOLDER", new
                IResultSuccessDataCallback<LoginResult>() {
                    @Override
                    public void success(final LoginResult loginResult) {
                        LogUtil.i(TAG, "IM login success loginResult:" + loginResult);
                        auth(addr, areaid, phone, token, new
                                IResultFailDataCallback<Integer>() {

                            @Override
                            public void success() {
                                LogUtil.i(TAG, "IM auth success");
                                // The call service starts before logined is set and before the
                                // caller is told, so pushes queued from this point on are
                                // consumed.
                                ImService.getInstance().startCallService();
                                logined = true;
                                if (callback != null) {
                                    callback.success(loginResult);
                                }
                            }

                            @Override
                            public void fail(Integer result) {
                                LogUtil.i(TAG, "IM auth fail:" + result);
                                logined = false;
                                if (callback != null) {
                                    // map auth status to login error code
                                    int code = -5;
                                    switch (result) {
                                        case 0:
                                            code = -2;
                                            break;
                                        case 2:
                                            code = -3;
                                            break;
                                        case 3:
                                            code = -4;
                                            break;
                                        case 4:
                                            code = -5;
                                            break;
                                        case 5:
                                            code = -6;
                                            break;
                                    }
                                    callback.fail(code);
                                }
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        LogUtil.i(TAG, "IM login fail");
                        logined = false;
                        if (callback != null) {
                            callback.fail(-1);
                        }
                    }
                });
    }

    /**
     * Sends an auth request and reports the result through callback. It calls success when the
     * response status is 1, fail(2) when the response is null, and otherwise fail with the status
     * itself.
     */
    private void auth(String addr, String areaid, String phone, String token,
                      final IResultFailDataCallback<Integer> callback) {
        LogUtil.i(TAG, "auth addr:" + addr + ",areaid:" + areaid + ",phone:" + phone);
        // The listener must be set before the request is sent so that the response can reach it.
        // CloudTalkClient keeps only one auth listener, so each auth replaces the previous one.
        CloudTalkClient.getInstance().setOnAuthResponseListener(new IImClient
                .OnAuthResponseListener() {
            @Override
            public void onAuthResponse(AuthResponseModel bean) {
                LogUtil.i(TAG, "onAuthResponse bean:" + bean);
                if (bean == null) {
                    if (callback != null)
                        callback.fail(2);
                } else {
                    int status = bean.getStatus();
                    if (status == 1) {
                        if (callback != null)
                            callback.success();
                    } else {
                        if (callback != null)
                            callback.fail(status);
                    }
                }
            }
        });
        AuthRequestModel authRequestModel = new AuthRequestModel(40, addr, areaid, phone, token);
        Gson gson = new Gson();
        String authRequestJson = gson.toJson(authRequestModel);
        // The request is serialised to JSON and sent with 0 as the target id, whereas reportBusy
        // passes the peer's terminal id.
        SessionUtil.sendCallbackMessage(mContext, authRequestJson, 0);
    }

    @Override
    public boolean logout() {
        LogUtil.i(TAG, "logout");
        // logined is cleared first, whatever the client logout later returns.
        this.logined = false;
        if (isClientInited()) {
            ImService.getInstance().stopCallService();
            if (CloudTalkClient.getInstance().getImClient() != null)
                return CloudTalkClient.getInstance().getImClient().logout();
            return true;
        }
        return false;
    }

    @Override
    public void reportBusy(int sessid, int friendId) {
        // Both ids must pass the SessionUtil checks; otherwise an error is logged and nothing is
        // sent.
        if (SessionUtil.isSessionIdValid(sessid) && SessionUtil.isTerminalIdValid(friendId)) {
            LogUtil.i(TAG, "reportBusy sessid:" + sessid + ",friendId:" + friendId);
            // Builds a pull-request message that carries CALL_STATUS.BUSY for the session and
            // sends it as JSON to the terminal friendId.
            PullRequestModel requestModel = new PullRequestModel(37, sessid, CALL_STATUS.BUSY);
            Gson gson = new Gson();
            String requestJson = gson.toJson(requestModel);
            SessionUtil.sendCallbackMessage(mContext, requestJson, friendId);
        } else {
            LogUtil.e(TAG, "sessid is NULL, return");
        }
    }

    @Override
    public boolean isInited() {
        return inited;
    }
}
