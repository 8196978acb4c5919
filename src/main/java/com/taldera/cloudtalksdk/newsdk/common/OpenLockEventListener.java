/*
 * Carries no data; the receiver decides what to do.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 对方请求开锁的通知
 */
public interface OpenLockEventListener {
    void onOpenLockEvent();
}
