/*
 * Serializes a map to a JSON object with Gson and posts it through OkHttpUtils. The given
 * Mycallback both removes the loader and dispatches the reply.
 */
package com.evnenex.jingruicenterpark.Utils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.MediaType;

public class MyOkHttp {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 以 JSON（Gson 转换 map）POST 到 url，结果交给 callback（主线程）。
     */
    public static void postMapObject(String url, Map map, Mycallback callback) {
        // A new Gson is built per call, and keys and values are written as Gson serializes them by
        // default.
        OkHttpUtils.postString().url(url).content(new Gson().toJson(map)).mediaType(JSON)
                .build().execute(callback);
    }
}
