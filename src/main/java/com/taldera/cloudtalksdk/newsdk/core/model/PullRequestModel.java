/*
 * Status query request for one session, carrying its id and the caller's current status code on
 * top of the common header.
 */
package com.taldera.cloudtalksdk.newsdk.core.model;

import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;

/**
 * <p>PullRequestModel描述类，状态查询请求报文Model
 */
public class PullRequestModel extends RequestBaseModel {
    private int sessid;         //sts分配的sessionID
    private int status;         //当前状态码

    public PullRequestModel(int cmd, int sessid, CALL_STATUS status) {
        super(cmd);
        this.sessid = sessid;
        // Stores status.CODE rather than the enum, and a null status throws NullPointerException
        // here.
        this.status = status.CODE;
    }

    public int getSessid() {
        return sessid;
    }

    public void setSessid(int sessid) {
        this.sessid = sessid;
    }
}
