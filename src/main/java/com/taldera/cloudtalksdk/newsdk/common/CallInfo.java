/*
 * Serializable holder for the details of one call: target name, origin, start time, video or voice
 * type, session and terminal ids, account and config values. The accessors only store and return
 * fields, with no validation, and toString renders every field for logging.
 */
package com.taldera.cloudtalksdk.newsdk.common;

import java.io.Serializable;

public class CallInfo implements Serializable {

    /**
     * Records whether the call was started from IM or by the SDK itself.
     */
    public enum FROM_ENUM {
        FROM_IM,  //im 发起
        FROM_TALK,  //sdk 发起
    }

    //config 信息
    private String addr;
    private String areaid;

    //目标呼叫人名字
    private String mcallname;

    //呼叫来源
    private FROM_ENUM from;

    //呼叫发起时间
    private long updataTimeMs;

    //视频通话还是语音通话
    private CALL_TYPE callType;

    //本次talk id
    private int sessid;

    //终端id
    private int zcternid;

    //talk 账号
    private String talkAcount;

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

    public FROM_ENUM getFrom() {
        return from;
    }

    public void setFrom(FROM_ENUM from) {
        this.from = from;
    }

    public String getMcallname() {
        return mcallname;
    }

    public void setMcallname(String mcallname) {
        this.mcallname = mcallname;
    }

    public long getUpdataTimeMs() {
        return updataTimeMs;
    }

    public void setUpdataTimeMs(long updataTimeMs) {
        this.updataTimeMs = updataTimeMs;
    }

    public CALL_TYPE getCallType() {
        return callType;
    }

    public void setCallType(CALL_TYPE callType) {
        this.callType = callType;
    }

    /**
     * Returns 0 when never set, since int fields default to zero. zcternid behaves the same way,
     * while from and callType stay null until set.
     */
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

    public String getTalkAcount() {
        return talkAcount;
    }

    public void setTalkAcount(String talkAcount) {
        this.talkAcount = talkAcount;
    }

    @Override
    public String toString() {
        // Prints all nine fields and wraps the string values in quotes, so a null string shows as
        // 'null'.
        return "CallInfo{" +
                "addr='" + addr + '\'' +
                ", areaid='" + areaid + '\'' +
                ", mcallname='" + mcallname + '\'' +
                ", from=" + from +
                ", updataTimeMs=" + updataTimeMs +
                ", callType=" + callType +
                ", sessid=" + sessid +
                ", zcternid=" + zcternid +
                ", talkAcount='" + talkAcount + '\'' +
                '}';
    }
}
