/*
 * Lightweight header peek. It keeps the raw message plus its total-length and order fields as
 * undecoded two-character strings, without reading the bitmap or items. Input shorter than six
 * characters leaves all three fields null.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.pack;

import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.ISO8583Constant;

public class ISO8583ParseData {
    private String resultString = null;// 源数据字符串备份数据
    /**
     * 总长度
     */
    private String resultLength;
    /**
     * 指令字
     */
    private String order;

    public ISO8583ParseData(String resultString) {
        if (resultString.length() >= ISO8583Constant.HEAD_LENGTH) {
            this.resultString = resultString;
            resultLength = resultString.substring(0, ISO8583Constant.TOTAL_LENGTH);
            order = resultString.substring(ISO8583Constant.TOTAL_LENGTH, ISO8583Constant.TOTAL_LENGTH + ISO8583Constant.ORDER_LENGTH);
        }
    }

    public String getResultString() {
        return resultString;
    }

    public String getResultLength() {
        return resultLength;
    }

    public String getOrder() {
        return order;
    }
}
