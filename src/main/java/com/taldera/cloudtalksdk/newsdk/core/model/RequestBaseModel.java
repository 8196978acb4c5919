/*
 * Common header for every outgoing request: the system number from CloudTalk.oem, a fixed version
 * string, the command code that selects the message layout and a serial number drawn from a shared
 * counter.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;

import java.io.Serializable;

/**
 * <p>RequestBaseModel描述类，请求公共参数
 */
public class RequestBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int oem = CloudTalk.oem;     //系统编号
    public String ver = "1.0.0";        //接口版本号
    public int serialnum = 0;           //消息序号
    public int cmd;                     //协议类型，决定请求数据结构

    public RequestBaseModel(int cmd) {
        // Reassigns what the initializers set; oem is read from CloudTalk.oem at construction, so
        // a later change there doesn't alter requests already built.
        this.oem = CloudTalk.oem;
        this.ver = "1.0.0";
        this.cmd = cmd;
        // Post-increment: with CloudTalk.Session.serialnum at 5 this request gets 5 and the
        // counter moves to 6.
        this.serialnum = CloudTalk.Session.serialnum ++;
    }

    public int getOem() {
        return oem;
    }

    public void setOem(int oem) {
        this.oem = oem;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(int serialnum) {
        this.serialnum = serialnum;
    }
}
