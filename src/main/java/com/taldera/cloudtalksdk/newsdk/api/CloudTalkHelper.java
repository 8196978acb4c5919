/*
 * Keeps one shared helper holding per-call values set by callers: each side's delay in
 * milliseconds, last ACTION and that action's result. It also exposes call state read live from
 * the static fields of CloudTalk.Session, and video metrics read from the EMClient call manager.
 * reset() should run before each new chat so the stored values start at 0, UNKNOWN_SIGN and false.
 * The Session and EMClient getters keep no copies; each call returns the current value.
 */
package com.taldera.cloudtalksdk.newsdk.api;

import com.hyphenate.chat.EMClient;
import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;

public class CloudTalkHelper {

    private static CloudTalkHelper instance;

    private long localDelayMs;
    private long otherDelayMs;

    private ACTION newLocalAction;
    private ACTION newOtherAction;

    private boolean newLocalActionResult;
    private boolean newOtherActionResult;

    /**
     * The first call creates the instance and later calls return the same one, so values set here
     * persist across calls until reset() or a setter changes them.
     */
    public static CloudTalkHelper getInstance() {
        if (null == instance) {
            instance = new CloudTalkHelper();
        }
        return instance;
    }

    /**
     * 每次重新聊天 都要重置一下信息
     */
    public void reset() {
        this.localDelayMs = 0;
        this.otherDelayMs = 0;
        // Before the first reset() both ACTION fields are null, not UNKNOWN_SIGN, because fields
        // start at Java defaults.
        this.newLocalAction = ACTION.UNKNOWN_SIGN;
        this.newOtherAction = ACTION.UNKNOWN_SIGN;
        this.newLocalActionResult = false;
        this.newOtherActionResult = false;
    }

    /**
     * 自己的延迟时间
     */
    public long getLocalDelayMs() {
        return localDelayMs;
    }

    public void setLocalDelayMs(long localDelayMs) {
        this.localDelayMs = localDelayMs;
    }

    /**
     * 对方的延迟时间
     */
    public long getOtherDelayMs() {
        return otherDelayMs;
    }

    public void setOtherDelayMs(long otherDelayMs) {
        this.otherDelayMs = otherDelayMs;
    }

    /**
     * 自己的状态信息
     */
    public CALL_STATUS getLocalStatus() {
        // This and the other Session getters read CloudTalk.Session on each call, so they follow
        // whatever that session currently holds.
        return CloudTalk.Session.localCallStatus;
    }

    /**
     * 其他人的状态信息
     */
    public CALL_STATUS getOtherStatus() {
        return CloudTalk.Session.otherCallStatus;
    }

    /**
     * 会话的状态信息
     */
    public CALL_STATUS getSessionStatus() {
        return CloudTalk.Session.callStatus;
    }

    /**
     * 自己的最后一个状态
     */
    public ACTION getNewLocalAction() {
        return newLocalAction;
    }

    public void setNewLocalAction(ACTION newLocalAction) {
        this.newLocalAction = newLocalAction;
    }

    /**
     * 对方的最后一个状态
     */
    public ACTION getNewOtherAction() {
        return newOtherAction;
    }

    public void setNewOtherAction(ACTION newOtherAction) {
        this.newOtherAction = newOtherAction;
    }

    /**
     * 自己最后一个状态的结果
     */
    public boolean isNewLocalActionResult() {
        return newLocalActionResult;
    }

    public void setNewLocalActionResult(boolean newLocalActionResult) {
        this.newLocalActionResult = newLocalActionResult;
    }

    /**
     * 对方最后一个状态的结果
     */
    public boolean isNewOtherActionResult() {
        return newOtherActionResult;
    }

    public void setNewOtherActionResult(boolean newOtherActionResult) {
        this.newOtherActionResult = newOtherActionResult;
    }

    /**
     * 是否收到请求
     */
    public boolean isReceivedTalkMessage() {
        return CloudTalk.Session.receivedTalkMessage;
    }

    /**
     * 获取id
     */
    public int getSessionId() {
        return CloudTalk.Session.sessid;
    }

    /**
     * 获取身份
     */
    public IDENTITY getIdentity() {
        return CloudTalk.Session.identity;
    }

    public String getTransferState() {
        // Callers get the call manager's current call state as a string, via toString.
        return EMClient.getInstance().callManager().getCallState().toString();
    }

    public boolean isDirectCall() {
        return EMClient.getInstance().callManager().isDirectCall();
    }

    public int getRemoteBitrate() {
        // Each video getter fetches the video call helper from EMClient again and returns its
        // current value, with no caching or averaging here.
        return EMClient.getInstance().callManager().getVideoCallHelper().getRemoteBitrate();
    }

    public int getVideoLostRate() {
        return EMClient.getInstance().callManager().getVideoCallHelper().getVideoLostRate();
    }

    public int getLocalBitrate() {
        return EMClient.getInstance().callManager().getVideoCallHelper().getLocalBitrate();
    }

    public int getVideoFrameRate() {
        return EMClient.getInstance().callManager().getVideoCallHelper().getVideoFrameRate();
    }

    public int getVideoLatency() {
        return EMClient.getInstance().callManager().getVideoCallHelper().getVideoLatency();
    }

    public int getVideoHeight() {
        return EMClient.getInstance().callManager().getVideoCallHelper().getVideoHeight();
    }

    public int getVideoWidth() {
        return EMClient.getInstance().callManager().getVideoCallHelper().getVideoWidth();
    }

}
