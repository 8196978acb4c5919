/*
 * Manages the session's query, analysis and timeout worker threads, plus a separate call worker,
 * through one lazily created shared instance. startSessionService arms a session-wide timeout
 * whose action reports NS_END_CALL and then calls stopSessionService, so a session that runs too
 * long tears itself down. The start methods first discard a worker that exists but no longer runs,
 * then create and start a worker only where the field is null. The stop methods stop each worker
 * and null its field, so the next start builds a fresh one.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.core.threads.AnalysisSafeThread;
import com.taldera.cloudtalksdk.newsdk.core.threads.CallSafeThread;
import com.taldera.cloudtalksdk.newsdk.core.threads.QuerySafeThread;
import com.taldera.cloudtalksdk.newsdk.core.threads.TimeoutSafeThread;
import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.SessionUtil;

/**
 * Description:核心服务类
 * 	维护核心服务线程
 */
public class CloudTalkService {

	private static final String TAG = CloudTalkService.class.getSimpleName();

	private static CloudTalkService instance = null;

	private CallSafeThread callSafeThread;

	private QuerySafeThread querySafeThread;

	private AnalysisSafeThread analysisSafeThread;

	private TimeoutSafeThread timeoutSafeThread;

	/**
	 * Creates the instance on first call and returns that same object afterwards; the thread
	 * fields live on it, so every caller must go through this method to reach the same workers.
	 */
	public static CloudTalkService getInstance() {
		if(instance == null) {
			instance = new CloudTalkService();
		}
		return instance;
	}

	/**
	 * 开启会话的3个核心服务线程
	 */
	public void startSessionService() {
		LogUtil.i(TAG, "startSessionService");

		if(CloudTalkOperator.getInstance().isLogined()) {
			LogUtil.i(TAG, "isLogined force to set ONLINE");
			SessionUtil.setLocalCallStatus(CALL_STATUS.ONLINE);
		}

		//会话超时后通知NS_END_CALL
		long sessionTimeout = CloudTalk.Session.waitAnswerTimeout + CloudTalk.Session.callTimeout;
		// The timeout is the answer wait plus the call limit; for example, values of 30 and 60
		// give 90, in whatever unit those two fields use.
		LogUtil.i(TAG, "set session timeout:" + sessionTimeout);
		ActionTimeoutFlagsesUtil.put(
				"SESSION_TIMEOUT",
				new TimeoutFlags(
						"SESSION_TIMEOUT",
						sessionTimeout,
						new Runnable() {
							@Override
							public void run() {
								LogUtil.i(TAG, "ONLINE TIMEOUT");
								//通知
								if(CloudTalk.onCloudTalkStatusChangedListener != null)
									CloudTalk.onCloudTalkStatusChangedListener.onCloudTalkStatusChanged(GLOBAL_STATUS.NS_END_CALL);

								//关闭会话服务
								stopSessionService();
							}
						}
				)
		);

		// A worker that exists but has stopped running is joined and dropped here, so the null
		// checks below replace it rather than keep a dead thread.
		if(querySafeThread != null && !querySafeThread.isRunning()) {
			LogUtil.i(TAG, "querySafeThread tryJoin");
			querySafeThread.tryJoin();
			querySafeThread = null;
		}

		if(analysisSafeThread != null && !analysisSafeThread.isRunning()) {
			LogUtil.i(TAG, "analysisSafeThread tryJoin");
			analysisSafeThread.tryJoin();
			analysisSafeThread = null;
		}

		if(timeoutSafeThread != null && !timeoutSafeThread.isRunning()) {
			LogUtil.i(TAG, "timeoutSafeThread tryJoin");
			timeoutSafeThread.tryJoin();
			timeoutSafeThread = null;
		}

		// Only missing workers are created, so calling this while all three are running starts
		// nothing new.
		if(querySafeThread == null) {
			querySafeThread = new QuerySafeThread();
			querySafeThread.safeStart();
		}

		if(analysisSafeThread == null) {
			analysisSafeThread = new AnalysisSafeThread();
			analysisSafeThread.safeStart();
		}

		if(timeoutSafeThread == null) {
			timeoutSafeThread = new TimeoutSafeThread();
			timeoutSafeThread.safeStart();
		}

		LogUtil.s(TAG, "开启会话服务成功。");

	}

	/**
	 * 关闭会话服务线程并重置会话
	 */
	public void stopSessionService() {
		LogUtil.i(TAG, "stopSessionService");

		LogUtil.s(TAG, "关闭会话服务成功。");

		//将当前有效的SESSION_ID加入黑名单
		if(SessionUtil.isSessionIdValid(CloudTalk.Session.sessid)) {
			// The id is added to the blacklist before resetSession runs, so the blacklist receives
			// the id of the session being closed.
			LogUtil.i(TAG, "add " + CloudTalk.Session.sessid + " to black list.");
			CloudTalk.sessionIdBlackList.add(Integer.valueOf(CloudTalk.Session.sessid));
		}

		LogUtil.i(TAG, "call resetSession");
		CloudTalk.resetSession();

		//杀死线程 queryThread
		LogUtil.i(TAG, "querySafeThread safeStop");
		// Each field is nulled after safeStop, so a later startSessionService creates new workers
		// instead of reusing stopped ones.
		if(querySafeThread != null) {
			querySafeThread.safeStop();
			querySafeThread = null;
		}


		//杀死线程 analysisThread
		LogUtil.i(TAG, "analysisSafeThread safeStop");
		if(analysisSafeThread != null) {
			analysisSafeThread.safeStop();
			analysisSafeThread = null;
		}

		LogUtil.i(TAG, "timeoutSafeThread safeStop");
		if(timeoutSafeThread != null) {
			timeoutSafeThread.safeStop();
			timeoutSafeThread = null;
		}
		LogUtil.i(TAG, "end stopSessionService");

	}

	/**
	 * 开启通话服务线程
	 */
	public void startCallService() {
		LogUtil.i(TAG, "startCallService");
		// Follows the same pattern as the session workers: a stopped call worker is joined and
		// cleared, and a new one starts only if none is held.
		if(callSafeThread != null && !callSafeThread.isRunning()) {
			LogUtil.i(TAG, "callSafeThread tryJoin");
			callSafeThread.tryJoin();
			callSafeThread = null;
		}

		if(callSafeThread == null) {
			callSafeThread = new CallSafeThread();
			callSafeThread.safeStart();
		}
	}

	/**
	 * 关闭通话服务线程
	 */
	public void stopCallService() {
		LogUtil.i(TAG, "stopCallService");
		if(callSafeThread != null) {
			callSafeThread.safeStop();
			callSafeThread = null;
		}
	}


}
