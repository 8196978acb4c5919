/*
 * Wraps a caller-supplied listener held in stub, logging each status event and forwarding it when
 * stub is set; otherwise it logs a warning and drops the event. Global status changes get one
 * extra step: after forwarding, any status with ASSERT priority starts a task that waits three
 * seconds and then stops the session service, so the SDK closes the session on its own.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.OnCloudTalkStatusChangedListener;
import com.taldera.cloudtalksdk.newsdk.common.PRIORITY;
import com.taldera.cloudtalksdk.newsdk.common.RealtimeTask;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

public class OnCloudTalkStatusChangedListenerImpl implements OnCloudTalkStatusChangedListener {
	private static final String TAG = OnCloudTalkStatusChangedListenerImpl.class.getSimpleName();
	public OnCloudTalkStatusChangedListener getStub() {
		return stub;
	}

	public void setStub(OnCloudTalkStatusChangedListener stub) {
		LogUtil.i(TAG, "setStub:" + stub);
		this.stub = stub;
	}

	/**
	 * This is the forwarding target; null is allowed and turns every callback into a logged no-op.
	 */
	public OnCloudTalkStatusChangedListener stub;

	@Override
	public void onLocalStatusChanged(ACTION action, boolean status) {
		LogUtil.i(TAG, "onLocalStatusChanged action:" + action + ",status:" + status);
		if(stub != null) {
			stub.onLocalStatusChanged(action, status);
		} else {
			LogUtil.w(TAG, "stub == null");
		}
	}

	@Override
	public void onOtherStatusChanged(ACTION action, boolean status) {
		LogUtil.i(TAG, "onOtherStatusChanged action:" + action + ",status:" + status);
		if(stub != null) {
			stub.onOtherStatusChanged(action, status);
		} else {
			LogUtil.w(TAG, "stub == null");
		}
	}

	@Override
	public void onCloudTalkStatusChanged(GLOBAL_STATUS globalStatus) {
		// globalStatus must be non-null, because its MESSAGE and PRI fields are read after
		// forwarding.
		LogUtil.i(TAG, "onCloudTalkStatusChanged globalStatus:" + globalStatus);

		if(stub!=null){
			stub.onCloudTalkStatusChanged(globalStatus);
		}else{
			LogUtil.w(TAG, "stub == null");
		}

		LogUtil.s(TAG, "全局状态：" + globalStatus.MESSAGE);

		//收到ASSERT级别的状态时在后台关闭会话服务
		if(globalStatus.PRI.equals(PRIORITY.ASSERT)) {
			LogUtil.i(TAG, "process stopSessionService.");
			RealtimeTask<Object, Integer, Integer> stopSessionTask = new RealtimeTask<Object, Integer, Integer>() {

				@Override
				protected Integer doInBackground(Object... params) {

					//等待3秒后再关闭会话服务
					LogUtil.i(TAG, "doInBackground wait 3s");
					// An interrupted wait is only printed, and the session service is stopped
					// anyway.
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					LogUtil.i(TAG, "stopSessionService by SDK");
					// The stub has already received the ASSERT status before this stop runs,
					// because forwarding happens first.
					CloudTalkService.getInstance().stopSessionService();
					LogUtil.i(TAG, "end stopSessionService.");

					return 1;
				}

				@Override
				protected void onPostExecute(Integer integer) {
					super.onPostExecute(integer);
					LogUtil.i(TAG, "onPostExecute");
				}
			};
			stopSessionTask.execute();

		}

	}

	@Override
	public void onCallStatusChanged(CALL_STATUS callStatus) {
		LogUtil.i(TAG, "onCallStatusChanged callStatus:" + callStatus);
		if(stub != null) {
			stub.onCallStatusChanged(callStatus);
		} else {
			LogUtil.w(TAG, "stub == null");
		}
	}
}
