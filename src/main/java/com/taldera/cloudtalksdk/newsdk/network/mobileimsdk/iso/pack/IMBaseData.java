/*
 * Serializable wrapper pairing a data string with a request type and an oem code. The int
 * send_type is stored as its decimal string. The constructor always sets oem to "11", though
 * setOem can replace it.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.pack;

import java.io.Serializable;

public class IMBaseData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String data;// 数据
    private String send_type;// 请求类型
    private String oem;// 代码，固定为11

    public IMBaseData(String data, int send_type) {
        this.data = data;
        this.send_type = send_type + "";
        this.oem = "11";
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOem() {
        return oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type + "";
    }

}
