/*
 * Common header read from responses, mirroring RequestBaseModel's system number, version, serial
 * number and command fields; unlike RequestBaseModel it doesn't implement Serializable and has no
 * constructor logic.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>ResponseBaseModel描述类，响应公共参数
 */
public class ResponseBaseModel {
    private int oem;        //系统编号
    private String ver;     //接口版本号
    private int serialnum;  //请求序号
    private int cmd;        //协议类型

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

    public int getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(int serialnum) {
        this.serialnum = serialnum;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
