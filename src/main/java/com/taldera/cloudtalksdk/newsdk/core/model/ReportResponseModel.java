/*
 * Reply to a status report with getters only; BeanConvertor reads its action and status to build a
 * talk queue entry.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

/**
 * <p>ReportResponseModel描述类，服务器对状态上报的响应报文Model
 */
public class ReportResponseModel extends ResponseBaseModel {
    /**
     * Nothing in this class assigns these four ints, so they stay 0 unless filled from outside it.
     */
    private int status;     //动作结果
    private int action;     //动作代码
    private int sessid;     //sts分配的sessionID
    private int ternid;     //上报的终端编号

    public int getStatus() {
        return status;
    }

    public int getAction() {
        return action;
    }

    public int getSessid() {
        return sessid;
    }

    public int getTernid() {
        return ternid;
    }

    @Override
    public String toString() {
        return "ReportResponseModel{" +
                "status=" + status +
                ", action=" + action +
                ", sessid=" + sessid +
                ", ternid=" + ternid +
                '}';
    }
}
