// Stand-in for the okhttputils library: request builders over okhttp3 whose callbacks run on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
	private static final OkHttpClient client = new OkHttpClient();
	private static Handler mainHandler;

	public static PostStringBuilder postString() {
		return new PostStringBuilder();
	}

	public static OkHttpClient getOkHttpClient() {
		return client;
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
