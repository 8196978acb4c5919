/*
 * The mirror of IResultFailDataCallback: failure carries nothing.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 成功时带结果的回调
 */
public interface IResultSuccessDataCallback<T> {
    void success(T result);

    void fail();
}
