package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.pack;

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
        // Shorter input leaves every field null instead of throwing; a null input throws
        // NullPointerException.
        if (resultString.length() >= 6) {
            this.resultString = resultString;
            resultLength = resultString.substring(0, 2);
            order = resultString.substring(2, 4);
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
