/*
 * Common lifecycle for the call and keep-alive operators. login also reports through its callback,
 * with a LoginResult on success or an Integer on failure.
 */
package com.taldera.cloudtalksdk.newsdk.common;

import android.content.Context;

/**
 * 操作类接口，由呼叫操作类与 IM 保活操作类实现
 */
public interface IOperator {
    boolean init(Context context);

    boolean deinit();

    boolean isInited();

    boolean isLogined();

    boolean login(String addr, String areaid, String serverAddr, int port, String phone, int oem,
                  String token, IResultDataCallback<LoginResult, Integer> callback);

    boolean logout();

    void reportBusy(int sessid, int friendId);
}
