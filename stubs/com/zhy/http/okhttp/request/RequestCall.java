// Stand-in for the okhttputils library: a built request; execute() sends it on okhttp3 and reports to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
	private static final int id = 0; // no caller numbers its requests
	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	public <T> void execute(final Callback<T> callback) {
		OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendError(call, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				// Unlike okhttputils, this stub has no check for a canceled call and calls no
				// onBefore or onAfter callbacks around the request.
				try {
					if (!response.isSuccessful()) {
						throw new IOException("request failed, response code " + response.code());
					}
					final T result = callback.parseNetworkResponse(response, id);
					OkHttpUtils.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (Exception e) {
					sendError(call, e, callback);
				} finally {
					response.close();
				}
			}
		});
	}

	private void sendError(final Call call, final Exception e, final Callback<?> callback) {
		OkHttpUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e, id);
			}
		});
	}
}
