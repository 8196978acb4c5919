package com.evnenex.ywx.ackpasslibrary;

/**
 * 开门结果：0 成功，1 失败（设备回复失败或连接重试用尽），3 参数错误。
 */
public interface OnOpenDeviceListener {
    /**
     * This is delivered on the thread that created AckpassClass, through its Handler.
     */
    void OnOpenDevice(int code);
}
