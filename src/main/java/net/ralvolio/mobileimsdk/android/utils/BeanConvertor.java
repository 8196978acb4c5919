package net.ralvolio.mobileimsdk.android.utils;

import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.model.CallResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel.TalkqueueBean;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel.TalkqueueBean.CallBean;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel.TalkqueueBean.CallBean.ActionsBean;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportResponseModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns a single activate response or action report into a talk queue entry like a pull reply:
 * the caller in zcall, the callee in bcall[0]. The side that did the action carries it; both
 * sides keep the call status the session already knows, stamped now.
 */
public class BeanConvertor
{
	public static void convertCallResponseModelToTalkqueueBean(CallResponseModel model, TalkqueueBean bean)
	{
		// Only the host gets an activate response: its own activation is the action.
		fill(bean, IDENTITY.HOST, true, ACTION.ACTIVATE_SIGN.CODE, model.getStatus(), CloudTalk.localTernid);
	}

	public static void convertReportResponseModelToTalkqueueBean(ReportResponseModel model, TalkqueueBean bean, IDENTITY identity)
	{
		// The server echoes the local side's own report.
		fill(bean, identity, true, model.getAction(), model.getStatus(), CloudTalk.localTernid);
	}

	public static void convertReportRequestModelToTalkqueueBean(ReportRequestModel model, TalkqueueBean bean, IDENTITY identity)
	{
		// A report from the peer: the peer did the action.
		fill(bean, identity, false, model.getAction(), model.getStatus(), model.getTernid());
	}

	/**
	 * localAction picks which side's CallBean carries the action, and identity picks which side is
	 * the caller. Example: a peer's report to a local callee has identity other than HOST and
	 * localAction false. So zcall is the peer with the action, and bcall[0] is the local side.
	 */
	private static void fill(TalkqueueBean bean, IDENTITY identity, boolean localAction, int action, int status, int actorTernid)
	{
		// One timestamp serves both sides and the entry, so they all match.
		long now = System.currentTimeMillis();
		ActionsBean actionsBean = new ActionsBean();
		actionsBean.setAction(action);
		actionsBean.setStatus(status);

		CallBean local = callBean(CloudTalk.localTernid, CloudTalk.Session.localCallStatus, now);
		// On a peer action, the peer's ternid comes from the report, not from the session.
		CallBean other = callBean(localAction ? CloudTalk.Session.otherTernid : actorTernid, CloudTalk.Session.otherCallStatus, now);
		(localAction ? local : other).getActions().add(actionsBean);

		boolean host = identity == IDENTITY.HOST;
		bean.setZcall(host ? local : other);
		// The single callee is copied into an ArrayList, so the list can still be added to.
		bean.setBcall(new ArrayList<CallBean>(Collections.singletonList(host ? other : local)));
		bean.setDtimestamp(now);
	}

	private static CallBean callBean(int ternid, CALL_STATUS status, long now)
	{
		CallBean callBean = new CallBean();
		callBean.setTernid(ternid);
		// Both sides take their status from the session. The report's status goes only on the
		// action.
		callBean.setStatus(status.CODE);
		callBean.setUtimestamp(now);
		callBean.setActions(new ArrayList<ActionsBean>());
		return callBean;
	}
}
