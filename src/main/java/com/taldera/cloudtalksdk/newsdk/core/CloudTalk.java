/*
 * Keeps all SDK state in static fields: login-level values and listeners on CloudTalk, and the
 * current call in the nested Session. reset returns everything to its start values, including the
 * timeout settings. resetSession clears only the per-call part, leaving the login, the queued call
 * parameters and sessionIdBlackList intact so that ended sessions stay ignored.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import android.util.SparseIntArray;

import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.OnNewCallListener;
import com.taldera.cloudtalksdk.newsdk.common.OnPrepareNewCallListener;
import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.common.TimerFlags;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * SDK 的全局状态：登录信息、监听器与当前会话（Session）
 */
public class CloudTalk {
    public static String localAccount;
    public static int oem;
    /**
     * IM 服务器分配的本地终端编号，未登录时为 -1
     */
    public static int localTernid = -1;

    /**
     * Final, so the status listener cannot be replaced, unlike the two call listeners below.
     */
    public static final OnCloudTalkStatusChangedListenerImpl onCloudTalkStatusChangedListener = new OnCloudTalkStatusChangedListenerImpl();
    public static OnNewCallListener onNewCallListener;
    public static OnPrepareNewCallListener onPrepareNewCallListener;

    /**
     * 已结束的会话ID，不再响应
     */
    public static final Collection<Integer> sessionIdBlackList = new CopyOnWriteArraySet<>();

    /**
     * Every member is static, so there is one call session per process.
     */
    public static class Session {
        /**
         * resetSession puts sessid and otherTernid back to 0.
         */
        public static int sessid = 0;
        public static int otherTernid = 0;
        /**
         * Neither reset nor resetSession touches serialnum.
         */
        public static int serialnum = 0;
        public static IDENTITY identity = IDENTITY.CALLED;

        public static CALL_STATUS localCallStatus = CALL_STATUS.INIT;
        public static CALL_STATUS otherCallStatus = CALL_STATUS.INIT;
        public static CALL_STATUS callStatus = CALL_STATUS.INIT;

        /**
         * Unbounded blocking queues. reset empties the two call-parameter queues; resetSession
         * empties only the status messages.
         */
        public static final BlockingQueue<CallInfo> callParamses = new LinkedBlockingQueue<>();
        public static final BlockingQueue<CallInfo> prepareCallParamses = new LinkedBlockingQueue<>();
        public static final BlockingQueue<PullResponseModel.TalkqueueBean> callStatusMessages = new LinkedBlockingQueue<>();

        /**
         * A plain HashMap, cleared through ActionTimeoutFlagsesUtil rather than directly.
         */
        public static final Map<String, TimeoutFlags> actionTimeoutFlagses = new HashMap<>();
        /**
         * Filled once in the static block. Neither reset touches it, so counts and stop flags
         * persist across sessions.
         */
        public static final Map<ACTION, TimerFlags> actionTimerFlagsMap = new ConcurrentHashMap<>();

        /**
         * Int-to-int maps for each side, emptied by resetSession.
         */
        public static final SparseIntArray localActionStatusMap = new SparseIntArray();
        public static final SparseIntArray otherActionStatusMap = new SparseIntArray();

        public static long lastLocalOnlineTimeStamp = 0;

        // 超时设置（毫秒）
        public static long connectTimeout = 30 * 1000;
        public static long waitAnswerTimeout = 60 * 1000;
        /**
         * 5 * 60 * 1000 is 300000 ms, or five minutes.
         */
        public static long callTimeout = 5 * 60 * 1000;
        public static long offlineTimeMs = 30 * 1000;

        public static boolean receivedTalkMessage = false;
        public static boolean localNetworkInstable = false;
        public static boolean otherNetworkInstable = false;

        static {
            // Runs at class load, so every ACTION has a TimerFlags before any lookup.
            for (ACTION action : ACTION.values()) {
                actionTimerFlagsMap.put(action, new TimerFlags(10, 2000));
            }
        }
    }

    /**
     * 重置全部状态（初始化时调用）
     */
    public static void reset() {
        // -1 marks the not-logged-in state.
        localTernid = -1;
        sessionIdBlackList.clear();
        Session.callParamses.clear();
        Session.prepareCallParamses.clear();
        // These restore the defaults, so they must match the field initialisers above: 30 s, 60 s,
        // 5 min and 30 s.
        Session.connectTimeout = 30 * 1000;
        Session.waitAnswerTimeout = 60 * 1000;
        Session.callTimeout = 5 * 60 * 1000;
        Session.offlineTimeMs = 30 * 1000;
        // Ends with the per-session reset, so one call clears both levels.
        resetSession();
    }

    /**
     * 重置会话（会话结束时调用）
     */
    public static void resetSession() {
        Session.sessid = 0;
        Session.otherTernid = 0;
        Session.identity = IDENTITY.CALLED;
        Session.localCallStatus = CALL_STATUS.INIT;
        Session.otherCallStatus = CALL_STATUS.INIT;
        Session.callStatus = CALL_STATUS.INIT;
        // callParamses and prepareCallParamses are not cleared here, so calls queued during a
        // session survive its end.
        Session.callStatusMessages.clear();
        ActionTimeoutFlagsesUtil.clear();
        Session.localActionStatusMap.clear();
        Session.otherActionStatusMap.clear();
        Session.receivedTalkMessage = false;
        Session.localNetworkInstable = false;
        Session.otherNetworkInstable = false;
    }
}
