/*
 * Consumes the call-status messages queued in CloudTalk.Session.callStatusMessages and turns each
 * one into session updates, retry-timer and timeout-flag changes, and listener callbacks. run
 * loops while the running flag holds. On each pass it checks how old the local online timestamp
 * is, polls the queue with a 100 ms wait, decides which call record is local and which is the
 * other side from the session identity, and hands both to analysisCall. analysisCall measures the
 * other side's delay, then compares each action's status against a per-side map, so only changed
 * actions are reported and dispatched through processAction. processAction routes by action code
 * to a handler that builds a Process subclass, and process picks one of eight hooks by position,
 * identity and outcome.
 */
package com.taldera.cloudtalksdk.newsdk.core.threads;

import android.os.SystemClock;

import com.taldera.cloudtalksdk.newsdk.api.CloudTalkHelper;
import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.POSITION;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalkOperator;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimerFlagsMapUtil;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 解析线程
 */

public class AnalysisSafeThread extends SafeThread {
    private final static String TAG = AnalysisSafeThread.class.getSimpleName();

    /**
     * Gives the thread its class's simple name, so it can be told apart in thread listings and
     * logs.
     */
    public AnalysisSafeThread(){
        setName(AnalysisSafeThread.class.getSimpleName());
    }

    /**
     * Eight empty hooks, one for each position × identity × outcome combination. Each sign handler
     * overrides only the combinations it reacts to, and any combination it leaves out does
     * nothing.
     */
    public class Process {
        void process_LOCAL_HOST_SUCCESS() {

        }

        void process_LOCAL_HOST_FAIL() {

        }

        void process_LOCAL_CALLED_SUCCESS() {

        }

        void process_LOCAL_CALLED_FAIL() {

        }

        void process_OTHER_HOST_SUCCESS() {

        }

        void process_OTHER_HOST_FAIL() {

        }

        void process_OTHER_CALLED_SUCCESS() {

        }

        void process_OTHER_CALLED_FAIL() {

        }
    }

    /**
     * Status 1 selects the SUCCESS hook and any other value selects FAIL, including 0 and the -1
     * default. A position other than LOCAL goes to the OTHER branch and an identity other than
     * HOST goes to CALLED. For example, LOCAL, CALLED, status 0 calls process_LOCAL_CALLED_FAIL.
     */
    private void process(Process process, POSITION position, IDENTITY identity, int status) {
        if (process == null)
            return;

        // status 1 means success
        if (position == POSITION.LOCAL) {
            if (identity == IDENTITY.HOST) {
                if (status == 1) {
                    process.process_LOCAL_HOST_SUCCESS();
                } else {
                    process.process_LOCAL_HOST_FAIL();
                }
            } else {
                if (status == 1) {
                    process.process_LOCAL_CALLED_SUCCESS();
                } else {
                    process.process_LOCAL_CALLED_FAIL();
                }
            }
        } else {
            if (identity == IDENTITY.HOST) {
                if (status == 1) {
                    process.process_OTHER_HOST_SUCCESS();
                } else {
                    process.process_OTHER_HOST_FAIL();
                }
            } else {
                if (status == 1) {
                    process.process_OTHER_CALLED_SUCCESS();
                } else {
                    process.process_OTHER_CALLED_FAIL();
                }
            }
        }
    }

    @Override
    public void run() {
        super.run();

        LogUtil.i(TAG, "run");

        // running is checked again right after the poll, so a stop requested during the 100 ms
        // wait exits without handling the message just taken.
        while (running) {
            // An empty timeout-flag set is treated as an abnormal end: the listener gets
            // NS_CALL_TIMEOUT and the thread finishes. At least one timeout flag must therefore be
            // registered before this thread starts, or it stops on its first pass.
            if (ActionTimeoutFlagsesUtil.size() <= 0) {
                LogUtil.w(TAG, "EXCEPT, who removes all timeout handler, stopSessionService");
                if (CloudTalk.onCloudTalkStatusChangedListener != null) {
                    CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_CALL_TIMEOUT);
                }
                break;
            }

            // Runs on every pass, whether or not a message arrives, so local offline detection
            // continues while the queue is idle, about every 300 ms.
            checkLocalNetwork();

            try {
                // Blocks for at most 100 ms and returns null if nothing arrives in that time.
                PullResponseModel.TalkqueueBean bean = CloudTalk.Session.callStatusMessages.poll(100, TimeUnit.MILLISECONDS);
                if (!running) {
                    break;
                } else if (bean == null) {
                    // Idle back-off: an empty poll plus this sleep makes each empty cycle roughly
                    // 300 ms.
                    Thread.sleep(200);
                } else {
                    LogUtil.i(TAG, "run size:" + CloudTalk.Session.callStatusMessages.size() + ",TalkqueueBean:" + bean);

                    // The bean's dtimestamp serves as the local reference point when the other
                    // side's upload delay is measured.
                    long dtimestamp = bean.getDtimestamp();

                    PullResponseModel.TalkqueueBean.CallBean bcall = null;
                    // Only the first bcall entry is used. A null or empty list leaves bcall null,
                    // and analysisCall then drops the whole message.
                    List<PullResponseModel.TalkqueueBean.CallBean> bcalls = bean.getBcall();
                    if (bcalls != null && bcalls.size() > 0) {
                        bcall = bcalls.get(0);
                    }

                    PullResponseModel.TalkqueueBean.CallBean zcall = bean.getZcall();
                    // For HOST the zcall record is treated as the local side and bcall as the
                    // other side. Every other identity swaps them.
                    if (CloudTalk.Session.identity == IDENTITY.HOST) {
                        analysisCall(IDENTITY.HOST, zcall, bcall, dtimestamp);
                    } else {
                        analysisCall(IDENTITY.CALLED, bcall, zcall, dtimestamp);
                    }

                    // Pause after each handled message, so a backlog drains at about one message
                    // per 200 ms.
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Age = elapsedRealtime minus lastLocalOnlineTimeStamp, sorted into three tiers. Above
     * offlineTimeMs it reports offline. Above 10000 ms it reports unstable and sets the flag.
     * Otherwise it reports recovery only when the flag was set. With offlineTimeMs at 30000, an
     * age of 12000 reports ES_LOCAL_NETWORK_INSTABLE. The offline tier is tested first, so an
     * offlineTimeMs at or below 10000 means the unstable tier never fires.
     */
    private void checkLocalNetwork() {
        if (!CloudTalkOperator.getInstance().isNetworkConnected()) {
            LogUtil.w(TAG, "GLOBAL_STATUS1:" + GLOBAL_STATUS.ES_LOCAL_ACCOUNT_OFFLINE);
            onCloudTalkStatusChanged(GLOBAL_STATUS.ES_LOCAL_ACCOUNT_OFFLINE);
        } else {
            // elapsedRealtime is monotonic and unaffected by wall-clock changes.
            // lastLocalOnlineTimeStamp must come from the same clock for the difference to make
            // sense.
            long currentTimeStamp = SystemClock.elapsedRealtime();
            long differentTime = currentTimeStamp - CloudTalk.Session.lastLocalOnlineTimeStamp;

            // The measured delay is published before classification, even when the result is
            // offline.
            CloudTalkHelper.getInstance().setLocalDelayMs(differentTime);

            // The offline and unstable reports repeat on every pass while the condition lasts.
            // They are not one-shot.
            if (differentTime > CloudTalk.Session.offlineTimeMs) {
                LogUtil.w(TAG, "GLOBAL_STATUS:" + GLOBAL_STATUS.ES_LOCAL_ACCOUNT_OFFLINE);
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_LOCAL_ACCOUNT_OFFLINE);
            } else if (differentTime > 10000) {
                LogUtil.w(TAG, "GLOBAL_STATUS:" + GLOBAL_STATUS.ES_LOCAL_NETWORK_INSTABLE);
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_LOCAL_NETWORK_INSTABLE);
                CloudTalk.Session.localNetworkInstable = true;
            } else {
                // The flag makes NS_NETWORK_CONNECTION_NORMAL fire once per recovery from the
                // unstable tier rather than on every pass.
                if (CloudTalk.Session.localNetworkInstable) {
                    CloudTalk.Session.localNetworkInstable = false;
                    LogUtil.i(TAG, "GLOBAL_STATUS:" + GLOBAL_STATUS.NS_NETWORK_CONNECTION_NORMAL);
                    onCloudTalkStatusChanged(GLOBAL_STATUS.NS_NETWORK_CONNECTION_NORMAL);
                }
            }
        }
    }

    /**
     * Uses the same tiers as the local check, but the delay is the difference between two
     * timestamps carried in the message, not a device clock reading. For example, 50000 minus
     * 38000 gives 12000, which reports ES_OTHER_NETWORK_INSTABLE when offlineTimeMs is above
     * 12000. It runs only for messages that carry both call records.
     */
    private void checkOtherNetwork(long localLastDownloadTimeStamp, long otherLastUploadTimeStamp) {
        long differentTime = localLastDownloadTimeStamp - otherLastUploadTimeStamp;

        CloudTalkHelper.getInstance().setOtherDelayMs(differentTime);

        if (differentTime > CloudTalk.Session.offlineTimeMs) {
            onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_ACCOUNT_OFFLINE);
            LogUtil.w(TAG, "GLOBAL_STATUS:" + GLOBAL_STATUS.ES_OTHER_ACCOUNT_OFFLINE);
        } else if (differentTime > 10000) {
            onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_NETWORK_INSTABLE);
            CloudTalk.Session.otherNetworkInstable = true;
            LogUtil.i(TAG, "GLOBAL_STATUS:" + GLOBAL_STATUS.ES_OTHER_NETWORK_INSTABLE);
        } else {
            if (CloudTalk.Session.otherNetworkInstable) {
                CloudTalk.Session.otherNetworkInstable = false;
                onCloudTalkStatusChanged(GLOBAL_STATUS.NS_NETWORK_CONNECTION_NORMAL);
                LogUtil.i(TAG, "GLOBAL_STATUS:" + GLOBAL_STATUS.NS_NETWORK_CONNECTION_NORMAL);
            }
        }
    }

    /**
     * Both records must be present. If either is null the message is skipped entirely, including
     * the delay check and the other call-status update.
     */
    private void analysisCall(IDENTITY identity, PullResponseModel.TalkqueueBean.CallBean localCallBean, PullResponseModel.TalkqueueBean.CallBean otherCallBean, long dtimestamp) {
        if (localCallBean == null || otherCallBean == null) {
            LogUtil.w(TAG, "localCallBean == null || otherCallBean == null");
            return;
        }

        checkOtherNetwork(dtimestamp, otherCallBean.getUtimestamp());

        // otherTernid is captured only once: while it is still 0 and the message carries a
        // positive value. Later, different values are ignored.
        if (CloudTalk.Session.otherTernid == 0 && otherCallBean.getTernid() > 0) {
            CloudTalk.Session.otherTernid = otherCallBean.getTernid();
            LogUtil.i(TAG, "update otherTernid:" + CloudTalk.Session.otherTernid);
        }

        // analysis local action
        List<PullResponseModel.TalkqueueBean.CallBean.ActionsBean> localActions = localCallBean.getActions();
        if (localActions != null) {
            for (PullResponseModel.TalkqueueBean.CallBean.ActionsBean action : localActions) {
                // An action not seen before reads as -1, so its first reported status always
                // counts as a change. A message repeating a known status is skipped. For example,
                // a stored 0 and an incoming 1 trigger the update, while 1 and 1 do nothing.
                int status = CloudTalk.Session.localActionStatusMap.get(action.getAction(), -1);
                if (status != action.getStatus()) {
                    status = action.getStatus();

                    // The map is updated before dispatch, so the same status arriving in the next
                    // message is not handled again.
                    CloudTalk.Session.localActionStatusMap.put(action.getAction(), status);

                    ACTION actionEnum = ACTION.valueOf(action.getAction());
                    LogUtil.i(TAG, "new action local action:" + actionEnum + ", status:" + status);
                    LogUtil.s(TAG, "本地动作更新：" + actionEnum + "，状态：" + status);

                    // The helper gets the latest local action and its result before any handler
                    // runs.
                    CloudTalkHelper.getInstance().setNewLocalAction(actionEnum);
                    CloudTalkHelper.getInstance().setNewLocalActionResult(status == 1);

                    // Only successful local actions notify the listener. A failed local action is
                    // still recorded and dispatched to processAction, but it produces no
                    // onLocalStatusChanged.
                    if (status == 1) {
                        onLocalStatusChanged(actionEnum, status == 1);
                        // 本地发起动作执行成功，结束重试
                        ActionTimerFlagsMapUtil.setTimerFlagsStop(actionEnum, true);
                    }

                    // local action trigger
                    processAction(POSITION.LOCAL, identity, action.getAction(), status);
                }
            }
        }

        // update other call status
        CALL_STATUS otherCallStatus = CALL_STATUS.valueOf(otherCallBean.getStatus());
        // Runs for every accepted message, even when no action changed. It sits between the local
        // and the other action passes.
        SessionUtil.setOtherCallStatus(otherCallStatus);
        LogUtil.i(TAG, "update call status, local:" + CloudTalk.Session.localCallStatus + ",other:" + CloudTalk.Session.otherCallStatus);

        // analysis other action
        List<PullResponseModel.TalkqueueBean.CallBean.ActionsBean> otherActions = otherCallBean.getActions();
        if (otherActions != null) {
            for (PullResponseModel.TalkqueueBean.CallBean.ActionsBean action : otherActions) {
                // The other side has its own status map, so the same action code is tracked
                // separately for each side.
                int status = CloudTalk.Session.otherActionStatusMap.get(action.getAction(), -1);
                if (status != action.getStatus()) {
                    status = action.getStatus();

                    CloudTalk.Session.otherActionStatusMap.put(action.getAction(), status);

                    ACTION actionEnum = ACTION.valueOf(action.getAction());
                    LogUtil.i(TAG, "new action other action:" + actionEnum + ", status:" + status);
                    LogUtil.s(TAG, "对方动作更新：" + actionEnum + "，状态：" + status);

                    CloudTalkHelper.getInstance().setNewOtherAction(actionEnum);
                    CloudTalkHelper.getInstance().setNewOtherActionResult(status == 1);

                    // Unlike the local pass, other-side changes notify the listener on both
                    // success and failure.
                    onOtherStatusChanged(actionEnum, status == 1);

                    // other action trigger
                    processAction(POSITION.OTHER, identity, action.getAction(), status);
                }
            }
        }
    }

    /**
     * Maps an action code to its sign handler. A code with no branch here, such as CALL_SIGN's, is
     * only logged. Position and identity pass through unchanged, and process uses them to pick a
     * hook.
     */
    private void processAction(POSITION position, IDENTITY identity, int action, int status) {
        LogUtil.i(TAG, "processAction action:" + ACTION.valueOf(action) + ",position:" + position + ",identity:" + identity + ",status:" + status);

        if (action == ACTION.ACTIVATE_SIGN.CODE) {
            processActivateSign(position, identity, status);
        } else if (action == ACTION.REQVIDEO_SIGN.CODE) {
            processReqvideoSign(position, identity, status);
        } else if (action == ACTION.CONNECT_SIGN.CODE) {
            processConnectSign(position, identity, status);
        } else if (action == ACTION.ANSWER_SIGN.CODE) {
            processAnswerSign(position, identity, status);
        } else if (action == ACTION.UNLOCK_SIGN.CODE) {
            processUnlockSign(position, identity, status);
        } else if (action == ACTION.OPCAMERA_SIGN.CODE) {
            processOpcameraSign(position, identity, status);
        } else if (action == ACTION.OPPICKUP_SIGN.CODE) {
            processOppickupSign(position, identity, status);
        } else if (action == ACTION.CLPICKUP_SIGN.CODE) {
            processClpickupSign(position, identity, status);
        } else if (action == ACTION.HANGUP_SIGN.CODE) {
            processHangupSign(position, identity, status);
        } else if (action == ACTION.CANCEL_SIGN.CODE) {
            processCancelSign(position, identity, status);
        } else if (action == ACTION.REJECT_SIGN.CODE) {
            processRejectSign(position, identity, status);
        } else if (action == ACTION.TERMINAL_SIGN.CODE) {
            processTerminalSign(position, identity, status);
        } else if (action == ACTION.UPIMG_SIGN.CODE) {
            processUpimgSign(position, identity, status);
        } else if (action == ACTION.DOIMG_SIGN.CODE) {
            processDoimgSign(position, identity, status);
        } else if (action == ACTION.LOGIN_SIGN.CODE) {
            processLoginSign(position, identity, status);
        } else if (action == ACTION.LOGOUT_SIGN.CODE) {
            processLogoutSign(position, identity, status);
        } else if (action == ACTION.CLCAMERA_SIGN.CODE) {
            processClcameraSign(position, identity, status);
        }
    }

    /**
     * Only a successful ACTIVATE from the other side while this end is HOST stops the
     * ACTIVATE_SIGN retries.
     */
    private void processActivateSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            void process_LOCAL_HOST_SUCCESS() {

            }

            @Override
            public void process_OTHER_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.ACTIVATE_SIGN, true);
            }
        }, position, identity, status);
    }

    private void processReqvideoSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_OTHER_HOST_SUCCESS() {

            }

            @Override
            public void process_OTHER_CALLED_SUCCESS() {

            }
        }, position, identity, status);
    }

    /**
     * CONNECT success seen locally as CALLED, or from the other side as HOST, clears the dialing
     * timeout. The HOST case also stops CALL_SIGN retries.
     */
    private void processConnectSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                // Removing a timeout flag shrinks the set that run checks. If this was the last
                // flag, the next pass ends the thread with NS_CALL_TIMEOUT.
                ActionTimeoutFlagsesUtil.remove("CONNECT_TIMEOUT");
            }

            @Override
            public void process_LOCAL_CALLED_FAIL() {

            }

            @Override
            void process_OTHER_HOST_SUCCESS() {
                // finish dialing timeout
                ActionTimeoutFlagsesUtil.remove("CONNECT_TIMEOUT");

                // finish trying to make a call
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.CALL_SIGN, true);
            }

            @Override
            void process_OTHER_CALLED_SUCCESS() {

            }
        }, position, identity, status);
    }

    /**
     * An ANSWER success, whether local as CALLED or from the other side as HOST, moves the local
     * call to INCALL and drops both the connect and wait-answer timeouts. If these were the only
     * flags, run's next pass finds the set empty and stops the loop with NS_CALL_TIMEOUT.
     */
    private void processAnswerSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                SessionUtil.setLocalCallStatus(CALL_STATUS.INCALL);

                ActionTimeoutFlagsesUtil.remove("CONNECT_TIMEOUT");
                ActionTimeoutFlagsesUtil.remove("WAIT_ANSWER_TIMEOUT");
            }

            @Override
            public void process_LOCAL_CALLED_FAIL() {

            }

            @Override
            void process_OTHER_HOST_SUCCESS() {
                SessionUtil.setLocalCallStatus(CALL_STATUS.INCALL);

                ActionTimeoutFlagsesUtil.remove("CONNECT_TIMEOUT");
                ActionTimeoutFlagsesUtil.remove("WAIT_ANSWER_TIMEOUT");
            }

            @Override
            public void process_OTHER_HOST_FAIL() {

            }
        }, position, identity, status);
    }

    /**
     * Any successful UNLOCK, from either side and in either role, stops the UNLOCK_SIGN retries.
     * Failures have no effect.
     */
    private void processUnlockSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.UNLOCK_SIGN, true);
            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.UNLOCK_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.UNLOCK_SIGN, true);
            }

            @Override
            public void process_OTHER_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.UNLOCK_SIGN, true);
            }
        }, position, identity, status);
    }

    /**
     * A local camera-open success stops its retries. An other-side failure reports
     * ES_OTHER_VIDEO_OPEN_FAIL in either role.
     */
    private void processOpcameraSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.OPCAMERA_SIGN, true);
            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.OPCAMERA_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_VIDEO_OPEN_FAIL);
            }

            @Override
            public void process_OTHER_CALLED_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_VIDEO_OPEN_FAIL);
            }
        }, position, identity, status);
    }

    /**
     * Same pattern for opening the microphone: local success stops OPPICKUP_SIGN retries, and an
     * other-side failure reports ES_OTHER_MIC_OPEN_FAIL.
     */
    private void processOppickupSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.OPPICKUP_SIGN, true);
            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.OPPICKUP_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_MIC_OPEN_FAIL);
            }

            @Override
            public void process_OTHER_CALLED_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_MIC_OPEN_FAIL);
            }
        }, position, identity, status);
    }

    /**
     * Same pattern for closing the microphone: local success stops CLPICKUP_SIGN retries, and an
     * other-side failure reports ES_OTHER_MIC_CLOSE_FAIL.
     */
    private void processClpickupSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.CLPICKUP_SIGN, true);
            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.CLPICKUP_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_MIC_CLOSE_FAIL);
            }

            @Override
            public void process_OTHER_CALLED_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_MIC_CLOSE_FAIL);
            }
        }, position, identity, status);
    }

    /**
     * The local call is set to ENDCALL before dispatch, for any position, identity and status,
     * failure included. The hooks that follow have no body.
     */
    private void processHangupSign(POSITION position, IDENTITY identity, int status) {
        SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);
        process(new Process() {
            @Override
            public void process_OTHER_HOST_SUCCESS() {

            }

            @Override
            public void process_OTHER_HOST_FAIL() {

            }

            @Override
            public void process_OTHER_CALLED_SUCCESS() {

            }

            @Override
            public void process_OTHER_CALLED_FAIL() {

            }
        }, position, identity, status);
    }

    /**
     * Ends the local call as hangup does. A local CANCEL success as HOST also stops the
     * CANCEL_SIGN retries.
     */
    private void processCancelSign(POSITION position, IDENTITY identity, int status) {
        SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.CANCEL_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_SUCCESS() {

            }

            @Override
            public void process_OTHER_HOST_FAIL() {

            }
        }, position, identity, status);
    }

    /**
     * Ends the local call unconditionally, as hangup does. The overridden hooks have no body.
     */
    private void processRejectSign(POSITION position, IDENTITY identity, int status) {
        SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);
        process(new Process() {
            @Override
            void process_OTHER_CALLED_SUCCESS() {

            }

            @Override
            void process_OTHER_CALLED_FAIL() {

            }
        }, position, identity, status);
    }

    /**
     * Ends the local call unconditionally. All eight hooks are overridden with empty bodies, so
     * the status change is the only effect.
     */
    private void processTerminalSign(POSITION position, IDENTITY identity, int status) {
        SessionUtil.setLocalCallStatus(CALL_STATUS.ENDCALL);
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {

            }

            @Override
            public void process_LOCAL_HOST_FAIL() {

            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {

            }

            @Override
            public void process_LOCAL_CALLED_FAIL() {

            }

            @Override
            public void process_OTHER_HOST_SUCCESS() {

            }

            @Override
            public void process_OTHER_HOST_FAIL() {

            }

            @Override
            public void process_OTHER_CALLED_SUCCESS() {

            }

            @Override
            public void process_OTHER_CALLED_FAIL() {

            }
        }, position, identity, status);
    }

    /**
     * Image upload: a local success stops UPIMG_SIGN retries, and an other-side failure reports
     * ES_OTHER_UPLOAD_IMAGE_FAIL.
     */
    private void processUpimgSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.UPIMG_SIGN, true);
            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.UPIMG_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_UPLOAD_IMAGE_FAIL);
            }

            @Override
            public void process_OTHER_CALLED_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_UPLOAD_IMAGE_FAIL);
            }
        }, position, identity, status);
    }

    /**
     * Image download: a local success stops DOIMG_SIGN retries, and an other-side failure reports
     * ES_OTHER_DOWNLOAD_IMAGE_FAIL.
     */
    private void processDoimgSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.DOIMG_SIGN, true);
            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.DOIMG_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_DOWNLOAD_IMAGE_FAIL);
            }

            @Override
            public void process_OTHER_CALLED_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_DOWNLOAD_IMAGE_FAIL);
            }
        }, position, identity, status);
    }

    /**
     * A LOGIN success seen locally as CALLED, or from the other side as HOST, stops the
     * ACTIVATE_SIGN retries, not a login-specific timer.
     */
    private void processLoginSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_OTHER_CALLED_SUCCESS() {

            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.ACTIVATE_SIGN, true);
            }

            @Override
            public void process_LOCAL_HOST_SUCCESS() {

            }

            @Override
            public void process_OTHER_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.ACTIVATE_SIGN, true);
            }
        }, position, identity, status);
    }

    private void processLogoutSign(POSITION position, IDENTITY identity, int status) {
        // The base Process has only empty hooks, so a LOGOUT change produces nothing beyond
        // processAction's log line.
        process(new Process(), position, identity, status);
    }

    /**
     * Camera close: a local success stops CLCAMERA_SIGN retries, and an other-side failure reports
     * ES_OTHER_VIDEO_CLOSE_FAIL.
     */
    private void processClcameraSign(POSITION position, IDENTITY identity, int status) {
        process(new Process() {
            @Override
            public void process_LOCAL_HOST_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.CLCAMERA_SIGN, true);
            }

            @Override
            public void process_LOCAL_CALLED_SUCCESS() {
                ActionTimerFlagsMapUtil.setTimerFlagsStop(ACTION.CLCAMERA_SIGN, true);
            }

            @Override
            public void process_OTHER_HOST_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_VIDEO_CLOSE_FAIL);
            }

            @Override
            public void process_OTHER_CALLED_FAIL() {
                onCloudTalkStatusChanged(GLOBAL_STATUS.ES_OTHER_VIDEO_CLOSE_FAIL);
            }
        }, position, identity, status);
    }

    /**
     * Each listener helper checks the static listener for null, so events are dropped while no
     * listener is set. Callbacks run synchronously on this thread, so a slow listener delays the
     * polling loop.
     */
    private void onLocalStatusChanged(ACTION action, boolean status) {
        if (CloudTalk.onCloudTalkStatusChangedListener != null) {
            CloudTalk.onCloudTalkStatusChangedListener.onLocalStatusChanged(action, status);
        }
    }

    private void onOtherStatusChanged(ACTION action, boolean status) {
        if (CloudTalk.onCloudTalkStatusChangedListener != null) {
            CloudTalk.onCloudTalkStatusChangedListener.onOtherStatusChanged(action, status);
        }
    }

    private void onCloudTalkStatusChanged(GLOBAL_STATUS globalStatus) {
        if (CloudTalk.onCloudTalkStatusChangedListener != null) {
            CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(globalStatus);
        }
    }

    /**
     * Same null-guarded forwarding, for call-status changes.
     */
    private void onCallStatusChanged(CALL_STATUS callStatus) {
        if (CloudTalk.onCloudTalkStatusChangedListener != null) {
            CloudTalk.onCloudTalkStatusChangedListener.onCallStatusChanged(callStatus);
        }
    }
}
