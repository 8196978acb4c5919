/*
 * Like IResultCallback, with extra progress reports as an int.
 */
package com.taldera.cloudtalksdk.newsdk.common;

public interface IResultExCallback {
    void progress(int progress);

    void success();

    void fail();
}
