/*
 * Sends a GET with one shared OkHttpClient and posts the raw reply text to the caller's Handler,
 * which receives it on that handler's own thread.
 */
package com.evnenex.jingruicenterpark.HttpUrl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET 请求，回复的内容作为 msg.obj（String）交给 handler。
 */
public class GetHttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void requestNetForGetLogin(final Handler handler, String url) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("GetHttpUtil", "onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse on its own background thread for every HTTP status, so
                // error bodies are also delivered as text.
                Message msg = handler.obtainMessage();
                msg.obj = response.body().string();
                handler.sendMessage(msg);
            }
        });
    }
}
