// Stand-in for the xUtils HTTP library: the callback of a request (the request itself is sent
// with okhttp3 by its caller).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public void onFailure(HttpException error, String msg) {
    }

    public void onFinish() {
    }
}
