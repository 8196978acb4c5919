/*
 * Shared layout sizes and order codes for the hex-string messages built by ISO8583SendModel and
 * parsed by ISO8583Data and ISO8583ParseData. It also declares callback interfaces that receive a
 * parsed ISO8583BaseResultModel. Sizes count characters of the string, not bytes, and each header
 * field is two hex characters.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso;

import com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.entity.ISO8583BaseResultModel;

/**
 * ISO8583协议常量
 */
public class ISO8583Constant {

    public static final int TOTAL_LENGTH = 2;
    public static final int ORDER_LENGTH = 2;
    /**
     * 位图的长度
     */
    public static final int BITMAP_LENGTH = 2;

    /**
     * 头长度=2+2+2,分别代表总长度、指令字和位图
     */
    public static final int HEAD_LENGTH = TOTAL_LENGTH + ORDER_LENGTH + BITMAP_LENGTH;

    /**
     * 指令集
     */
    public static final String GET_ALARM_INFO = "0D";// 获取布防撤防信息
    public static final String ALARMINGING = "0A";// 布防
    public static final String DISALARMING = "0B";// 撤防
    public static final String BIND_DEVICE = "0C";// 绑定摄像头
    public static final String DEVICE_CONTROL = "0F";// 设备控制
    public static final String CANCEL_THE_ALARM = "11";// 取消报警
    public static final String DEL_DEVICE = "12";// 解绑摄像头
    public static final String CALLBACK_ORDER = "17";// 转呼
    public static final String HX_ACTIVE = "1F";// 呼叫中代理商选用
    /**
     * Has the same value as HX_ACTIVE, so a message carrying 1F cannot be told apart by its order
     * code alone.
     */
    public static final String CALLAGAIN_ORDER = "1F";// 再次呼叫
    public static final String CHECK_ONLINE = "1E";// 查看客户端连接状态


    public static final String LOG_MSG = "3C";// 上报日志
    public static final String REMOTE_AWAKE_MSG = "3D";// 远程唤醒

    /**
     * 布防撤防等指令的处理类
     */
    public interface UDPHandler {
        public void dealDataForGetArming(ISO8583BaseResultModel model);

        public void dealDataForArming(ISO8583BaseResultModel model);

        public void dealDataForDisArming(ISO8583BaseResultModel model);

        public void dealDataForCancelArming(ISO8583BaseResultModel model);

        public void dealDataForDelDevice(ISO8583BaseResultModel model);

        public void dealDataForDeviceControl(ISO8583BaseResultModel model);

        public void dealDataForAirControl(ISO8583BaseResultModel model);
    }

    /**
     * 绑定设备接口
     */
    public interface BindDevice {
        public void dealDataForBind(ISO8583BaseResultModel model);
    }

    /**
     * 查看客户端连接状态接口
     */
    public interface CheckOnline {
        public void dealDataForCheckOnline(ISO8583BaseResultModel model);
    }

    /**
     * 云对讲指定的处理类
     */
    public interface CallHelper {
        public void dealCallAgainOrder(ISO8583BaseResultModel model);

        public void dealHxActiveResponse(ISO8583BaseResultModel model);
    }

    /**
     * 云对讲指定的处理类
     */
    public interface CloudTalkHandler {
        /**
         * Declares the same signature as CallHelper.dealCallAgainOrder, so one class implementing
         * both interfaces satisfies both with a single method.
         */
        public void dealCallAgainOrder(ISO8583BaseResultModel model);
    }

}
