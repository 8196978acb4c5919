/*
 * Call request message: on top of the common header it carries the callee group's area address,
 * area number and group name, plus the local account when the five-argument constructor is used.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>CallRequestModel描述类，呼叫请求报文Model
 */
public class CallRequestModel extends RequestBaseModel {
    private String addr;	    //被叫方所在组的通话区域地址
    private String areaid;	    //被叫地所在区域编号
    private String mcallname;   //被叫方所在组的组名
    private String hxacount;    //本地环信账号

    /**
     * The four-argument form leaves hxacount null, which toString prints as hxacount='null'.
     */
    public CallRequestModel(int cmd, String addr, String areaid, String mcallname) {
        super(cmd);
        this.addr = addr;
        this.areaid = areaid;
        this.mcallname = mcallname;
    }

    /**
     * Both constructors call super(cmd) first, so each new instance takes the next shared serial
     * number even if it is never sent.
     */
    public CallRequestModel(int cmd, String addr, String areaid, String mcallname, String localAccount) {
        super(cmd);
        this.addr = addr;
        this.areaid = areaid;
        this.mcallname = mcallname;
        this.hxacount = localAccount;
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

    public String getHxacount() {
        return hxacount;
    }

    public void setHxacount(String hxacount) {
        this.hxacount = hxacount;
    }

    @Override
    public String toString() {
        return "CallRequestModel{" +
                "addr='" + addr + '\'' +
                ", areaid='" + areaid + '\'' +
                ", mcallname='" + mcallname + '\'' +
                ", hxacount='" + hxacount + '\'' +
                '}';
    }
}
