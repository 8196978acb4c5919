/*
 * Outcome callback without data, for operations that only succeed or fail.
 */
package com.taldera.cloudtalksdk.newsdk.common;

public interface IResultCallback {
    void success();

    void fail();
}
