/*
 * Routes messages that arrive from the IM layer to listeners registered by upper layers, as one
 * shared instance. It lazily creates the IM and talk client adapters, holds one listener per
 * message kind and holds the current IOperator; a second call to a setter replaces the earlier
 * listener. Pull, report and activate-response messages are turned into a
 * PullResponseModel.TalkqueueBean and delivered to querySuccess on onPullResponseListener. Before
 * delivery, pull and report messages are checked against the call status and session id in
 * CloudTalk.Session. Call requests and auth responses go to their own listeners, and a message
 * with no listener set is dropped.
 */
package com.taldera.cloudtalksdk.newsdk.network;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IOperator;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportResponseModel;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import net.ralvolio.mobileimsdk.android.utils.BeanConvertor;

/**
 * 主要用于使程序底层数据可以发送到上层.
 */
public class CloudTalkClient {
    private static CloudTalkClient instance;
    private final static String TAG = CloudTalkClient.class.getSimpleName();

    /**
     * Set by ImOperator.getInstance when the operator is first created.
     */
    private IOperator operator;

    private IImClient.OnPullResponseListener onPullResponseListener = null;
    private IImClient.OnActivateResponseListener onActivateResponseListener = null;
    private IImClient.OnActivateRequestListener onActivateRequestListener = null;
    private IImClient.OnAuthResponseListener onAuthResponseListener = null;


    private IImClient imClient;
    private ITalkClient talkClient;

    public static CloudTalkClient getInstance() {
        if (instance == null) {
            instance = new CloudTalkClient();
        }
        return instance;
    }

    /**
     * Created on first use and then reused, so every caller shares one IM client adapter.
     */
    public IImClient getImClient() {
        if (imClient == null) {
            imClient = new MobileImSdkImClientAdapter();
        }
        return imClient;
    }

    public ITalkClient getTalkClient() {
        if (talkClient == null) {
            talkClient = new HyphenateTalkClientAdapter();
        }
        return talkClient;
    }

    public void setOnActivateRequestListener(IImClient.OnActivateRequestListener l) {
        onActivateRequestListener = l;
    }

    public void setOnActivateResponseListener(IImClient.OnActivateResponseListener l) {
        onActivateResponseListener = l;
    }

    public void setOnPullResponseListener(IImClient.OnPullResponseListener l) {
        onPullResponseListener = l;
    }

    /**
     * With no listener registered, the push is dropped without a warning; ImOperator.init
     * registers the listener that queues calls.
     */
    public void processOnActivateRequest(CallRequestPushModel callRequestPushModel) {
        LogUtil.i(TAG, "processOnActivateRequest callRequestPushModel:" + callRequestPushModel);

        if (onActivateRequestListener != null) {
            onActivateRequestListener.onActivateRequest(callRequestPushModel);
        }
    }

    public void processOnActivateResponse(CallResponseModel callResponseModel) {
        LogUtil.i(TAG, "processOnActivateResponse callResponseModel:" + callResponseModel);

        if (onActivateResponseListener != null) {
            onActivateResponseListener.onActivateResponse(callResponseModel);
        }
        // The activate response is also forwarded as a queue update. After the activate listener,
        // if one is set, it is converted into a TalkqueueBean and passed to querySuccess, with no
        // session-id check on this path.
        PullResponseModel.TalkqueueBean bean = new PullResponseModel.TalkqueueBean();
        BeanConvertor.convertCallResponseModelToTalkqueueBean(callResponseModel, bean);
        if (bean != null) {
            if (onPullResponseListener != null) {
                onPullResponseListener.querySuccess(bean);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
        }
    }

    public void processOnPullResponse(PullResponseModel pullResponseModel) {
        LogUtil.i(TAG, "processOnPullResponse pullResponseModel:" + pullResponseModel);
        // Once the local call has ended, pull responses are ignored without notifying the
        // listener.
        if (CloudTalk.Session.localCallStatus == CALL_STATUS.ENDCALL) {
            LogUtil.i(TAG, "LOCAL call status:" + CALL_STATUS.ENDCALL + " return.");
            return;
        }

        // Both session ids must be non-negative and equal. For example, a local id of 12 with a
        // received id of 13, or a local id of -1, is reported as ES_SESSION_ID_INVALID.
        if ((CloudTalk.Session.sessid < 0) || pullResponseModel.getSessid() < 0 || CloudTalk
                .Session.sessid != pullResponseModel.getSessid()) {
            if (onPullResponseListener != null) {
                onPullResponseListener.failed(GLOBAL_STATUS.ES_SESSION_ID_INVALID);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
            LogUtil.w(TAG, "Session ID INVALID");
            return;
        }

        // A response that carries no talk queue is reported as ES_QUERY_FAIL.
        PullResponseModel.TalkqueueBean bean = pullResponseModel.getTalkqueue();
        if (bean != null) {
            if (onPullResponseListener != null) {
                onPullResponseListener.querySuccess(bean);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
        } else {
            if (onPullResponseListener != null) {
                onPullResponseListener.failed(GLOBAL_STATUS.ES_QUERY_FAIL);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
        }
    }

    public void processOnReportResponse(ReportResponseModel reportResponseModel) {
        LogUtil.i(TAG, "processOnReportResponse reportResponseModel:" + reportResponseModel);
        PullResponseModel.TalkqueueBean bean = new PullResponseModel.TalkqueueBean();
        // Here negative or mismatched session ids are only logged, with no failed callback. This
        // path has no ENDCALL check.
        if ((CloudTalk.Session.sessid < 0) || reportResponseModel.getSessid() < 0 || CloudTalk
                .Session.sessid != reportResponseModel.getSessid()) {
            LogUtil.w(TAG, "Response ERROR, session local:" + CloudTalk.Session.sessid +
                    ",recv:" + reportResponseModel.getSessid() + ",IGNORE package");
            return;
        }

        // Fills the bean from the report and the local session identity, then delivers it as a
        // queue update.
        BeanConvertor.convertReportResponseModelToTalkqueueBean(reportResponseModel, bean, CloudTalk.Session.identity);
        if (bean != null) {
            if (getInstance().onPullResponseListener != null) {
                getInstance().onPullResponseListener.querySuccess(bean);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
        }
    }

    public void processOnReportRequest(ReportRequestModel reportRequestModel) {
        LogUtil.i(TAG, "processOnReportRequest reportRequestModel:" + reportRequestModel);
        PullResponseModel.TalkqueueBean bean = new PullResponseModel.TalkqueueBean();
        // Incoming reports are dropped once the local call has ended. The session ids are then
        // compared as in processOnReportResponse, and a mismatch is only logged.
        if (CloudTalk.Session.localCallStatus == CALL_STATUS.ENDCALL) {
            LogUtil.i(TAG, "LOCAL call status:" + CALL_STATUS.ENDCALL + " return.");
            return;
        }
        // 正常呼叫
        if (((CloudTalk.Session.sessid < 0))
                || reportRequestModel.getSessid() < 0 || CloudTalk.Session.sessid != reportRequestModel
                .getSessid()) {
            LogUtil.w(TAG, "Request ERROR, session local:" + CloudTalk.Session.sessid +
                    ",recv:" + reportRequestModel.getSessid() + ",IGNORE package");
            return;
        }
        BeanConvertor.convertReportRequestModelToTalkqueueBean(reportRequestModel, bean, CloudTalk
                .Session.identity);
        if (bean != null) {
            if (getInstance().onPullResponseListener != null) {
                getInstance().onPullResponseListener.querySuccess(bean);
            } else {
                LogUtil.w(TAG, "onPullResponseListener == null");
            }
        }
    }

    public IOperator getOperator() {
        return operator;
    }

    public void setOperator(IOperator operator) {
        this.operator = operator;
    }

    public void processOnAuthResponse(AuthResponseModel authResponseModel) {
        LogUtil.i(TAG, "processOnAuthResponse authResponseModel:" + authResponseModel);

        // Only the listener most recently set through setOnAuthResponseListener receives the
        // response; ImOperator.auth installs a new one for each request.
        if (getInstance().onAuthResponseListener != null) {
            getInstance().onAuthResponseListener.onAuthResponse(authResponseModel);
        } else {
            LogUtil.w(TAG, "onAuthResponseListener == null");
        }
    }

    public void setOnAuthResponseListener(IImClient.OnAuthResponseListener onAuthResponseListener) {
        this.onAuthResponseListener = onAuthResponseListener;
    }
}
