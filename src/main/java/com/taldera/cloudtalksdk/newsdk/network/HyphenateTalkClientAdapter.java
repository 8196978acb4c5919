/*
 * Adapts the Hyphenate call and messaging SDK to the ITalkClient interface. It initialises the SDK
 * once, in the app's main process only, and wraps account, login and call-control calls into
 * boolean results. It also turns SDK listener callbacks into updates of session state. The caller
 * sets up a call through makeVideoCall. The called side answers through connectHost, which the
 * call-state listener drives. Both paths read and write connectTalk and the static
 * CloudTalk.Session fields. Door-unlock requests and replies travel as CMD messages whose body is
 * Gson JSON tagged with the session id, and each is checked on receipt against the current peer
 * and session. init must run first, since it attaches the listeners and receiver that deinit
 * removes.
 */
package com.taldera.cloudtalksdk.newsdk.network;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.IResultCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultExCallback;
import com.taldera.cloudtalksdk.newsdk.common.OpenLockEventListener;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.McCallReceiver;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.LocalSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.OppositeSurfaceView;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class HyphenateTalkClientAdapter implements ITalkClient {

    private static final String TAG = HyphenateTalkClientAdapter.class.getSimpleName();

    /**
     * Action tags carried inside the JSON of open-lock CMD messages; the receiver compares the
     * parsed action against these two to tell a request from a reply.
     */
    private static final String CMD_REQUEST_OPEN_LOCK = "TALDERA_CMD_REQUEST_OPEN_LOCK";
    private static final String CMD_RESPONSE_OPEN_LOCK = "TALDERA_CMD_RESPONSE_OPEN_LOCK";
    private static final String FIELD_CMD = "CMD";
    private static final String FIELD_SESSION_ID = "SESSION_ID";
    private static final String FIELD_RESULT = "RESULT";
    private static final String FIELD_RESULT_TRUE = "TRUE";
    private static final String FIELD_RESULT_FALSE = "FALSE";



    private Context mContext;

    /**
     * Guards init and deinit so listeners and the broadcast receiver are attached and removed
     * once; it stays false when init returns early in a non-main process, so a later init tries
     * again.
     */
    private boolean sdkInited = false;

    /**
     * True once the incoming call has been answered or the peer accepted ours; connectHost checks
     * it to avoid answering twice, and rejectCall and endCall clear it.
     */
    private boolean connectTalk = false;
    /**
     * Kept from the last makeVideoCall so a host can redial the same peer with the same push
     * payload after the call network drops.
     */
    private CallRequestPushModel callRequestPushModel;
    /**
     * Only this method and the two make*Call methods set this peer; open-lock messages are sent to
     * it, and CMD messages from any other sender are dropped.
     */
    private String otherAccount;

    private OpenLockEventListener openLockEventListener;

    @Override
    public void setOpenLockEventListener(OpenLockEventListener listener) {
        this.openLockEventListener = listener;
    }

    private McCallReceiver mMcCallReceiver;

    /**
     * Registers for the SDK's incoming-call broadcast action at most once; the null check makes
     * repeat calls do nothing, and unregisterCallReceiver resets the field so registration can
     * happen again.
     */
    private void registerCallReceiver(Context context) {
        if (mMcCallReceiver == null) {
            mMcCallReceiver = new McCallReceiver();
            IntentFilter callFilter = new IntentFilter();
            String action = EMClient.getInstance().callManager().getIncomingCallBroadcastAction();
            LogUtil.i(TAG, "action: " + action);
            callFilter.addAction(action);
            context.registerReceiver(mMcCallReceiver, callFilter);
            LogUtil.i(TAG, "registerReceiver mMcCallReceiver");
        }
    }

    private void unregisterCallReceiver(Context context) {
        if (mMcCallReceiver != null) {
            LogUtil.i(TAG, "unregisterReceiver mMcCallReceiver");
            context.unregisterReceiver(mMcCallReceiver);
            mMcCallReceiver = null;
        }
    }

    // 连接监听
    // Connection listener
    private EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onConnected() {
            LogUtil.i(TAG, "EMConnectionListener onConnected");
        }

        @Override
        public void onDisconnected(int error) {
            LogUtil.i(TAG, "EMConnectionListener onDisconnected errorCode:" + error);
        }
    };


    /**
     * Returns the name of the running process whose pid matches, but only if that name resolves to
     * an installed package. A secondary process whose name is not a package fails the lookup and
     * is skipped, so the method returns null, as it also does when no process matches.
     */
    private String getAppName(Context context, int pID) {

        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List runningProcesses = am.getRunningAppProcesses();
        Iterator iterator = runningProcesses.iterator();
        PackageManager pm = context.getPackageManager();

        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator.next());
            try {
                if (info.pid == pID) {
                    // throws if the process name is not an installed package
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));

                    processName = info.processName;

                    return processName;
                }
            } catch (Exception e) {
                // not a package name, keep looking
            }
        }

        return processName;
    }


    @Override
    public boolean init(Context context) {
        LogUtil.i(TAG, "init");
        boolean result = true;

        if (!sdkInited) {

            // Stored so deinit can unregister the receiver with the same context init registered
            // it on.
            mContext = context;

            int pid = android.os.Process.myPid();
            String processAppName = getAppName(context, pid);

            LogUtil.i(TAG, "process app name : " + processAppName);

            // only initialize in the main application process
            if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {
                LogUtil.e(TAG, "enter the service process!");
                return false;
            }

            EMOptions options = new EMOptions();
            options.setAppKey("YOUR_ORG#YOUR_APP");
            // 不自动登录
            options.setAutoLogin(false);

            EMClient.getInstance().init(context, options);
            // 关闭调试模式
            EMClient.getInstance().setDebugMode(false);

            // Video calls are capped at 320x240 resolution, 80 to 256 kbps and 25 frames per
            // second.
            EMClient.getInstance().callManager().getCallOptions().setVideoResolution(320, 240);
            // 设置最大视频通话码率
            EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(256);
            // 设置最小视频通话码率
            EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(80);
            // 设置视频最大帧率
            EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(25);

            // The broadcast action is read from the call manager, so registration must follow
            // EMClient init.
            registerCallReceiver(context);

            LogUtil.i(TAG,"addConnectionListener:" + connectionListener);
            EMClient.getInstance().addConnectionListener(connectionListener);

            LogUtil.i(TAG,"addCallStateChangeListener:" + callStateChangeListener);
            EMClient.getInstance().callManager().addCallStateChangeListener(callStateChangeListener);

            LogUtil.i(TAG,"addMessageListener:" + messageListener);
            EMClient.getInstance().chatManager().addMessageListener(messageListener);

            // Set only after every listener is attached; the early return above leaves it false.
            sdkInited = true;
        }
        // Returns true on first setup and when already initialised; only the non-main-process case
        // returns false.
        return result;
    }

    @Override
    public boolean deinit() {
        // Detaches the same listener instances init attached and unregisters the receiver; it does
        // not log out.
        LogUtil.i(TAG,"deinit");
        boolean result = true;

        if (sdkInited) {

            // Remove all the listeners.
            EMClient.getInstance().removeConnectionListener(connectionListener);
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateChangeListener);
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);

            unregisterCallReceiver(mContext);

            sdkInited = false;

        }

        return result;
    }

    @Override
    public boolean isConnected() {
        return EMClient.getInstance().isConnected();
    }

    @Override
    public boolean isLogined() {
        // Reports the SDK's isLoggedInBefore state, which is not the same as a live connection;
        // isConnected covers that.
        return EMClient.getInstance().isLoggedInBefore();
    }

    @Override
    public boolean createAccount(String account, String password) {
        // Blocks on the SDK's registration call, and any HyphenateException it throws becomes a
        // false result.
        boolean result = true;
        try {
            // 调用sdk注册方法
            EMClient.getInstance().createAccount(account, password);

        } catch (final HyphenateException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean login(String userName, String password, final IResultExCallback callback) {
        // The return value is always true; the real outcome arrives later through callback, which
        // may be null.
        boolean result = true;
        LogUtil.i(TAG,"login userName:" + userName);

        EMClient.getInstance().login(userName, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LogUtil.i(TAG,"onSuccess");
                LogUtil.i(TAG,"isLogined:" + isLogined() + ",isConnected:" + isConnected());
                if (callback != null) {
                    callback.success();
                }

            }

            @Override
            public void onError(int code, String message) {
                // An authentication failure also raises a global account-error status before fail
                // is called. An already-logged-in error counts as success and returns early, so
                // fail is not called as well.
                LogUtil.e(TAG,"onError cod:" + code + ", msg:" + message);
                // 202: authentication failed
                if (code == 202) {
                    if(CloudTalk.onCloudTalkStatusChangedListener != null){
                        CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.ES_LOCAL_ACCOUNT_ERROR);
                    }
                // 200: user already logged in
                } else if (code == 200) {
                    LogUtil.e(TAG,"USER_ALREADY_LOGIN, return success");
                    if (callback != null) {
                        callback.success();
                    }
                    return;
                }

                if (callback != null) {
                    callback.fail();
                }

            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.progress(progress);
                }

            }
        });

        return result;
    }

    @Override
    public boolean logout() {
        LogUtil.i(TAG,"logout");
        boolean result = false;

        // The argument true is the SDK's unbind-token flag; only a return code of 0 counts as
        // success.
        int ret = EMClient.getInstance().logout(true);
        LogUtil.i(TAG,"ret:" + ret);
        if (ret == 0) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean makeVideoCall(String username, CallRequestPushModel pushModel) {
        LogUtil.i(TAG,"makeVideoCall username:" + username +",pushModel:" + pushModel);
        boolean result = true;
        // Peer and payload are saved before dialing, even if dialing then fails, so the
        // NETWORK_DISCONNECTED branch can redial with them.
        callRequestPushModel = pushModel;
        otherAccount = username;

        try {
            Gson gson = new Gson();
            // Gson serialises the push model into the call's ext string for the callee; a null
            // model serialises to the text null.
            String ext = gson.toJson(pushModel);
            EMClient.getInstance().callManager().makeVideoCall(username, ext);
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean makeVoiceCall(String username) {
        LogUtil.i(TAG,"makeVoiceCall username:" + username);
        boolean result = true;
        otherAccount = username;
        try {
            EMClient.getInstance().callManager().makeVoiceCall(username);
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void setSurfaceView(LocalSurfaceView localSurface, OppositeSurfaceView oppositeSurface) {
        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
    }

    @Override
    public boolean defaultConnectHost() {
        // Forces the talk-message flag on before delegating, so connectHost can only take its
        // already-connected branch or its answer branch.
        LogUtil.i(TAG,"defaultConnectHost receivedTalkMessage:" + CloudTalk.Session.receivedTalkMessage + ",connectTalk:" + connectTalk);
        // Default should be connect TALK
        CloudTalk.Session.receivedTalkMessage = true;
        return connectHost();
    }

    @Override
    public boolean connectHost() {
        // Answers the pending incoming call at most once. It returns false with no action until
        // receivedTalkMessage is set, and true with no action when connectTalk is already set.
        // Otherwise it calls answerCall and sets connectTalk only if that succeeds, so a failure
        // such as no active call leaves it false and a later call retries.
        LogUtil.i(TAG,"connectHost receivedTalkMessage:" + CloudTalk.Session.receivedTalkMessage + ",connectTalk:" + connectTalk);
        boolean result = true;
        if (!CloudTalk.Session.receivedTalkMessage) {
            LogUtil.i(TAG,"receivedTalkMessage is false, return");
            result = false;
        } else if (connectTalk) {
            LogUtil.i(TAG,"connectTalk is OK, return");
        } else {
            try {
                EMClient.getInstance().callManager().answerCall();
                connectTalk = true;
                LogUtil.i(TAG,"connectHost OK");
            } catch (EMNoActiveCallException e) {
                e.printStackTrace();
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    @Override
    public boolean answerCall() {
        return true;
    }

    @Override
    public boolean rejectCall() {
        LogUtil.i(TAG,"rejectCall");
        boolean result = true;
        // connectTalk is cleared before the SDK call, so even if rejecting throws, the next
        // connectHost will try to answer again.
        connectTalk = false;
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean endCall() {
        LogUtil.i(TAG,"endCall");
        boolean result = true;
        // Cleared before ending, as in rejectCall, so the flag is reset even when the SDK throws.
        connectTalk = false;
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean pauseVoiceTransfer() {
        LogUtil.i(TAG,"pauseVoiceTransfer");
        boolean result = true;
        // Returns false when the SDK throws; the call-state listener calls this on CONNECTING and
        // ACCEPTED and ignores the result.
        try {
            EMClient.getInstance().callManager().pauseVoiceTransfer();
        } catch (HyphenateException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean resumeVoiceTransfer() {
        LogUtil.i(TAG,"resumeVoiceTransfer");
        boolean result = true;
        try {
            EMClient.getInstance().callManager().resumeVoiceTransfer();
        } catch (HyphenateException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean pauseVideoTransfer() {
        LogUtil.i(TAG,"pauseVideoTransfer");
        boolean result = true;
        try {
            EMClient.getInstance().callManager().pauseVideoTransfer();
        } catch (HyphenateException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean resumeVideoTransfer() {
        LogUtil.i(TAG,"resumeVideoTransfer");
        boolean result = true;
        try {
            EMClient.getInstance().callManager().resumeVideoTransfer();
        } catch (HyphenateException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void switchCamera() {
        EMClient.getInstance().callManager().switchCamera();
    }

    @Override
    public void setResolution(int width, int height) {

    }

    @Override
    public void setVideoBitrate(int bitrateInKbps) {

    }

    /**
     * Gson serialises both fields by name, giving JSON such as
     * {"action":"TALDERA_CMD_REQUEST_OPEN_LOCK","sessionId":42}. That text is sent as the CMD
     * body's action string and parsed back into this class on receipt.
     */
    class RequestOpenLock {
        String action;
        int sessionId;

        public RequestOpenLock(String action, int sessionId) {
            this.action = action;
            this.sessionId = sessionId;
        }
    }

    /**
     * Adds the boolean result to the same JSON. Because it extends the request class, the receiver
     * can first parse a reply as a request to read its action and session id, then parse it again
     * to read result.
     */
    class ResponseOpenLock extends RequestOpenLock {
        boolean result;
        public ResponseOpenLock(String action, int sessionId, boolean result) {
            super(action, sessionId);
            this.result = result;
        }
    }

    /**
     * Pending callback for the last open-lock request. A new request replaces it, and the first
     * matching reply fires it once and clears it.
     */
    IResultCallback openLockCallback;

    @Override
    public void requestOpenLock(IResultCallback callback) {
        LogUtil.i(TAG,"requestOpenLock otherAccount:" + otherAccount);
        this.openLockCallback = callback;
        //creat a cmd message
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        Gson gson = new Gson();
        // The current session id is embedded so the receiver can drop commands that belong to an
        // earlier call.
        String json = gson.toJson(new RequestOpenLock(CMD_REQUEST_OPEN_LOCK, CloudTalk.Session.sessid));
        LogUtil.i(TAG,"json:" + json);

        EMCmdMessageBody cmdBody = new EMCmdMessageBody(json);
        // The target is whatever otherAccount holds when this runs.
        String toUsername = otherAccount;
        //set receiver
        cmdMsg.setTo(toUsername);
        //add message body
        cmdMsg.addBody(cmdBody);
        // openLockCallback is settled only when a reply arrives through onCmdMessageReceived.
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    @Override
    public void responseOpenLock(boolean result) {
        // Sends the local decision back to the peer, tagged with the local session id, so the
        // requester's session check accepts it only when both sides share the same id.
        LogUtil.i(TAG,"responseOpenLock result:" + result +",otherAccount:" + otherAccount);

        //creat a cmd message
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        Gson gson = new Gson();
        String json = gson.toJson(new ResponseOpenLock(CMD_RESPONSE_OPEN_LOCK, CloudTalk.Session.sessid, result));
        LogUtil.i(TAG,"json:" + json);

        EMCmdMessageBody cmdBody = new EMCmdMessageBody(json);
        String toUsername = otherAccount;
        //set receiver
        cmdMsg.setTo(toUsername);
        //add message body
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    @Override
    public void takePicture(String photoPath) {
        LogUtil.i(TAG,"takePicture:" + photoPath);
        File file = new File(photoPath);
        // Missing parent directories are created so the snapshot can be written to photoPath.
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }

        EMCallManager.EMVideoCallHelper callHelper = EMClient.getInstance().callManager().getVideoCallHelper();
        callHelper.takePicture(photoPath);
    }

    @Override
    public void setOtherAccount(String otherAccount) {
        this.otherAccount = otherAccount;
    }

    @Override
    public String getOtherAccount() {
        return this.otherAccount;
    }

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            LogUtil.i(TAG,"EMMessageListener onMessageReceived");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            LogUtil.i(TAG,"EMMessageListener onCmdMessageReceived");
            // Commands are ignored unless logged in and SessionUtil counts the local call status
            // as in-call, so commands that arrive outside a call do nothing.
            if (!isLogined()) {
                LogUtil.i(TAG,"NOT logined, return.");
                return;
            }

            if (!SessionUtil.isInCallStatus(CloudTalk.Session.localCallStatus)) {
                LogUtil.i(TAG,"LOCAL call status:" + CloudTalk.Session.localCallStatus + ", NOT in call, return.");
                return;
            }
            if (messages != null && messages.size() > 0) {
                String action = null;
                String json = null;
                int sessionId = 0;
                // Only the last message of a batch is handled; earlier commands in the same
                // delivery are dropped.
                EMMessage cmdMsg = messages.get(messages.size() - 1);

                String from = cmdMsg.getFrom();
                // The sender must match the current peer, ignoring case; a null sender or no known
                // peer also rejects the command.
                if (from == null || otherAccount == null || !from.equalsIgnoreCase(otherAccount)) {
                    LogUtil.w(TAG,"Sender:" + from + " is NOT the call peer:" + otherAccount + ", return.");
                    return;
                }

                EMCmdMessageBody cmdBody = (EMCmdMessageBody) cmdMsg.getBody();
                //get the action from the cmd message
                action = cmdBody.action();

                json = action;

                Gson gson = new Gson();
                // Every command is first parsed as a request, which reads only action and
                // sessionId, whatever its kind.
                RequestOpenLock req = gson.fromJson(json, RequestOpenLock.class);
                sessionId = req.sessionId;
                action = req.action;

                LogUtil.i(TAG,"action:" + action + ",sessionId:" + sessionId + ",json:" + json);
                // Example: a reply tagged 7 while the local session id is 8 is dropped here, so a
                // command from a previous call cannot trigger an unlock or settle a newer request.
                if (sessionId != CloudTalk.Session.sessid) {
                    LogUtil.w(TAG,"Session ID NOT valid.");
                    return;
                }

                // A request only notifies openLockEventListener; no reply is sent from here.
                if (action.equals(CMD_REQUEST_OPEN_LOCK)) {
                    if (openLockEventListener != null) {
                        openLockEventListener.onOpenLockEvent();
                    }
                } else if (action.equals(CMD_RESPONSE_OPEN_LOCK)) {
                    // A reply is parsed again to read result; if the JSON lacks that field, Gson
                    // leaves the primitive at false.
                    ResponseOpenLock res = gson.fromJson(json, ResponseOpenLock.class);
                    boolean result = res.result;
                    if (openLockCallback != null) {
                        if (result) {
                            openLockCallback.success();
                        } else {
                            openLockCallback.fail();
                        }
                        // Cleared after one use, so a duplicate reply in the same session is
                        // ignored.
                        openLockCallback = null;
                    }
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            LogUtil.i(TAG,"EMMessageListener onMessageRead");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            LogUtil.i(TAG,"EMMessageListener onMessageDelivered");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtil.i(TAG,"EMMessageListener onMessageChanged");
        }
    };

    /**
     * 通话状态监听
     * Call state listener
     */
    private EMCallStateChangeListener callStateChangeListener = new EMCallStateChangeListener() {

        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            // Call state changed.
            LogUtil.i(TAG,"callState:" + callState + ",error:" + error);
            LogUtil.s(TAG,"EM状态：" + callState + "，状态：" + error) ;
            // Only CONNECTING, CONNECTED, ACCEPTED and NETWORK_DISCONNECTED change behaviour; the
            // other states only log.
            switch (callState) {
                case IDLE:
                    LogUtil.i(TAG,"call in the idle state");
                    break;
                case RINGING:
                    LogUtil.i(TAG,"indicate an incoming call");
                    break;
                case ANSWERING:
                    LogUtil.i(TAG,"answering the incoming call");
                    break;
                case CONNECTING:
                    LogUtil.i(TAG,"try to reach the peers");
                    // Voice transfer is paused while the call is still being set up; a failure
                    // here is ignored.
                    pauseVoiceTransfer();
                    break;
                case CONNECTED:
                    LogUtil.i(TAG,"the peers has gotten connected but the call was not accepted by the receiver");
                    // On the called side the call is answered automatically once the peers
                    // connect, through defaultConnectHost, which also sets receivedTalkMessage;
                    // the connectTalk check prevents a second answer.
                    if (CloudTalk.Session.identity == IDENTITY.CALLED) {
                        if (!connectTalk) {
                            LogUtil.i(TAG,"call defaultConnectHost");
                            defaultConnectHost();
                        }
                    }
                    break;
                case ACCEPTED:
                    LogUtil.i(TAG,"the receiver has accepted the call");
                    // Voice stays paused unless the local status is already INCALL. The flags are
                    // then set as if connectHost had succeeded, so a later connectHost returns
                    // true without answering again.
                    if (!CloudTalk.Session.localCallStatus.equals(CALL_STATUS.INCALL)) {
                        pauseVoiceTransfer();
                    }
                    CloudTalk.Session.receivedTalkMessage = true;
                    connectTalk = true;
                    LogUtil.i(TAG,"force to connectHost OK");
                    break;
                case NETWORK_UNSTABLE:
                    LogUtil.i(TAG,"网络不稳定");
                    break;
                case NETWORK_NORMAL:
                    LogUtil.i(TAG,"网络正常");
                    break;
                case DISCONNECTED:
                    LogUtil.i(TAG,"已挂断");
                    break;
                case NETWORK_DISCONNECTED:
                    LogUtil.i(TAG,"TALK disconnected, identity:" + CloudTalk.Session.identity);
                    // Try to restart TALK
                    if (CloudTalk.Session.identity == IDENTITY.HOST) {
                        // Only the host redials, and only while the local status is CONNECTING or
                        // INCALL, reusing the peer and push model stored by the last
                        // makeVideoCall.
                        if (CloudTalk.Session.localCallStatus.equals(CALL_STATUS.CONNECTING) || CloudTalk.Session.localCallStatus.equals(CALL_STATUS.INCALL)) {
                            LogUtil.i(TAG,"TALK disconnected, remake Call:" + otherAccount +",callRequestPushModel:" + callRequestPushModel);
                            makeVideoCall(otherAccount, callRequestPushModel);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
