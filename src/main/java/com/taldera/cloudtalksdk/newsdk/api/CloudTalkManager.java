/*
 * Gives the app one entry point for talk features: setup, login, calls, camera and microphone,
 * unlocking and images. Each call is logged and passed to the CloudTalkOperator singleton. Many
 * operations go through processGlobalTimer, which starts a repeating GlobalTimer task for that
 * action. The task retries the operation until it returns true, the action's stop flag is set, or
 * its try count reaches MAX_TIMES. Call state is shared through static fields in CloudTalk and
 * CloudTalk.Session, such as the caller identity, timestamps and listeners. A successful login
 * starts CloudTalkDeamon; logout and endCall cancel every timer and reset the identity to CALLED.
 */
package com.taldera.cloudtalksdk.newsdk.api;

import android.content.Context;
import android.os.SystemClock;

import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.IResultSuccessDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.common.OnCloudTalkStatusChangedListener;
import com.taldera.cloudtalksdk.newsdk.common.OnNewCallListener;
import com.taldera.cloudtalksdk.newsdk.common.OpenLockEventListener;
import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.common.TimerFlags;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalkDeamon;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalkOperator;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalkService;
import com.taldera.cloudtalksdk.newsdk.core.GlobalTimer;
import com.taldera.cloudtalksdk.newsdk.network.CloudTalkClient;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.LocalSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.OppositeSurfaceView;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimerFlagsMapUtil;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

import java.util.TimerTask;

/**
 * 公共类，包括登录、连接、设置、控制、状态监听类等。
 */
public class CloudTalkManager {
    private static final String TAG = CloudTalkManager.class.getSimpleName();
    /**
     * Created on the first getInstance call; every later call returns that same object.
     */
    private static CloudTalkManager instance;
    public static CloudTalkManager getInstance() {
        if (instance == null) {
            instance = new CloudTalkManager();
        }
        return instance;
    }

    /**
     * One attempt at a retryable operation. Returning true ends the retry loop in
     * processGlobalTimer and applies the action's call status; returning false leaves the timer to
     * try again on its next tick.
     */
    public interface IProcess{
        boolean process();
    }

    /**
     * 初始化操作，进程生命周期中最早的操作之一，一般在APP初始创建时调用。
     * @param context 应用程序Context
     */
    public boolean init(Context context){
        LogUtil.i(TAG, "init");
        // Returns the operator's own init result unchanged.
        return CloudTalkOperator.getInstance().init(context);
    }

    /**
     * 反初始化操作，进程生命周期中最晚的操作之一，一般在APP即将销毁时调用。
     */
    public boolean deinit(){
        LogUtil.i(TAG, "deinit");
        // Logging out first stops the daemon and cancels all timers before the operator is torn
        // down.
        logout();
        CloudTalkOperator.getInstance().deinit();
        return false;
    }

    /**
     * 查询SDK是否已经初始化。
     * @return 是否已经初始化
     */
    public boolean isInited(){
        LogUtil.i(TAG, "isInited");
        return CloudTalkOperator.getInstance().isInited();
    }

    /**
     * 查询SDK是否已经登录。
     * @return 是否已经登录
     */
    public boolean isLogined(){
        LogUtil.i(TAG, "isLogined");
        return CloudTalkOperator.getInstance().isLogined();
    }

    /**
     * 使用默认服务器地址端口登录SDK。
     * @param addr 呼叫服务地址
     * @param areaid 区域ID
     * @param phone 登录手机号
     * @param oem OEM标识
     * @param token 登录令牌
     * @param callback 结果回调
     */
    public void login(final String addr, final String areaid, final String phone, int oem, String token, final IResultDataCallback<LoginResult, Integer> callback){
        LogUtil.i(TAG, "login addr:" + addr + ",areaid:" + areaid + ",phone:" + phone + ",oem:" + oem + ",token:***");
        // The default server comes from the Java system properties "cloudtalk.host" and
        // "cloudtalk.port". If they are unset it falls back to "cloudtalk.example" and 10080;
        // Integer.getInteger also falls back when the port property does not parse as an integer.
        login(addr, areaid, System.getProperty("cloudtalk.host", "cloudtalk.example"), Integer.getInteger("cloudtalk.port", 10080), phone, oem, token, callback);
    }
    /**
     * 登录SDK。
     * @param addr 呼叫服务地址
     * @param areaid 区域ID
     * @param serverAddr 服务器地址
     * @param port 服务器端口
     * @param phone 登录手机号
     * @param oem OEM标识
     * @param token 登录令牌
     * @param callback 结果回调
     */
    public void login(final String addr, final String areaid,
                      final String serverAddr, final int port, final String phone,
                      int oem, String token,
                      final IResultDataCallback<LoginResult, Integer> callback){
        LogUtil.i(TAG, "login serverAddr:" + serverAddr + ", port:" + port + ", addr:" + addr + ",areaid:" + areaid + ",phone:" + phone + ",oem:" + oem + ",token:***");
        // Wraps the caller's callback. On success it first saves the login details into the daemon
        // and starts the daemon, then calls the caller. On failure it only passes the status code
        // through. A null caller callback is allowed on both paths.
        CloudTalkOperator.getInstance().login(addr, areaid, serverAddr, port, phone, oem, token, new IResultDataCallback<LoginResult, Integer>() {
            @Override
            public void success(LoginResult result) {
                // 成功时，保存本次登录信息
                CloudTalkDeamon.getInstance().setLoginInfo(addr, areaid, serverAddr, port, phone, token);
                // 登录成功之后，开启守护
                CloudTalkDeamon.getInstance().start();

                if(callback != null){
                    callback.success(result);
                }
            }

            @Override
            public void fail(Integer result) {
                if(callback != null){
                    callback.fail(result);
                }
            }
        });
    }

    /**
     * 退出SDK。
     */
    public void logout(){
        LogUtil.i(TAG, "logout");
        // Resets the shared session before the operator logs out. The daemon stops, the identity
        // goes back to CALLED and every pending retry timer is dropped.
        CloudTalkDeamon.getInstance().stop();
        CloudTalk.Session.identity = IDENTITY.CALLED;
        // 清理所有计时器
        GlobalTimer.getInstance().cancel();
        CloudTalkOperator.getInstance().logout();
    }

    /**
     * 连接主机。
     */
    public void connectHost() {
        LogUtil.i(TAG, "connectHost");
        // 为本地发起的CSIGN启动计时器
        processGlobalTimer(ACTION.CONNECT_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().connectHost();
            }
        });
    }

    /**
     * 请求视频。
     */
    public void requestVideo(){
        LogUtil.i(TAG, "requestVideo");
        // 为本地发起的视频请求启动计时器
        processGlobalTimer(ACTION.REQVIDEO_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().requestVideo();
            }
        });
    }

    /**
     * 开启语音模式。
     */
    public void requestVoice(){
        LogUtil.i(TAG, "requestVoice");
        // 为本地发起的语音请求启动计时器
        processGlobalTimer(ACTION.REQVOICE_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().requestVoice();
            }
        });
    }

    /**
     * 设置连接超时。
     * @param timeout 超时时间（毫秒）
     */
    public void setConnectTimeout(long timeout){
        LogUtil.i(TAG, "setConnectTimeout:" + timeout);
        CloudTalkOperator.getInstance().setConnectTimeout(timeout);
    }

    /**
     * 设置处于正在对讲中被挂断的时间。
     * @param timeout 超时时间（毫秒）
     */
    public void setDroppedTime(long timeout){
        LogUtil.i(TAG, "setDroppedTime:" + timeout);
        CloudTalkOperator.getInstance().setDroppedTime(timeout);
    }

    /**
     * 设置呼叫超时。
     * @param timeout 超时时间（毫秒）
     */
    public void setCallTimeout(long timeout){
        LogUtil.i(TAG, "setCallTimeout:" + timeout);
        CloudTalkOperator.getInstance().setCallTimeout(timeout);
    }

    /**
     * 设置等待接听超时。
     * @param timeout 超时时间（毫秒）
     */
    public void setWaitAnswerTimeout(long timeout){
        LogUtil.i(TAG, "setWaitAnswerTimeout:" + timeout);
        CloudTalkOperator.getInstance().setWaitAnswerTimeout(timeout);
    }

    /**
     * 设置网络是否连接。
     * @param value 是否网络已经连接
     */
    public void setNetworkConnected(boolean value){
        LogUtil.i(TAG, "setNetworkConnected:" + value);
        CloudTalkOperator.getInstance().setNetworkConnected(value);
    }

    /**
     * 抓拍图片。
     * @param filename 图片文件路径
     */
    public void takePicture(String filename){
        LogUtil.i(TAG, "takePicture:" + filename);
        CloudTalkOperator.getInstance().takePicture(filename);
    }

    /**
     * 保活呼叫。
     * @param bean 呼叫过程信息实体
     */
    public void startCallFromKeepAlive(CallInfo bean){
        LogUtil.i(TAG, "startCallFromKeepAlive:" + bean);
        CloudTalkOperator.getInstance().startCallFromKeepAlive(bean);
    }
    /**
     * Leaves the validity decision on the incoming call entirely to the operator; this method only
     * logs the bean.
     */
    public boolean isValidNewCall(CallInfo bean){
        LogUtil.i(TAG, "isValidNewCall:" + bean);
        return CloudTalkOperator.getInstance().isValidNewCall(bean);
    }
    /**
     * 上报忙线。
     * @param sessionId 呼叫过程ID
     * @param terminalId 呼叫目的终端ID
     */
    public void reportBusy(int sessionId, int terminalId){
        LogUtil.i(TAG, "reportBusy sessid:" + sessionId + ",friendId:" + terminalId);
        CloudTalkOperator.getInstance().reportBusy(sessionId, terminalId);
    }

    /**
     * 接听呼叫。
     */
    public void answerCall(){
        LogUtil.i(TAG, "answerCall");
        // 为本地发起的ASIGN启动计时器
        processGlobalTimer(ACTION.ANSWER_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().answerCall();
            }
        });
    }

    /**
     * 结束呼叫。
     */
    public void endCall(){
        LogUtil.i(TAG, "endCall");
        // The operator is told first, while the session still holds the current identity. After
        // that the identity is reset and any retry still running, such as CALL_SIGN, is cancelled
        // so it cannot redial after hang-up.
        CloudTalkOperator.getInstance().endCall();

        // 挂断后，将自身标识为被呼
        CloudTalk.Session.identity = IDENTITY.CALLED;
        LogUtil.i(TAG, "set local identity:" + CloudTalk.Session.identity);

        // 清理所有计时器
        GlobalTimer.getInstance().cancel();
    }

    /**
     * 请求开锁。
     * @param callback 开锁结果回调
     */
    public void requestOpenLock(final IResultCallback callback){
        LogUtil.i(TAG, "requestOpenLock");
        // 为本地发起的UNLOCK启动计时器
        processGlobalTimer(ACTION.UNLOCK_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().requestOpenLock(callback);
            }
        });
    }

    /**
     * 开锁请求的结果。
     * @param value 是否同意开锁
     */
    public void responseOpenLock(final boolean value){
        LogUtil.i(TAG, "responseOpenLock result:" + value);
        // 为开锁响应启动UNLOCK_SIGN计时器
        processGlobalTimer(ACTION.UNLOCK_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().responseOpenLock(value);
            }
        });
    }

    /**
     * 设置视频画面。
     * @param localSurface 本地视频
     * @param remoteSurface 对方视频
     */
    public void setSurfaceView(LocalSurfaceView localSurface, OppositeSurfaceView remoteSurface){
        LogUtil.i(TAG, "setSurfaceView");
        CloudTalkOperator.getInstance().setSurfaceView(localSurface, remoteSurface);
    }

    /**
     * 设置对讲状态改变监听器。
     * @param listener 对讲状态改变监听器
     */
    public void setOnCloudTalkStatusChangedListener(OnCloudTalkStatusChangedListener listener){
        LogUtil.i(TAG, "setOnCloudTalkStatusChangedListener");
        CloudTalkOperator.getInstance().setOnCloudTalkStatusChangedListener(listener);
    }

    /**
     * 向服务器请求被呼通道号。
     * @param addr 呼叫服务地址
     * @param areaId 区域ID
     * @param mac 终端MAC地址
     * @param callback 结果回调
     */
    public void requestCalledAccount(String addr, String areaId, String mac, IResultDataCallback<String, GLOBAL_STATUS> callback){
        LogUtil.i(TAG, "requestCalledAccount addr:" + addr + ", areaid:" + areaId + ", mac:" + mac);
        CloudTalkOperator.getInstance().requestCalledAccount(addr, areaId, mac, callback);
    }

    /**
     * 切换前后摄像头。
     */
    public void switchCamera(){
        LogUtil.i(TAG, "switchCamera");
        CloudTalkOperator.getInstance().switchCamera();
    }

    /**
     * 关闭摄像头。
     */
    public void closeCamera(){
        LogUtil.i(TAG, "closeCamera");
        // 轮询等待开关摄像头
        processGlobalTimer(ACTION.CLCAMERA_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().closeCamera();
            }
        });
    }

    /**
     * 打开摄像头。
     */
    public void openCamera(){
        LogUtil.i(TAG, "openCamera");
        // 轮询等待开关摄像头
        processGlobalTimer(ACTION.OPCAMERA_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().openCamera();
            }
        });
    }

    /**
     * 关闭拾音。
     */
    public void closePickup(){
        LogUtil.i(TAG, "closePickup");
        // 轮询等待开关麦克风
        processGlobalTimer(ACTION.CLPICKUP_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().closePickup();
            }
        });
    }

    /**
     * 打开拾音。
     */
    public void openPickup(){
        LogUtil.i(TAG, "openPickup");
        // 轮询等待开关麦克风
        processGlobalTimer(ACTION.OPPICKUP_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().openPickup();
            }
        });
    }

    /**
     * 设置新呼叫监听器。
     * @param listener 新呼叫监听器
     */
    public void setOnNewCallListener(OnNewCallListener listener) {
        LogUtil.i(TAG, "setOnNewCallListener");
        // Stored straight into the static CloudTalk field instead of going through the operator;
        // each call replaces the previous listener.
        CloudTalk.onNewCallListener = listener;
    }

    /**
     * 发起视频呼叫，无需请求被呼通道号。
     * @param addr 呼叫服务地址
     * @param areaId 区域ID
     * @param appcallname 主叫呼叫名
     * @param localAccount 本地通道号
     * @param remoteAccount 被呼通道号
     */
    public void makeVideoCall(final String addr, final String areaId,
                              final String appcallname,
                              String localAccount,
                              String remoteAccount){
        LogUtil.i(TAG, "makeVideoCall addr:" + addr + ",areaid:" + areaId + ",mcallname:" + appcallname + ",localAccount:" + localAccount + ",otherAccount:" + remoteAccount);
        LogUtil.s(TAG, ">>>>>>>>>>>>>");
        LogUtil.s(TAG, "主叫发起呼叫，被叫号码：" + remoteAccount);
        // 主叫发起呼叫，自身为主叫
        CloudTalk.Session.identity = IDENTITY.HOST;
        // 刷新时间基准
        CloudTalk.Session.lastLocalOnlineTimeStamp = SystemClock.elapsedRealtime();

        // 启动会话保持服务
        CloudTalkService.getInstance().startSessionService();
        
        // 启动连接超时计时器
        LogUtil.s(TAG, "设置连接超时，超时时间：" + CloudTalk.Session.connectTimeout);
        // The length is read from CloudTalk.Session.connectTimeout at this moment, so a new
        // timeout must be set before the call starts. When it fires, the listener, if any,
        // receives ES_CONNECTION_TIMEOUT.
        ActionTimeoutFlagsesUtil.put("CONNECT_TIMEOUT", new TimeoutFlags("CONNECT_TIMEOUT",
                CloudTalk.Session.connectTimeout, new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "CONNECT TIMEOUT");
                if(CloudTalk.onCloudTalkStatusChangedListener!= null){
                    CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.ES_CONNECTION_TIMEOUT);
                }
            }
        }));

        // 启动等待接听超时计时器
        LogUtil.s(TAG, "设置等待接听超时，超时时间：" + CloudTalk.Session.waitAnswerTimeout);
        // A second, independent timeout under its own key. When it fires, the listener gets
        // NS_CALLED_NO_ANSWER.
        ActionTimeoutFlagsesUtil.put("WAIT_ANSWER_TIMEOUT", new TimeoutFlags("WAIT_ANSWER_TIMEOUT",
                CloudTalk.Session.waitAnswerTimeout, new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "WAIT ANSWER TIMEOUT");
                if(CloudTalk.onCloudTalkStatusChangedListener!= null){
                    CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_CALLED_NO_ANSWER);
                }
            }
        }));

        // 为本地发起的激活启动计时器
        processGlobalTimer(ACTION.ACTIVATE_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().activate(addr, areaId, appcallname, localAccount, remoteAccount);
            }
        });

        // 为本地发起的呼叫启动计时器
        processGlobalTimer(ACTION.CALL_SIGN, new IProcess() {
            @Override
            public boolean process() {
                // This is the same TimerFlags object processGlobalTimer is using. Its count was
                // already incremented before process() runs, so count 4 means the fourth attempt.
                TimerFlags info = ActionTimerFlagsMapUtil.get(ACTION.CALL_SIGN);
                boolean ret = false;
                // Trace: attempts 1 to 3 dial, and attempt 4 only forces a talk-client login and
                // returns false. Attempts 5 to 7 dial again, and attempt 8 logs in again. These
                // branches are reached only if MAX_TIMES lets the count get that high.
                if (info.count == 4 || info.count == 8) {
                    LogUtil.i(TAG, "makeVideoCall " + remoteAccount + " failed times is " + info.count + ", force to login TALK");
                    // 尝试强制登录
                    String name = CloudTalk.localAccount.toLowerCase();
                    String pwd = CloudTalk.localAccount.toLowerCase();
                    LogUtil.s(TAG, "由于暂时无法呼通被叫，尝试重新登录云对讲");
                    // A null callback means the login result is not checked here. The next tick
                    // simply tries dialling again.
                    CloudTalkClient.getInstance().getTalkClient().login(name, pwd, null);
                } else {
                    ret = CloudTalkOperator.getInstance().makeVideoCall(addr, areaId, appcallname, localAccount, remoteAccount);
                }
                return ret;
            }
        });
    }
    
    /**
     * 发起视频呼叫，需要请求被呼通道号。
     * @param addr 呼叫服务地址
     * @param areaId 区域ID
     * @param appcallname 主叫呼叫名
     */
    public void makeVideoCall(final String addr, final String areaId,
                              final String appcallname){
        LogUtil.i(TAG, "makeVideoCall addr:" + addr + ",areaid:" + areaId + ",mcallname:" + appcallname);
        // The called account is requested with an empty MAC. On success the five-argument overload
        // is used with the current CloudTalk.localAccount. On failure the status is passed to the
        // listener and no call timers are started.
        CloudTalkOperator.getInstance().requestCalledAccount(addr, areaId, "",  new IResultDataCallback<String, GLOBAL_STATUS>() {
            @Override
            public void success(String result) {
                makeVideoCall(addr, areaId, appcallname, CloudTalk.localAccount, result);
            }

            @Override
            public void fail(GLOBAL_STATUS result) {
                if(CloudTalk.onCloudTalkStatusChangedListener!= null){
                    CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(result);
                }
            }
        });
    }

    /**
     * 发起视频呼叫，无需请求被呼通道号。
     * @param addr 呼叫服务地址
     * @param areaId 区域ID
     * @param appcallname 主叫呼叫名
     * @param remoteAccount 被呼通道号
     */
    public void makeVideoCall(final String addr, final String areaId,
                              final String appcallname,
                              String remoteAccount){
        LogUtil.i(TAG, "makeVideoCall addr:" + addr + ",areaid:" + areaId + ",mcallname:" + appcallname + ",otherAccount:" + remoteAccount);

        // CloudTalk.localAccount is read when this method is called, not stored earlier.
        makeVideoCall(addr, areaId, appcallname, CloudTalk.localAccount, remoteAccount);
    }

    /**
     * 上传图片。
     * @param filename 图片文件路径
     * @param callback 上传结果回调
     */
    public void uploadImage(final String filename, final IResultCallback callback){
        LogUtil.i(TAG, "uploadImage path:" + filename);
        // 为UPIMG启动计时器
        processGlobalTimer(ACTION.UPIMG_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().uploadImage(filename, callback);
            }
        });
    }

    /**
     * 下载服务器上的图片。
     * @param callback 获取结果
     */
    public void downLoadImage(final IResultSuccessDataCallback<String> callback){
        LogUtil.i(TAG, "downloadImage");
        // 为DOIMG启动计时器
        processGlobalTimer(ACTION.DOIMG_SIGN, new IProcess() {
            @Override
            public boolean process() {
                return CloudTalkOperator.getInstance().downloadImage(callback);
            }
        });
    }

    /**
     * 设置开锁通知监听器。
     * @param listener 开锁通知监听器
     */
    public void setOpenLockEventListener(OpenLockEventListener listener){
        LogUtil.i(TAG, "setOpenLockEventListener listener:" + listener);
        CloudTalkOperator.getInstance().setOpenLockEventListener(listener);
    }

    /**
     * 可重试的流程执行函数
     * @param action 要执行的动作
     * @param process 每次重试时执行的操作
     */
    private void processGlobalTimer(final ACTION action, final IProcess process) {
        // Every action needs a TimerFlags entry registered in ActionTimerFlagsMapUtil. That entry
        // holds the retry interval, the try limit, the running count and the stop flag.
        final TimerFlags info = ActionTimerFlagsMapUtil.get(action);
        if(info == null){
            LogUtil.e(TAG, "TimerFlags for action:" + action + " is NOT exist.");
            return;
        } else{
            // Only the stop flag is cleared when a run starts. The count is not reset here, so it
            // carries over from earlier runs of the same action.
            ActionTimerFlagsMapUtil.setTimerFlagsStop(action, false);

            // 开启计时器，若计时过程中未收到响应，定时重发
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "processGlobalTimer run action:" + action + ", TimerFlags info:" + info);

                    // 判断是否已经接收到响应
                    if(info.stop){
                        LogUtil.i(TAG, "action:" + action + ", stoped, setLocalCallStatus:" + action.STATUS);
                        GlobalTimer.getInstance().cancel(action);
                        // ANY means the action has no call status of its own, so the local status
                        // is left unchanged.
                        if(action.STATUS != CALL_STATUS.ANY) {
                            SessionUtil.setLocalCallStatus(action.STATUS);
                        }
                        return;
                    }

                    // 判断是否操作过多
                    if(info.count >= info.MAX_TIMES){
                        LogUtil.i(TAG, "action:" + action + ", max times.");
                        info.stop = true;
                        GlobalTimer.getInstance().cancel(action);
                        // 回调一次
                        if(CloudTalk.onCloudTalkStatusChangedListener != null) {
                            CloudTalk.onCloudTalkStatusChangedListener.onLocalStatusChanged(action, false);
                        }
                        return;
                    }
                    // The count goes up before the attempt, so process() always sees the number of
                    // the attempt in progress.
                    info.count++;

                    // 执行操作
                    if(process != null) {
                        if(process.process()){
                            LogUtil.i(TAG, "process action:" + action + " true.");
                            // The request is reported with the other terminal's id from the
                            // session. This happens before the timer is cancelled and the status
                            // applied.
                            CloudTalkOperator.getInstance().reportRequest(true, action, CloudTalk.Session.otherTernid);
                            // true 表示该操作正常执行完毕，取消当前计时器
                            GlobalTimer.getInstance().cancel(action);
                            if(action.STATUS != CALL_STATUS.ANY) {
                                SessionUtil.setLocalCallStatus(action.STATUS);
                            }
                        }
                    }
                }
            };
            // The first attempt runs with no delay, then one runs every INTERVAL until one of the
            // exits above cancels the timer for this action.
            GlobalTimer.getInstance().schedule(action, task, 0, info.INTERVAL);
        }
    }

    /**
     * 强制关闭摄像头。
     */
    public void forceCloseCamera(){
        LogUtil.i(TAG, "forceCloseCamera");
        // Unlike closeCamera, this calls the operator once directly, with no retry timer or stop
        // flag.
        CloudTalkOperator.getInstance().forceCloseCamera();
    }
}
