/*
 * Held in CloudTalk.onPrepareNewCallListener and receives the same CallInfo type.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 保活通道收到呼叫时的准备呼叫监听器
 */
public interface OnPrepareNewCallListener {
    void onPrepareNewCall(CallInfo bean);
}
