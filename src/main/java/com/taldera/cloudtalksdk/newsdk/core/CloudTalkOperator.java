/*
 * Drives a cloud intercom session on Android by coordinating an IM client for signalling and a
 * talk client for audio and video, both reached through the CloudTalkClient singleton. init must
 * run first: it resets shared CloudTalk state, initialises both clients and installs listeners
 * that push incoming call requests and pull replies onto queues in CloudTalk.Session. login chains
 * IM login, an IM authentication round trip and talk login, and only the last step marks the
 * operator logged in and starts the call service. Call controls act on the talk client and report
 * outcomes through reportRequest, which serialises a model with Gson and hands it to SessionUtil
 * with a target terminal id. Session id, terminal ids, call statuses and timeouts live in static
 * CloudTalk fields shared with CloudTalkService and the listeners.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.CALL_TYPE;
import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.IOperator;
import com.taldera.cloudtalksdk.newsdk.common.IResultSuccessDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultFailDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultExCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.common.OnCloudTalkStatusChangedListener;
import com.taldera.cloudtalksdk.newsdk.common.OpenLockEventListener;
import com.taldera.cloudtalksdk.newsdk.common.RealtimeTask;
import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.config.SdkConfig;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportRequestModel;
import com.taldera.cloudtalksdk.newsdk.network.CloudTalkClient;
import com.taldera.cloudtalksdk.newsdk.network.IImClient;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.LocalSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.OppositeSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.InterfaceServer;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.model.RequestModel;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimerFlagsMapUtil;
import com.taldera.cloudtalksdk.newsdk.utils.CdiNetNotifyType;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.NetWorkUtils;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide operator the app calls into; on first creation it is registered with
 * CloudTalkClient as that client's operator.
 */
public class CloudTalkOperator implements IOperator {
    private static final String TAG = CloudTalkOperator.class.getSimpleName();
    /**
     * Created lazily by getInstance; apart from the two flags and the context below, the state
     * these methods read and write sits in static CloudTalk fields.
     */
    private static CloudTalkOperator instance;
    /**
     * Set true only after the talk login step of login succeeds; every login failure path and
     * logout set it false, and logout does so even when it returns early.
     */
    private boolean logined = false;
    /**
     * Becomes true only at the end of a fully successful init; deinit and a failed init of either
     * client set it back to false.
     */
    private boolean inited = false; //是否已经初始化
    /**
     * Captured by init and used for the receiver, for SessionUtil sends and for HTTP requests;
     * until init has run it is null and that null is passed on by those calls.
     */
    private Context mContext;

    /**
     * The instance is created and registered with CloudTalkClient in the same branch, so the
     * registration happens once, together with creation.
     */
    public static CloudTalkOperator getInstance() {
        if (instance == null) {
            instance = new CloudTalkOperator();
            CloudTalkClient.getInstance().setOperator(instance);
        }
        return instance;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    /**
     * Lets code outside login and logout override the flag that isLogined reports.
     */
    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    private boolean isClientInited() {
        return true;
    }

    @Override
    public boolean init(Context context) {
        // Initialises in a fixed order: CloudTalk state is reset, then the IM client, then the
        // talk client. A failure of either client returns false at once with inited false, before
        // the receiver or any listener is installed. Each successful call registers another
        // NetworkStatusBroadcastReceiver with the context.
        LogUtil.i(TAG, "init");
        mContext = context;
        CloudTalk.reset();

        if (!CloudTalkClient.getInstance().getImClient().init(context)) {
            LogUtil.e(TAG, "IM module init failed, return");
            inited = false;
            return false;
        }

        if (!CloudTalkClient.getInstance().getTalkClient().init(context)) {
            LogUtil.e(TAG, "Talk module init failed, return");
            inited = false;
            return false;
        }

        // Connectivity broadcasts are subscribed to only after both clients have initialised.
        context.registerReceiver(new NetworkStatusBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //设置IM模块回调
        CloudTalkClient.getInstance().setOnActivateRequestListener(new IImClient.OnActivateRequestListener() {
            @Override
            public void onActivateRequest(CallRequestPushModel callRequestPushModel) {
                // A null push is ignored; otherwise its fields are copied into a CallInfo marked
                // as coming from IM, and that CallInfo is queued on
                // CloudTalk.Session.callParamses.
                LogUtil.i(TAG, "onActivateRequest callRequestModel:" + callRequestPushModel);

                if (callRequestPushModel == null) {
                    return;
                }

                String areaid = callRequestPushModel.getAreaid();
                String addr = callRequestPushModel.getAddr();
                String mcallname = callRequestPushModel.getMcallname();
                int sessid = callRequestPushModel.getSessid();
                long timeStamp = callRequestPushModel.getTimestamp();
                int zcternid = callRequestPushModel.getZcternid();
                String talkAcount = callRequestPushModel.getHxacount();


                CallInfo callBean = new CallInfo();
                callBean.setAddr(addr);
                callBean.setAreaid(areaid);
                // Every push becomes a video call whatever it carries, and the push timestamp
                // becomes the CallInfo update time.
                callBean.setFrom(CallInfo.FROM_ENUM.FROM_IM);
                callBean.setMcallname(mcallname);
                callBean.setUpdataTimeMs(timeStamp);
                callBean.setCallType(CALL_TYPE.VIDEO_CALL);
                callBean.setSessid(sessid);
                callBean.setZcternid(zcternid);
                callBean.setTalkAcount(talkAcount);

                // Refreshes the last-online time with elapsedRealtime, a monotonic clock that
                // wall-clock changes do not affect, each time a push arrives.
                CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();
                LogUtil.i(TAG, "callParams:" + callBean);
                try {
                    // put throws InterruptedException, so when its wait is interrupted this push
                    // is dropped after the stack trace is printed.
                    CloudTalk.Session.callParamses.put(callBean);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        CloudTalkClient.getInstance().setOnActivateResponseListener(new IImClient.OnActivateResponseListener() {
            @Override
            public void onActivateResponse(CallResponseModel bean) {

                // The session id from an activation reply is accepted only while the current one
                // is invalid, so the first valid reply wins and later replies leave it unchanged;
                // accepting it also stops the ACTIVATE_SIGN timer.
                LogUtil.i(TAG, "onActivateResponse bean:" + bean);

                //待叫端收到远程激活的消息，成功拿到session id,代表远程激活已经成功
                if (!SessionUtil.isSessionIdValid(CloudTalk.Session.sessid)) {
                    CloudTalk.Session.sessid = bean.getSessid();
                    LogUtil.i(TAG, "set sessid:" + CloudTalk.Session.sessid);
                    //设置远程激活定时器停止
                    ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.ACTIVATE_SIGN, true);
                }

            }
        });
        CloudTalkClient.getInstance().setOnPullResponseListener(new IImClient.OnPullResponseListener() {
            @Override
            public void querySuccess(PullResponseModel.TalkqueueBean bean) {
                // Each pull reply is queued on callStatusMessages; failures reported through
                // failed are ignored.
                LogUtil.i(TAG, "setOnPullResponseListener querySuccess size:" + CloudTalk.Session.callStatusMessages.size()
                                + ", bean:" + bean);
                try {
                    // The queue put comes before the timestamp update, so an interrupted put also
                    // skips the online-time refresh.
                    CloudTalk.Session.callStatusMessages.put(bean);
                    CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(GLOBAL_STATUS error) {

            }
        });

        // Reached only after both clients have initialised and all three IM listeners are set.
        inited = true;
        return true;
    }

    /**
     * 反初始化本地模块
     *
     * @return 始终返回false
     */
    @Override
    public boolean deinit() {
        // Shutdown order is the session service, the call service, the IM client, then the talk
        // client; the logined flag is not touched here.
        LogUtil.i(TAG, "deinit");
        inited = false;
        CloudTalkService.getInstance().stopSessionService();
        CloudTalkService.getInstance().stopCallService();
        CloudTalkClient.getInstance().getImClient().deinit();
        CloudTalkClient.getInstance().getTalkClient().deinit();

        return false;
    }

    /**
     * 登录
     *
     * @param addr        被叫地址
     * @param areaid      小区ID
     * @param serverAddr  IM服务器地址
     * @param port        IM服务器端口
     * @param phone       主叫手机号码
     * @param oem         平台代码
     * @param token       用户token
     * @param callback    登录结果回调
     * @return 本方法异步执行, 返回值代表本次登录请求是否被成功处理.
     */
    @Override
    public boolean login(final String addr,
                         final String areaid,
                         String serverAddr,
                         int port,
                         final String phone,
                         int oem,
                         final String token,
                         final IResultDataCallback<LoginResult, Integer> callback) {

        // Errors passed to callback.fail are -7 when the client is not initialised, -1 when IM
        // login or talk login fails, and -2 to -6 mapped from the authentication status. The
        // boolean returned is the IM client's answer to the login request, not the final outcome,
        // which arrives only through the callback.
        LogUtil.i(TAG, "login serverAddr:" + serverAddr + ", port:" + port + ", addr:"
                        + addr + ",areaid:" + areaid + ",phone:" + phone);

        if (!isClientInited()) {
            logined = false;
            if (callback != null) {
                callback.fail(-7);
            }
            return false;
        }

        //设置IM服务器地址
        CloudTalkClient.getInstance().getImClient().setServerAddress(serverAddr, port);

        // Account and platform code are stored before the asynchronous login starts and are kept
        // even if it later fails.
        CloudTalk.localAccount = phone;
        CloudTalk.oem = oem;

        // Step one of three: authentication runs only inside the IM success callback and talk
        // login only inside the auth success callback, so the three always happen in that order.
        return CloudTalkClient.getInstance().getImClient().login(phone, "YOUR_IM_PASSWORD", new IResultSuccessDataCallback<LoginResult>() {
            @Override
            public void success(final LoginResult loginResult) {
                LogUtil.i(TAG, "IM login success loginResult:" + loginResult);

                //IM登录成功后向IM服务器发起认证
                auth(addr, areaid, phone, token, new IResultFailDataCallback<Integer>() {
                    @Override
                    public void success() {
                        LogUtil.i(TAG, "IM auth success");
                        // The talk account and password are both the lowercased phone number, e.g.
                        // phone "AB12" logs in as "ab12" with password "ab12"; the failure path
                        // below reuses the same pair.
                        String account = phone.toLowerCase();
                        String password = phone.toLowerCase();
                        CloudTalkClient.getInstance().getTalkClient().login(account, password, new IResultExCallback() {
                            @Override
                            public void progress(int p) {

                            }

                            @Override
                            public void success() {
                                //Talk登录成功后回调登录结果
                                LogUtil.i(TAG, "TALK login success loginResult:" + loginResult);
                                //上报给IM服务器，状态：登录，操作结果：成功
                                reportRequest(true, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                                //设置本地状态为在线
                                LogUtil.i(TAG, "localCallStatus1:" + CloudTalk.Session.localCallStatus);
                                // CALL_STATUS values compare by declaration order: the status
                                // becomes ONLINE only when it lies before ONLINE or after BUSY, so
                                // any status from ONLINE through BUSY inclusive is left as it is.
                                if (CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.ONLINE) < 0
                                                || CloudTalk.Session.localCallStatus.compareTo(CALL_STATUS.BUSY) > 0) {
                                    SessionUtil.setLocalCallStatus(CALL_STATUS.ONLINE);
                                }
                                LogUtil.i(TAG, "localCallStatus2:" + CloudTalk.Session.localCallStatus);

                                // The call service starts before logined is set and before the
                                // app's callback fires, so it is already running when success is
                                // reported.
                                CloudTalkService.getInstance().startCallService();

                                // Set true only here, after IM login, authentication and talk
                                // login have all succeeded.
                                logined = true;

                                //记录下用户ID
                                CloudTalk.localTernid = loginResult.getUserId();
                                LogUtil.i(TAG, "localTernid:" + CloudTalk.localTernid);

                                if (callback != null) {
                                    callback.success(loginResult);
                                }
                            }

                            @Override
                            public void fail() {
                                LogUtil.i(TAG, "TALK login fail");
                                String account = phone.toLowerCase();
                                String password = phone.toLowerCase();
                                // On talk login failure an account is created with the same
                                // lowercased credentials; its result is only logged, and this
                                // attempt still ends with -1.
                                boolean result = CloudTalkClient.getInstance().getTalkClient().createAccount(account, password);

                                LogUtil.i(TAG, "createAccount result:" + result);

                                //上报给IM服务器，状态：登录，操作结果：失败
                                reportRequest(false, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                                // Undoes the IM side of the attempt: IM logout, status OFFLINE,
                                // logined false, then the failure callback.
                                CloudTalkClient.getInstance().getImClient().logout();
                                SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);
                                logined = false;
                                if (callback != null) {
                                    callback.fail(-1);
                                }
                            }
                        });//end login

                    }

                    @Override
                    public void fail(Integer result) {
                        //IM认证失败
                        LogUtil.i(TAG, "IM auth fail:" + result);

                        //上报给IM服务器，状态：登录，操作结果：失败
                        reportRequest(false, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                        CloudTalkClient.getInstance().getImClient().logout();
                        SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);
                        logined = false;

                        if (callback != null) {
                            int error;
                            // Maps the auth status to a login error: 0 gives -2, 2 gives -3, 3
                            // gives -4, 4 gives -5, 5 gives -6, and any other value, e.g. 7, also
                            // gives -5. A null auth reply arrives as 2 and becomes -3; status 1
                            // never reaches here because it means success.
                            switch (result) {
                                case 0:
                                    error = -2;
                                    break;
                                case 2:
                                    error = -3;
                                    break;
                                case 3:
                                    error = -4;
                                    break;
                                case 4:
                                    error = -5;
                                    break;
                                case 5:
                                    error = -6;
                                    break;
                                default:
                                    error = -5;
                                    break;
                            }
                            callback.fail(error);
                        }//end if

                    }
                });

            }

            @Override
            public void fail() {
                // Unlike the later failure paths, this one does not call IM logout, since the IM
                // login itself did not succeed.
                LogUtil.i(TAG, "IM login fail");
                reportRequest(false, ACTION.LOGIN_SIGN, SdkConfig.SERVER_IM_ID);
                SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);
                logined = false;
                if (callback != null) {
                    callback.fail(-1);
                }
            }
        });
    }

    /**
     * Authenticates with the IM server by sending an AuthRequestModel and waiting for the reply on
     * the auth listener: reply status 1 calls success, any other status is handed to fail
     * unchanged, and a null reply fails with 2.
     */
    private void auth(String addr, String areaid, String phone, String token, final IResultFailDataCallback<Integer> callback) {
        LogUtil.i(TAG, "auth addr:" + addr + ",areaid:" + areaid + ",phone:" + phone);

        //门口机不需要认证
        if (addr != null && addr.startsWith("M")) {
            // Any address starting with "M", e.g. "M0102", succeeds at once without a request; a
            // null address goes through the full authentication.
            if (callback != null) {
                callback.success();
            }
            LogUtil.i(TAG, "Not Auth for Doorway machine");
            return;
        }

        // The reply listener is installed before the request is sent, so a reply cannot arrive
        // before a handler is in place.
        CloudTalkClient.getInstance().setOnAuthResponseListener(new IImClient.OnAuthResponseListener() {
            @Override
            public void onAuthResponse(AuthResponseModel bean) {

                LogUtil.i(TAG, "onAuthResponse bean:" + bean);
                if (bean == null) {
                    if (callback != null) {
                        callback.fail(2);
                    }
                    return;
                }
                int status = bean.getStatus();
                if (status == 1) {
                    if (callback != null) {
                        callback.success();
                    }
                } else {
                    if (callback != null) {
                        callback.fail(status);
                    }
                }//end if
            }
        });

        AuthRequestModel bean = new AuthRequestModel(40, addr, areaid, phone, token);
        // The request is serialised to JSON with Gson and sent with target 0, the same target used
        // by callRequest and queryStatus.
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(bean), 0);
    }

    /**
     * 从服务器上退出登录
     *
     * @return 返回值代表注销请求是否被成功处理
     */
    @Override
    public boolean logout() {
        LogUtil.i(TAG, "logout");
        boolean result = false;
        // Cleared before the init check, so even a false return leaves the operator marked as
        // logged out.
        logined = false;

        if (!isClientInited()) {
            return result;
        }

        // Detaches the app's status listener before the services stop and the local status changes
        // to OFFLINE.
        CloudTalk.onCloudTalkStatusChangedListener.setStub(null);

        CloudTalkService.getInstance().stopSessionService();
        CloudTalkService.getInstance().stopCallService();

        // result starts true and is replaced by the IM logout result; the talk logout, tried only
        // when the talk client reports itself logged in, is ANDed in, so both must succeed for a
        // true return.
        result = true;
        if (CloudTalkClient.getInstance().getImClient() != null) {
            result = CloudTalkClient.getInstance().getImClient().logout();
        }

        if (CloudTalkClient.getInstance().getImClient() != null) {
            if (CloudTalkClient.getInstance().getTalkClient().isLogined()) {
                result &= CloudTalkClient.getInstance().getTalkClient().logout();
            }
        }

        //上报给IM服务器，状态：退出登录，操作结果：成功
        reportRequest(true, ACTION.LOGOUT_SIGN, SdkConfig.SERVER_IM_ID);

        SessionUtil.setLocalCallStatus(CALL_STATUS.OFFLINE);

        return result;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    /**
     * 被叫执行连接操作
     *
     * @return true代表操作成功，false代表操作失败
     */
    public boolean connectHost() {
        LogUtil.i(TAG, "connectHost");
        if (!isClientInited()) {
            return false;
        } else {
            // Connect goes straight to the talk client, and its result is written to the LogUtil.s
            // log as well as returned.
            boolean result = CloudTalkClient.getInstance().getTalkClient().connectHost();
            LogUtil.s(TAG, "被叫执行连接操作：" + result);
            return result;
        }
    }

    public boolean defaultConnectHost() {
        LogUtil.i(TAG, "defaultConnectHost");
        if (!isClientInited()) {
            return false;
        } else {
            // Same path as connectHost but through the talk client's defaultConnectHost and
            // without the extra log line.
            return CloudTalkClient.getInstance().getTalkClient().defaultConnectHost();
        }
    }

    public boolean answerCall() {
        LogUtil.i(TAG, "answerCall");
        if (!isClientInited()) {
            return false;
        } else {
            // Answering goes only through the talk client; unlike endCall it sends no report.
            boolean result = CloudTalkClient.getInstance().getTalkClient().answerCall();
            LogUtil.s(TAG, "被叫执行接听操作：" + result);
            return result;
        }
    }

    /**
     * 结束通话（主叫被叫均可使用）
     * 结束本地音视频模块，并向IM服务器上报结束通话结果。
     *
     * @return true代表操作成功，false代表操作失败
     */
    public boolean endCall() {
        LogUtil.i(TAG, "endCall");

        if (!isClientInited()) {
            return false;
        }

        //执行结束通话操作
        Boolean bResult = CloudTalkClient.getInstance().getTalkClient().endCall();


        // A HOST side reports CANCEL_SIGN unless the shared callStatus is INCALL; any other
        // identity reports REJECT_SIGN unless localCallStatus is INCALL; INCALL on the field
        // checked gives HANGUP_SIGN. E.g. a HOST ending while callStatus is not yet INCALL sends
        // CANCEL_SIGN.
        ACTION action = ACTION.HANGUP_SIGN;
        if (CloudTalk.Session.identity == IDENTITY.HOST) {
            if (CloudTalk.Session.callStatus != CALL_STATUS.INCALL) {
                action = ACTION.CANCEL_SIGN;
            }
        } else {
            if (CloudTalk.Session.localCallStatus != CALL_STATUS.INCALL) {
                action = ACTION.REJECT_SIGN;
                LogUtil.s(TAG, "主叫执行拒接操作");
            }
        }
        LogUtil.i(TAG, "action:" + action);

        if (action.equals(ACTION.CANCEL_SIGN)) {
            LogUtil.s(TAG, "主叫执行取消呼叫操作");
        } else if (action.equals(ACTION.REJECT_SIGN)) {
            LogUtil.s(TAG, "主叫执行拒接操作");
        } else {
            LogUtil.s(TAG, "执行挂断操作");
        }

        //上报结束通话结果
        reportRequest(bResult, action, CloudTalk.Session.otherTernid);

        // The status becomes ENDCALL at once, while the session service keeps running until the
        // task below stops it about three seconds later.
        SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);

        // The 3000 ms sleep and the service stop run in doInBackground, so endCall returns without
        // waiting for them.
        new RealtimeTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                LogUtil.i(TAG, "doInBackground wait 3s");
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CloudTalkService.getInstance().stopSessionService();
                LogUtil.i(TAG, "end stopSessionService.");
                return 1;
            }

            @Override
            protected void onPostExecute(Integer aVoid) {
                super.onPostExecute(aVoid);
                LogUtil.i(TAG, "onPostExecute");
            }
        }.execute();
        return bResult;
    }

    /**
     * 请求开门
     *
     * @return 最多等待2秒，true代表开门请求已成功
     */
    public boolean requestOpenLock(final IResultCallback callback) {
        // Blocks the calling thread for up to 2000 ms while the talk client's callback sets the
        // notifier; true only when success set 1 within that wait. The callback is still forwarded
        // to the caller if it arrives after the wait.
        LogUtil.i(TAG, "requestOpenLock");
        if (!isClientInited()) {
            return false;
        }

        // A fresh notifier per call, cleared before the request so that no earlier value can be
        // read.
        final CdiNetNotifyType mNotify = new CdiNetNotifyType();
        mNotify.ClearNotifyCommType();
        CloudTalkClient.getInstance().getTalkClient().requestOpenLock(new IResultCallback() {
            @Override
            public void success() {
                mNotify.SetNotifyCommType(1);
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void fail() {
                mNotify.SetNotifyCommType(0);
                if (callback != null) {
                    callback.fail();
                }
            }
        });

        int result = mNotify.GetNotifyCommType(2000);

        return (result == 1);
    }

    /**
     * 确认开门
     *
     * @return 返回值代表确认开门是否已被成功处理，false代表此次请求未被处理。true代表请求已被处理。
     */
    public boolean responseOpenLock(boolean isAgree) {
        LogUtil.i(TAG, "responseOpenLock result:" + isAgree);
        if (!isClientInited()) {
            return false;
        }

        // The choice is forwarded and true is returned without waiting for any result from the
        // talk client.
        CloudTalkClient.getInstance().getTalkClient().responseOpenLock(isAgree);
        return true;
    }

    /**
     * 设置用于显示本地视频流的渲染器，请在传递该渲染器之前初始化它
     *
     * @param localRender    本地视频流渲染器
     * @param oppositeRender 对端视频流渲染器
     */
    public void setSurfaceView(LocalSurfaceView localRender, OppositeSurfaceView oppositeRender) {
        LogUtil.i(TAG, "setSurfaceView");
        if (!isClientInited()) {
            return;
        }

        CloudTalkClient.getInstance().getTalkClient().setSurfaceView(localRender, oppositeRender);
    }

    /**
     * 设置SDK状态变更回调
     *
     * @param listener OnCloudTalkStatusChangedListener回调
     */
    public void setOnCloudTalkStatusChangedListener(OnCloudTalkStatusChangedListener listener) {
        LogUtil.i(TAG, "setOnCloudTalkStatusChangedListener " + listener);
        //保存回调到CloudTalk的onCloudTalkStatusChangedListener对象中
        CloudTalk.onCloudTalkStatusChangedListener.setStub(listener);
    }

    /**
     * 向服务器请求被叫账号
     *
     * @param addr     被叫地址
     * @param areaid   被叫区域id
     * @param mac      设备mac
     * @param callback 获取账号后回调函数
     */
    public void requestCalledAccount(String addr, String areaid, String mac, final IResultDataCallback<String, GLOBAL_STATUS> callback) {
        // Looks up the callee's account over HTTP with a cloudtask/index request and passes the
        // key_number value of the JSON reply to the callback; malformed JSON, a missing key and
        // HTTP failure all end in ES_INTERRUPT_BY_NETWORK_REASON.
        LogUtil.i(TAG, "requestCalledAccount addr:" + addr + ", areaid:" + areaid + ", mac:" + mac);
        if (!isClientInited()) {
            if (callback != null) {
                callback.fail(GLOBAL_STATUS.ES_LOCAL_SDK_INIT_FAIL);
            }
            return;
        }

        RequestModel model = new RequestModel();
        model.putCtl("cloudtask");
        model.putAct("index");
        // house is areaid and addr joined with no separator, e.g. areaid "A1" and addr "0203" give
        // "A10203".
        model.put("house", areaid + addr);
        model.put("usergroup_code", areaid);
        model.put("r_type", 1);
        model.put("mac", mac);

        RequestCallBack<String> handler = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(TAG, "onStart");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i(TAG, "onSuccess, responseInfo:" + responseInfo);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // getString throws JSONException when key_number is absent, which lands in the
                    // catch below and fails the callback.
                    String callCloudTalkAccount = json.getString("key_number");

                    if (callback != null) {
                        callback.success(callCloudTalkAccount);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.fail(GLOBAL_STATUS.ES_INTERRUPT_BY_NETWORK_REASON);
                    }
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                LogUtil.e(TAG, "onFailure msg:" + msg);
                if (callback != null) {
                    callback.fail(GLOBAL_STATUS.ES_INTERRUPT_BY_NETWORK_REASON);
                }
            }

            @Override
            public void onFinish() {
                LogUtil.i(TAG, "onFinish");
            }
        };
        InterfaceServer.getInstance().requestInterface(mContext, model, handler);
    }

    /**
     * 远程激活
     *
     * @param addr          被叫地址
     * @param areaid        被叫小区id
     * @param mcallname     被叫名称
     * @param localAccount  发起激活的一端账号
     * @param otherAccount  即将通话的另一端账号
     * @return 始终返回false
     */
    public boolean activate(String addr, String areaid, String mcallname, String localAccount, String otherAccount) {
        // Only sends the activation request via callRequest; the session id arrives later through
        // the activate-response listener set in init, which also stops the ACTIVATE_SIGN timer.
        LogUtil.i(TAG, "activate addr:" + addr + ", areaid:" + areaid + ", mcallname:" + mcallname
                        + ", localAccount:" + localAccount + ", otherAccount:" + otherAccount);

        if (!isClientInited()) {
            return false;
        }

        //发送激活指令
        LogUtil.s(TAG, "发送激活指令");

        callRequest(addr, areaid, mcallname, localAccount);

        return false;
    }

    /**
     * 请求切换摄像头
     */
    public void switchCamera() {
        LogUtil.i(TAG, "switchCamera");
        if (!isClientInited()) {
            return;
        }

        // Camera switching is left entirely to the talk client and reports no result.
        CloudTalkClient.getInstance().getTalkClient().switchCamera();
    }

    /**
     * 关闭摄像头（暂停发送视频流）
     *
     * @return 返回值代表本次暂停视频传输指令是否被成功执行。
     */
    public boolean closeCamera() {
        LogUtil.i(TAG, "closeCamera");
        if (!isClientInited()) {
            return false;
        }
        // Pauses outgoing video through the talk client; openCamera resumes it, and each logs its
        // result.
        boolean result = CloudTalkClient.getInstance().getTalkClient().pauseVideoTransfer();
        LogUtil.s(TAG, "执行关闭相机操作：" + result);
        return result;
    }

    /**
     * 打开摄像头（恢复发送视频流）
     *
     * @return 返回值代表本次恢复视频传输指令是否被成功执行。
     */
    public boolean openCamera() {
        LogUtil.i(TAG, "openCamera");
        if (!isClientInited()) {
            return false;
        }
        boolean result = CloudTalkClient.getInstance().getTalkClient().resumeVideoTransfer();
        LogUtil.s(TAG, "执行打开相机操作：" + result);
        return result;
    }

    /**
     * 关闭麦克风（暂停发送音频流）
     *
     * @return 返回值代表本次暂停音频传输指令是否被成功执行。
     */
    public boolean closePickup() {
        LogUtil.i(TAG, "closePickup");
        if (!isClientInited()) {
            return false;
        }
        // Pauses outgoing audio through the talk client; openPickup resumes it, and each logs its
        // result.
        boolean result = CloudTalkClient.getInstance().getTalkClient().pauseVoiceTransfer();
        LogUtil.s(TAG, "执行关闭拾音操作：" + result);
        return result;
    }

    /**
     * 打开麦克风（恢复发送音频流）
     *
     * @return 返回值代表本次恢复音频传输指令是否被成功执行。
     */
    public boolean openPickup() {
        LogUtil.i(TAG, "openPickup");
        if (!isClientInited()) {
            return false;
        }

        boolean result = CloudTalkClient.getInstance().getTalkClient().resumeVoiceTransfer();
        LogUtil.s(TAG, "执行打开拾音操作：" + result);
        return result;
    }

    /**
     * 发起视频呼叫
     *
     * @param addr          被叫地址
     * @param areaid        小区id
     * @param mcallname     被叫名称
     * @param localAccount  本地账号
     * @param calledAddress 被叫账号
     * @return 始终返回false
     */
    public boolean makeVideoCall(String addr, String areaid, String mcallname, String localAccount, String calledAddress) {
        // Needs a valid session id, set by an activation reply or by startCallFromKeepAlive;
        // without one it returns before the talk client is contacted.
        LogUtil.i(TAG, "makeVideoCall calledAddress:" + calledAddress
                + ",addr:" + addr
                + ",areaid:" + areaid
                + ",mcallname:" + mcallname
                + ",localAccount:" + localAccount);

        if (!isClientInited()) {
            return false;
        }
        LogUtil.i(TAG, "makeVideoCall sessid:" + CloudTalk.Session.sessid);
        if (!SessionUtil.isSessionIdValid(CloudTalk.Session.sessid)) {
            LogUtil.i(TAG, "invalid sessid, return");
            return false;
        }

        // Bundles the address fields with the current session id, the local terminal id and the
        // local account into the push model handed to the talk client with the callee account.
        CallRequestPushModel callRequestPushModel = new CallRequestPushModel(36,
                addr,
                areaid,
                mcallname,
                CloudTalk.Session.sessid,
                CloudTalk.localTernid,
                localAccount);

        boolean result = CloudTalkClient.getInstance().getTalkClient().makeVideoCall(calledAddress, callRequestPushModel);
        LogUtil.i(TAG, "makeVideoCall result:" + result);

        LogUtil.s(TAG, "拨号，返回" + (result ? "成功" : "失败"));
        return false;
    }

    /**
     * 上传图片
     *
     * @param filePath 待上传图片文件的绝对路径
     * @param callback 上传结果回调
     * @return 最多等待5秒，true代表上传成功
     */
    public boolean uploadImage(String filePath, final IResultCallback callback) {
        LogUtil.i(TAG, "uploadImage path:" + filePath);

        // The session id is read once into a local, so a session change during the upload does not
        // affect the id sent; both it and localTernid are checked before the init check.
        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid) || !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "sessid is NULL, return");
            return false;
        }

        if (!isClientInited()) {
            return false;
        }

        final CdiNetNotifyType mNotify = new CdiNetNotifyType();
        mNotify.ClearNotifyCommType();

        // Waits up to 5000 ms on the caller's thread; true only when the reply parses and its
        // status is 1. Any other status, unparsable JSON or HTTP failure sets 0 and fails the
        // callback.
        NetWorkUtils.uploadImage(mContext, sessid, filePath, new IResultDataCallback<ResponseInfo<String>, String>() {
            @Override
            public void success(ResponseInfo<String> responseInfo) {
                LogUtil.i(TAG, "uploadImage success result:" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    if (status == 1) {
                        mNotify.SetNotifyCommType(1);
                        if (callback != null) {
                            callback.success();
                        }
                    } else {
                        mNotify.SetNotifyCommType(0);
                        if (callback != null) {
                            callback.fail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mNotify.SetNotifyCommType(0);
                    if (callback != null) {
                        callback.fail();
                    }
                }

            }

            @Override
            public void fail(String result) {
                LogUtil.i(TAG, "uploadImage fail result:" + result);
                mNotify.SetNotifyCommType(0);
                if (callback != null) {
                    callback.fail();
                }
            }
        });

        int result = mNotify.GetNotifyCommType(5000);
        return (result == 1);

    }

    /**
     * 请求下载图片
     *
     * @param callback 下载结果回调，success为远程文件下载路径
     * @return 最多等待5秒，true代表下载请求成功
     */
    public boolean downloadImage(final IResultSuccessDataCallback<String> callback) {
        LogUtil.i(TAG, "downloadImage");

        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid) || !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "sessid is NULL, return");
            return false;
        }

        if (!isClientInited()) {
            return false;
        }

        final CdiNetNotifyType mNotify = new CdiNetNotifyType();
        mNotify.ClearNotifyCommType();

        // The url field is read only when status is 1 and a callback is set; if it is missing,
        // getString throws into the catch, which sets 0 and fails the callback before success can
        // run.
        NetWorkUtils.downloadImage(mContext, sessid, new IResultDataCallback<ResponseInfo<String>, String>() {
            @Override
            public void success(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    if (status == 1) {
                        if (callback != null) {
                            String url = json.getString("url");
                            callback.success(url);
                        }
                    } else {
                        if (callback != null) {
                            callback.fail();
                        }
                    }
                    // The server status goes straight into the notifier after the callback, so
                    // only status 1 yields true and the wait ends only once success or fail has
                    // been delivered.
                    mNotify.SetNotifyCommType(status);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mNotify.SetNotifyCommType(0);
                    if (callback != null) {
                        callback.fail();
                    }
                }

            }

            @Override
            public void fail(String result) {
                LogUtil.i(TAG, "downloadImage fail result:" + result);
                mNotify.SetNotifyCommType(0);
                if (callback != null) {
                    callback.fail();
                }
            }
        });

        int result = mNotify.GetNotifyCommType(5000);
        return (result == 1);
    }

    /**
     * 设置开门事件监听器
     *
     * @param listener 本地用户操作和远端用户操作开门事件的回调接口
     */
    public void setOpenLockEventListener(OpenLockEventListener listener) {
        LogUtil.i(TAG, "setOpenLockEventListener listener:" + listener);
        if (!isClientInited()) {
            return;
        }
        // Local and remote open-lock events are delivered by the talk client to the listener given
        // here.
        CloudTalkClient.getInstance().getTalkClient().setOpenLockEventListener(listener);
    }

    /**
     * 发送远程激活请求
     */
    public void callRequest(String addr, String areaid, String mcallname, String localAccount) {
        // Builds the activation request from the address fields and the local account with no
        // session id; that id is assigned later through the activate-response listener.
        CallRequestModel bean = new CallRequestModel(36,
                addr,
                areaid,
                mcallname,
                localAccount);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(bean), 0);
    }

    /**
     * 拉取通话状态
     */
    public void queryStatus() {
        // Sends the local call status with the current session id; replies return through the pull
        // listener set in init and land on callStatusMessages. Nothing is sent, only an error
        // logged, when either id is invalid.
        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid) || !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "queryStatus params invalid, return sessid:" + sessid
                            + ",localTernid:" + CloudTalk.localTernid);
            return;
        }

        PullRequestModel bean = new PullRequestModel(37,
                sessid,
                CloudTalk.Session.localCallStatus);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(bean), 0);
    }

    /**
     * 上报繁忙
     */
    @Override
    public void reportBusy(int sessid, int friendId) {
        // The session id is tested with a plain sessid > 0 rather than isSessionIdValid, so 0 or
        // -1 is rejected; BUSY is reported for the given session to friendId, not for the local
        // session.
        if (sessid <= 0 || !SessionUtil.isTerminalIdValid(friendId)) {
            LogUtil.e(TAG, "reportBusy params invalid, return sessid:" + sessid + ",friendId:" + friendId);
            return;
        }
        LogUtil.i(TAG, "reportBusy sessid:" + sessid + ",friendId:" + friendId);

        PullRequestModel bean = new PullRequestModel(37,
                sessid,
                CALL_STATUS.BUSY);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(bean), friendId);
    }

    /**
     * 上报激活响应
     */
    public void reportActivateResponse(int friendId) {
        // Acknowledges an activation to the caller's terminal with status 1 and the ACTIVATE_SIGN
        // code; startCallFromKeepAlive sets the session id just before calling this, so the
        // session check can pass there.
        int sessid = CloudTalk.Session.sessid;
        if (!SessionUtil.isSessionIdValid(sessid)
                        || !SessionUtil.isTerminalIdValid(friendId)
                        || !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "reportActivateResponse params invalid, return sessid:" + sessid + ",friendId:" + CloudTalk.localTernid);
            return;
        }

        LogUtil.s(TAG, "发送响应激活消息");
        ReportRequestModel bean = new ReportRequestModel(38,
                1,
                ACTION.ACTIVATE_SIGN.CODE,
                sessid,
                CloudTalk.localTernid);

        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(bean), friendId);
    }

    /**
     * 上报请求
     */
    public void reportRequest(boolean status, ACTION action, int ternid) {
        // Each outcome report passes through here and is dropped with only an error log whenever
        // SessionUtil rejects the session id, the target or the local terminal id. true is sent as
        // 1 and false as 0, e.g. a failed login report carries 0 and LOGIN_SIGN's code.
        int sessid = CloudTalk.Session.sessid;

        if (!SessionUtil.isSessionIdValid(sessid)
                        || !SessionUtil.isTerminalIdValid(ternid)
                        || !SessionUtil.isTerminalIdValid(CloudTalk.localTernid)) {
            LogUtil.e(TAG, "reportRequest params invalid, return sessid:" + sessid + ",friendId:" + CloudTalk.localTernid);
            return;
        }
        LogUtil.i(TAG, "reportRequest status:" + status+",action:"+action
                +",sessid:"+sessid+",ternid:"+ternid);

        int statusInt = status ? 1 : 0;
        ReportRequestModel bean = new ReportRequestModel(38,
                statusInt,
                action.CODE,
                sessid,
                CloudTalk.localTernid);
        SessionUtil.sendCallbackMessage(mContext, new Gson().toJson(bean), ternid);
    }

    public boolean requestVideo() {
        LogUtil.i(TAG, "requestVideo");
        if (!isClientInited()) {
            return false;
        }
        LogUtil.s(TAG, "发起请求对方视频指令");
        return true;
    }

    public boolean requestVoice() {
        LogUtil.i(TAG, "requestVoice");
        if (!isClientInited()) {
            return false;
        }
        LogUtil.s(TAG, "发起请求对方音频指令");
        return true;
    }

    public void setConnectTimeout(long timeoutMs) {
        LogUtil.i(TAG, "setConnectTimeout:" + timeoutMs);
        if (!isClientInited()) {
            return;
        }

        // Only stored in CloudTalk.Session; startCallFromKeepAlive reads connectTimeout when
        // arming its timer, so a new value applies to calls taken over afterwards.
        CloudTalk.Session.connectTimeout = timeoutMs;
    }

    public void setCallTimeout(long timeoutMs) {
        LogUtil.i(TAG, "setCallTimeout:" + timeoutMs);
        if (!isClientInited()) {
            return;
        }

        // Only stored in CloudTalk.Session, like the connect and wait-answer timeouts.
        CloudTalk.Session.callTimeout = timeoutMs;
    }

    public void setWaitAnswerTimeout(long timeoutMs) {
        LogUtil.i(TAG, "setWaitAnswerTimeout:" + timeoutMs);
        if (!isClientInited()) {
            return;
        }

        CloudTalk.Session.waitAnswerTimeout = timeoutMs;
    }

    public void setNetworkConnected(boolean isConnected) {
        LogUtil.i(TAG, "setNetworkConnected:" + isConnected);
        if (!isClientInited()) {
            return;
        }

        // Connectivity state is handed to the IM client; isNetworkConnected asks the IM client
        // again.
        CloudTalkClient.getInstance().getImClient().setNetworkConnected(isConnected);
    }

    public void takePicture(String mFilePath) {
        LogUtil.i(TAG, "takePicture:" + mFilePath);
        if (!isClientInited()) {
            return;
        }

        CloudTalkClient.getInstance().getTalkClient().takePicture(mFilePath);
    }

    public void setOtherAccount(String otherAcount) {
        LogUtil.i(TAG, "setOtherAccount:" + otherAcount);
        if (!isClientInited()) {
            return;
        }

        // Sets the remote talk account on the talk client; startCallFromKeepAlive uses it with the
        // account from the CallInfo.
        CloudTalkClient.getInstance().getTalkClient().setOtherAccount(otherAcount);

    }

    public void startCallFromKeepAlive(CallInfo callBean) {
        // Takes over an incoming call described by a CallInfo, such as one built in
        // onActivateRequest. The session id and online time are set before reportActivateResponse,
        // whose session check needs that id, and the connect timer is armed before the reply is
        // sent and the session service starts.
        LogUtil.i(TAG, "startCallFromKeepAlive:" + callBean);

        if (!isClientInited()) {
            return;
        }

        //更新SessionID
        CloudTalk.Session.sessid = callBean.getSessid();

        //更新最后一次在线时间
        CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();
        LogUtil.i(TAG, "new Session ID:" + CloudTalk.Session.sessid
                + ",new lastLocalOnlineTimeStamp:" + CloudTalk.Session.lastLocalOnlineTimeStamp);


        // Marks this side as CALLED, which makes endCall report REJECT_SIGN until localCallStatus
        // reaches INCALL.
        CloudTalk.Session.identity = IDENTITY.CALLED;

        setOtherAccount(callBean.getTalkAcount());

        LogUtil.s(TAG, "从后台转入一个新的呼叫");
        LogUtil.s(TAG, "设置连接超时，超时时间：" + CloudTalk.Session.connectTimeout);

        // Arms a CONNECT_TIMEOUT entry with the current connectTimeout; when it fires it reports
        // NS_CALLED_NO_ANSWER through the status listener wrapper.
        ActionTimeoutFlagsesUtil.put("CONNECT_TIMEOUT"
                , new TimeoutFlags("CONNECT_TIMEOUT"
                        , CloudTalk.Session.connectTimeout
                        , new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "CONNECT TIMEOUT");
                        if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                            CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_CALLED_NO_ANSWER);
                        }
                    }
                }));

        //响应激活
        CloudTalkOperator.getInstance().reportActivateResponse(callBean.getZcternid());

        //开启会话服务
        CloudTalkService.getInstance().startSessionService();
    }

    public boolean isValidNewCall(CallInfo callBean) {
        LogUtil.i(TAG, "isValidNewCall:" + callBean);

        LogUtil.i(TAG, "sessionIdBlackList:" + CloudTalk.sessionIdBlackList);

        // A call is rejected only when its session id is in sessionIdBlackList; every other
        // CallInfo counts as new.
        if (CloudTalk.sessionIdBlackList.contains(callBean.getSessid())) {
            LogUtil.i(TAG, "sessionId IN black list.");
            return false;
        }

        return true;
    }

    public boolean isNetworkConnected() {
        if (!isClientInited()) {
            return false;
        }

        return CloudTalkClient.getInstance().getImClient().isNetworkConnected();
    }

    public void forceCloseCamera() {
        LogUtil.i(TAG, "forceCloseCamera");
        if (!isClientInited()) {
            return;
        }

        // Ends the talk call directly, without the report, the ENDCALL status and the delayed
        // session-service stop that endCall performs.
        CloudTalkClient.getInstance().getTalkClient().endCall();
    }

    public void setDroppedTime(long timeoutMs) {
        LogUtil.i(TAG, "setDroppedTime:" + timeoutMs);
        if (!isClientInited()) {
            return;
        }
        // Only stored as CloudTalk.Session.offlineTimeMs; nothing in this class reads it back.
        CloudTalk.Session.offlineTimeMs = timeoutMs;
    }

}
