/*
 * Immutable wrapper for one int returned by login; for userId 5, toString gives
 * LoginResult{userId=5}.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 登录结果，userId 为 IM 服务器分配的终端编号
 */
public class LoginResult {
    private int userId;

    public LoginResult(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "userId=" + userId +
                '}';
    }
}
