/*
 * Joins baseUrl and method by plain string concatenation, so a missing or doubled slash carries
 * into the URL. The JSON is posted, and only successful reply text reaches callback.process.
 */
package com.evnenex.jingruicenterpark.HttpUrl;

import android.util.Log;

import com.evnenex.jingruicenterpark.Utils.ICallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * POST 一段 JSON 到 baseUrl + method（与 MyOkHttp 同一条 okhttp 路径），回复交给 callback。
 */
public class HttpClient {
    public static void post(String baseUrl, String method, String json, final ICallback callback) {
        OkHttpUtils.postString().url(baseUrl + method).content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("HttpClient", "onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.process(response);
            }
        });
    }
}
