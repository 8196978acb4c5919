/*
 * Enumerates the signalling actions of a call. Each constant pairs a wire name and a numeric code
 * with the CALL_STATUS the action leads to, or ANY when the action does not imply a particular
 * status. valueOf(int) maps a received code back to its constant.
 */
package com.taldera.cloudtalksdk.newsdk.common;

public enum ACTION {

    ACTIVATE_SIGN("activate", 2000, CALL_STATUS.CONNECTING), //呼叫
    REQVIDEO_SIGN("reqvideo", 2001, CALL_STATUS.ANY), //视频连接请求
    CONNECT_SIGN("connect", 2002, CALL_STATUS.CONNECTING), //应答
    UNLOCK_SIGN("unlock", 2003, CALL_STATUS.ANY),      //开锁
    OPCAMERA_SIGN("opcamera", 2004, CALL_STATUS.ANY),  //打开摄像头
    OPPICKUP_SIGN("oppickup", 2005, CALL_STATUS.ANY),  //打开通话
    CLPICKUP_SIGN("clpickup", 2006, CALL_STATUS.ANY),  //关闭通话
    HANGUP_SIGN("hangup", 2007, CALL_STATUS.ENDCALL),     //通话挂断呼叫销毁
    CANCEL_SIGN("cancel", 2008, CALL_STATUS.ENDCALL),     //通话挂断呼叫销毁
    REJECT_SIGN("reject", 2009, CALL_STATUS.ENDCALL),     //拒绝
    TERMINAL_SIGN("terminal", 2010, CALL_STATUS.ENDCALL), //结束

    UPIMG_SIGN("upimg", 2011, CALL_STATUS.ANY),        //上传图片
    LOGIN_SIGN("login", 2012, CALL_STATUS.ONLINE),    //登陆
    LOGOUT_SIGN("logout", 2013, CALL_STATUS.OFFLINE),   //登出
    CLCAMERA_SIGN("clcamera", 2014, CALL_STATUS.ANY),   //关闭摄像头
    CALL_SIGN("call", 2015, CALL_STATUS.CONNECTING),   //呼叫
    ANSWER_SIGN("answer", 2016, CALL_STATUS.INCALL),  //应答
    REQVOICE_SIGN("reqvoice", 2017, CALL_STATUS.ANY), //连接语音传输
    DOIMG_SIGN("doimg", 2018, CALL_STATUS.ANY),      //下载图片

    /**
     * Fallback returned by valueOf(int) for any code that matches no constant. 2100 sits outside
     * the 2000–2018 run used by the real actions.
     */
    UNKNOWN_SIGN("unknown", 2100, CALL_STATUS.ANY);

    public final String NAME;
    public final int CODE;
    public final CALL_STATUS STATUS;

    ACTION(String name, int code, CALL_STATUS status) {
        this.NAME = name;
        this.CODE = code;
        this.STATUS = status;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose CODE matches. The
     * codes are distinct, so at most one constant matches. An unmatched code such as 1234 yields
     * UNKNOWN_SIGN rather than null or an exception.
     */
    public static ACTION valueOf(int code) {

        ACTION[] enums = ACTION.values();

        for (ACTION status : enums) {
            if (status.CODE == code) {
                return status;
            }
        }
        return UNKNOWN_SIGN;
    }
}
