/*
 * Holds the fields of an authentication request and hands the command code to RequestBaseModel.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>AuthRequestModel描述类，认证请求报文Model
 */
public class AuthRequestModel extends RequestBaseModel {
    private String addr;    //呼叫服务地址
    private String areaid;  //区域编号
    private String phone;   //登录手机号
    private String token;   //登录令牌

    public AuthRequestModel(int cmd, String addr, String areaid, String phone, String token) {
        super(cmd);
        this.addr = addr;
        this.areaid = areaid;
        this.phone = phone;
        this.token = token;
    }

    /**
     * token is left out, so logging a request prints only addr, areaid and phone.
     */
    @Override
    public String toString() {
        return "AuthRequestModel{" +
                "addr='" + addr + '\'' +
                ", areaid='" + areaid + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
