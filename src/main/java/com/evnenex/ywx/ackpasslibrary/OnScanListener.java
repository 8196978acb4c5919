/*
 * Called straight from the LE scan callback, not through the handler.
 */
package com.evnenex.ywx.ackpasslibrary;

/**
 * 扫描到一个门禁设备：MAC 地址、名称、设备类型（两位十六进制，如 "06"）。
 */
public interface OnScanListener {
    void OnScan(String deviceMac, String deviceName, String deviceType);
}
