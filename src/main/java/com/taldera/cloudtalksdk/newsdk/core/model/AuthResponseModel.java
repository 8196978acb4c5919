/*
 * Carries the status of an authentication reply, with a getter, a setter and a toString that
 * prints only that field.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>AuthResponseModel描述类，认证响应报文Model，status 为 1 表示认证成功
 */
public class AuthResponseModel extends ResponseBaseModel {
    private int status;     //状态码

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AuthResponseModel{" +
                "status=" + status +
                '}';
    }
}
