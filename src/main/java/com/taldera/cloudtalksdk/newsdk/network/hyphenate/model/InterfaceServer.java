/*
 * Sends each RequestModel as one asynchronous HTTP request to a single base address and reports
 * the outcome through a RequestCallBack. Parameters always go in the query string. The request is
 * a GET unless the model has files, in which case the files go in a multipart form POST.
 */
package com.taldera.cloudtalksdk.newsdk.network.hyphenate.model;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 云对讲 HTTP 接口：参数在查询串中，有文件时以 multipart POST 上传
 */
public class InterfaceServer {
    private static final String TAG = InterfaceServer.class.getSimpleName();
    /**
     * Read once, when the class loads, from the cloudtalk.http system property, with a built-in
     * default; it must parse as an http or https URL.
     */
    private static final String BASE_URL = System.getProperty("cloudtalk.http", "http://cloudtalk.example");
    private static InterfaceServer instance;
    /**
     * One client is shared by every request, so connections and worker threads are reused.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static InterfaceServer getInstance() {
        if (instance == null) {
            instance = new InterfaceServer();
        }
        return instance;
    }

    public void requestInterface(Context context, RequestModel model, final RequestCallBack<String> callBack) {
        LogUtil.i(TAG, "requestInterface:" + model);
        HttpUrl.Builder url = HttpUrl.parse(BASE_URL).newBuilder();
        for (Map.Entry<String, String> param : model.getParams().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (!model.getFiles().isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> file : model.getFiles().entrySet()) {
                body.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            request.post(body.build());
        }
        // onStart runs on the calling thread before the request goes out; the other callbacks run
        // later on a network thread.
        callBack.onStart();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(new HttpException(e.getMessage()), e.getMessage());
                callBack.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that an error reply's text reaches
                // onFailure; a 404 with reason Not Found yields the message "404 Not Found".
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callBack.onSuccess(new ResponseInfo<String>(body));
                } else {
                    callBack.onFailure(new HttpException(response.code() + " " + response.message()), body);
                }
                // onFinish follows success and failure alike.
                callBack.onFinish();
            }
        });
    }
}
