/*
 * Status report request: on top of the common header it carries a status code, an action code, a
 * session id and a terminal number, all plain ints set in the one constructor and changeable
 * through setters.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>ReportRequestModel描述类，状态上报请求报文Model
 */
public class ReportRequestModel extends RequestBaseModel {
    private int status;     //当前状态码
    private int action;
    private int sessid;     //sts分配的sessionID
    private int ternid;     //终端编号

    /**
     * Values are stored as given with no range check, and super(cmd) takes the next shared serial
     * number for this report.
     */
    public ReportRequestModel(int cmd, int status, int action, int sessid, int ternid) {
        super(cmd);
        this.status = status;
        this.action = action;
        this.sessid = sessid;
        this.ternid = ternid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSessid() {
        return sessid;
    }

    public void setSessid(int sessid) {
        this.sessid = sessid;
    }

    public int getTernid() {
        return ternid;
    }

    public void setTernid(int ternid) {
        this.ternid = ternid;
    }

    @Override
    public String toString() {
        return "ReportRequestModel{" +
                "status=" + status +
                ", action=" + action +
                ", sessid=" + sessid +
                ", ternid=" + ternid +
                '}';
    }
}
