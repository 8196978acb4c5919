/*
 * Call response: on top of the common response header it holds the callee's phone number, the
 * session id handed out by the server and a status code, all filled through setters with no
 * constructor logic.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>CallResponseModel描述类，呼叫响应报文Model
 */
public class CallResponseModel extends ResponseBaseModel {
    private String mobile;	    //被叫方电话号码
    private int sessid;	        //sts分配的sessionID
    private int status;         //状态码

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSessid() {
        return sessid;
    }

    public void setSessid(int sessid) {
        this.sessid = sessid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
