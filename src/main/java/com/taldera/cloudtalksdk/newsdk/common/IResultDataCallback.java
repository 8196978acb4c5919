/*
 * IOperator.login uses it with LoginResult for success and Integer for failure.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 成功与失败均带结果的回调
 */
public interface IResultDataCallback<S, F> {
    void success(S result);

    void fail(F result);
}
