/*
 * Lists the call states (codes 1000–1006), plus ANY, whose Integer.MAX_VALUE code acts as a
 * wildcard that ACTION uses for actions with no fixed resulting status.
 */
package com.taldera.cloudtalksdk.newsdk.common;

public enum CALL_STATUS {

    INIT("init", 1000),             //初始化
    ONLINE("online", 1001),           //在线
    CONNECTING("connecting", 1002),   //呼叫中 正在呼叫 正在连接响铃
    INCALL("incall", 1003),           //通话中
    BUSY("busy", 1004),               //占线
    ENDCALL("endcall", 1005),         //结束呼叫
    OFFLINE("offline", 1006),         //离线
    ANY("any", Integer.MAX_VALUE);

    public String NAME;
    public int CODE;

    CALL_STATUS(String name, int code) {
        this.NAME = name;
        this.CODE = code;
    }

    /**
     * A code with no match, such as 999, falls back to INIT instead of returning null.
     */
    public static CALL_STATUS valueOf(int code) {
        for (CALL_STATUS status : CALL_STATUS.values()) {
            if (status.CODE == code) {
                return status;
            }
        }
        return INIT;
    }
}
