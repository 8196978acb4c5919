/*
 * Decodes each incoming data message as JSON, reads its command number and hands a
 * command-specific model to the shared CloudTalkClient instance. Messages are dropped while the IM
 * client is not logged in, and unknown commands are ignored. Each message is parsed twice: once
 * into the base model to pick the command, then again into the concrete model for that branch.
 */
package net.ralvolio.mobileimsdk.android.event;

import com.google.gson.Gson;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;
import com.taldera.cloudtalksdk.newsdk.core.model.AuthResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.core.model.CallResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.PullResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportRequestModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ReportResponseModel;
import com.taldera.cloudtalksdk.newsdk.core.model.ResponseBaseModel;
import com.taldera.cloudtalksdk.newsdk.network.CloudTalkClient;
import com.taldera.cloudtalksdk.newsdk.network.IImClient;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

public class CloudTalkTransDataEventImpl implements CloudTalkTransDataEvent {
	private static final String TAG = CloudTalkTransDataEventImpl.class.getSimpleName();
	
	@Override
	public void onReceive(String fingerPrintOfProtocal, int from_user_id, String dataContent)
	{
		LogUtil.i(TAG, "Message From " + from_user_id + ", dataContent:" + dataContent);

		IImClient imClient = CloudTalkClient.getInstance().getImClient();
		// Nothing is parsed or dispatched before login, so messages that arrive earlier are lost.
		if (!imClient.isLogined()) {
			LogUtil.i(TAG, "client:" + imClient.getClass().getName()
					+ " NOT logined, return");
		} else {
			ResponseBaseModel responseBaseModel = new Gson().fromJson(
					dataContent, ResponseBaseModel.class);
			// A null parse result skips dispatch.
			if (responseBaseModel != null) {
				LogUtil.i(TAG, "onReceive cmd:" + responseBaseModel.getCmd()
						+ ", thread:" + Thread.currentThread().getName());
				switch (responseBaseModel.getCmd()) {
				case 36: {

					LogUtil.i(TAG,
							"recv ACTIVATE identity:"
									+ CloudTalk.Session.identity);

					// Command 36 is read as a pushed request on the called side and as a response
					// to this side's own call otherwise.
					if (CloudTalk.Session.identity == IDENTITY.CALLED) {
						CallRequestPushModel requestModel = new Gson()
								.fromJson(dataContent,
										CallRequestPushModel.class);
						// The identity comes from static session state at receive time, so it must
						// be set before activation messages arrive.
						CloudTalkClient.getInstance().processOnActivateRequest(
								requestModel);
					} else {
						CallResponseModel responseModel = new Gson()
								.fromJson(dataContent,
										CallResponseModel.class);
						CloudTalkClient.getInstance().processOnActivateResponse(
								responseModel);
					}
				}
					break;
				case 37: {
					PullResponseModel responseModel = new Gson().fromJson(
							dataContent, PullResponseModel.class);
					CloudTalkClient.getInstance().processOnPullResponse(
							responseModel);
				}
					break;
				case 38: {
					// 发送方为0时按上报回应处理，否则按对端上报请求处理
					if (from_user_id == 0) {
						ReportResponseModel responseModel = new Gson()
								.fromJson(dataContent,
										ReportResponseModel.class);
						CloudTalkClient.getInstance().processOnReportResponse(
								responseModel);
					} else {
						ReportRequestModel requestModel = new Gson()
								.fromJson(dataContent,
										ReportRequestModel.class);
						CloudTalkClient.getInstance().processOnReportRequest(
								requestModel);
					}
				}
					break;
				case 40: {
					AuthResponseModel authResposneModel = new Gson().fromJson(
							dataContent, AuthResponseModel.class);
					CloudTalkClient.getInstance().processOnAuthResponse(
							authResposneModel);
				}
					break;
				// Any other command number is ignored; only the cmd log line above records it.
				default:
					break;
				}
			}

		}
	}
}
