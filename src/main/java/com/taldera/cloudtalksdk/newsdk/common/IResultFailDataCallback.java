/*
 * Only the failure path carries a value, typed T.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 失败时带结果的回调
 */
public interface IResultFailDataCallback<T> {
    void success();

    void fail(T result);
}
