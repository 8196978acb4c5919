/*
 * Held in CloudTalk.onNewCallListener, which keeps one listener at a time.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 新呼叫监听器
 */
public interface OnNewCallListener {
    void onNewCall(CallInfo bean);
}
