/*
 * Push form of a call request: on top of the common header it carries the callee group's area
 * address and area number, an organization name, the session id, the other side's terminal number
 * and the caller's account.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>CallRequestPushModel描述类，呼叫推送请求报文Model
 */
public class CallRequestPushModel extends RequestBaseModel {
    /**
     * Not set by the constructor, so it stays 0 until setTimestamp is called, and toString then
     * prints timestamp=0.
     */
    private long timestamp;     //时间戳
    private String addr;	    //被叫方所在组的通话区域地址
    private String areaid;	    //被叫地所在区域编号
    private String mcallname;   //机构名称
    private int sessid;         //会话ID
    private int zcternid;       //对方终端编号
    private String hxacount;        //主叫环信账号

    /**
     * Like every RequestBaseModel subclass, each construction goes through super(cmd) and so
     * advances the shared serial counter by one.
     */
    public CallRequestPushModel(int cmd, String addr, String areaid, String mcallname, int sessid, int zcternid, String hxacount) {
        super(cmd);
        this.addr = addr;
        this.areaid = areaid;
        this.mcallname = mcallname;
        this.sessid = sessid;
        this.zcternid = zcternid;
        this.hxacount = hxacount;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getMcallname() {
        return mcallname;
    }

    public void setMcallname(String mcallname) {
        this.mcallname = mcallname;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSessid() {
        return sessid;
    }

    public void setSessid(int sessid) {
        this.sessid = sessid;
    }

    public int getZcternid() {
        return zcternid;
    }

    public void setZcternid(int zcternid) {
        this.zcternid = zcternid;
    }

    public String getHxacount() {
        return hxacount;
    }

    public void setHxacount(String hxacount) {
        this.hxacount = hxacount;
    }

    @Override
    public String toString() {
        return "CallRequestPushModel{" +
                "addr='" + addr + '\'' +
                ", areaid='" + areaid + '\'' +
                ", mcallname='" + mcallname + '\'' +
                ", timestamp=" + timestamp +
                ", sessid=" + sessid +
                ", zcternid=" + zcternid +
                ", hxacount='" + hxacount + '\'' +
                '}';
    }
}
