/*
 * Process-wide static state for the intercom call flow. STATUS_* codes describe the local call
 * state kept in currentCallbackState, and SEND_* and CALLBACK_RESPONSE are message-type codes. The
 * remaining public fields hold the current session and the device role. Only the contact name and
 * the call state go through accessors, each guarded by its own lock object, so reading one never
 * waits on the other. The other public fields are read and written directly.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk;

public final class MCTalkbackConfig {

    /**
     * 待机状态
     */
    public static final int STATUS_IDLE = -1;
    /**
     * 正在呼叫
     */
    public static final int STATUS_CALLING = 0;
    /**
     * 结束通话
     */
    public static final int STATUS_END_CALL = 1;
    /**
     * 取消呼叫
     */
    public static final int STATUS_CANCEL_CALL = 2;
    /**
     * 正在通话
     */
    public static final int STATUS_IN_A_CALLING = 3;

    /**
     * 接听异常
     */
    public static final int STATUS_ACCEPT_ERROR = 4;

    /**
     * 轮询
     */
    public static final int SEND_POLLING = 0;
    /**
     * 登陆上线
     */
    public static final int SEND_ON_LINE = 1;
    /**
     * 等待呼叫
     */
    public static final int SEND_HX_READLY = 2;
    /**
     * 已经有用户接通
     */
    public static final int SEND_HX_CONNECTED = 3;

    /**
     * 回复应答
     */
    public static final int SEND_ANSWER = 4;
    /**
     * 发起呼叫
     */
    public static final int SEND_CALLING = 5;

    /**
     * 拒绝接听
     */
    public static final int SEND_REJECTED = 6;
    /**
     * 挂断
     */
    public static final int SEND_HUNG_UP = 7;

    /**
     * 开锁
     */
    public static final int SEND_UNLOCK = 8;

    /**
     * 回调应答
     */
    public static final int CALLBACK_RESPONSE = 15;
    /**
     * Starts at -1, the same value as STATUS_IDLE. As a plain public static, nothing here
     * serialises concurrent writers.
     */
    public static int oldOrder = -1;
    /**
     * 对讲功能sessionId
     */
    public static String callbackSessionId = null;
    public static boolean isHostDevice = false;
    public static boolean isHostAnswered = false;

    /**
     * Reached only through the synchronized accessors below, and starts in STATUS_IDLE.
     */
    private static int currentCallbackState = STATUS_IDLE;
    private static String contactsName = null;
    /**
     * Zero-length arrays serve only as monitor objects. They are private, so no outside code can
     * lock on them.
     */
    private static byte[] contactsNameLock = new byte[0];
    private static byte[] currentCallbackStateLock = new byte[0];

    public static String getContactsName() {
        synchronized (contactsNameLock) {
            return contactsName;
        }
    }

    public static void setContactsName(String contactsName) {
        synchronized (contactsNameLock) {
            MCTalkbackConfig.contactsName = contactsName;
        }
    }

    public static int getCurrentCallbackState() {
        synchronized (currentCallbackStateLock) {
            return currentCallbackState;
        }
    }

    public static void setCurrentCallbackState(int currentCallbackState) {
        synchronized (currentCallbackStateLock) {
            MCTalkbackConfig.currentCallbackState = currentCallbackState;
        }
    }

}
