/*
 * Keeps the gateway session as static state that any screen can fill in, then starts or stops
 * DeviceComm's gateway checking from it. phone, password and gatewayItem must be set before
 * startNet because they are read at that moment, and later changes take effect only when startNet
 * runs again.
 */
package com.evnenex.jingruicenterpark.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.app.api.ProtocolDetector;
import com.app.api.RequestSigner;
import com.app.api.TenementUrlEx;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;

/**
 * 对接智能家居网关的后台服务：持有 DeviceComm 和登录网关后的用户、房屋、网关信息。
 * startNet 设置云端地址并开启 DeviceComm 的网关检测线程（UDP/TCP/云端 HTTP），stopNet 停止它。
 * 云端地址取 TenementUrlEx.baseUrl，网关地址取 ProtocolDetector.getGatewayIp（二者可由系统属性 gateway.cloud / gateway.host 指定）。
 */
public class MyService extends Service {
    public static DeviceComm deviceComm = new DeviceComm();
    public static JSONObject userObj;
    public static JSONObject houseItem;
    public static JSONObject gatewayItem;
    public static String phone;
    public static String password;

    public static void startNet() {
        Context context = ApplicationContext.getInstance();
        deviceComm.setHostUrl(TenementUrlEx.baseUrl, RequestSigner.appId, RequestSigner.appSecret);
        // A null gatewayItem sends an empty udid instead of failing.
        deviceComm.startCheck(context, ProtocolDetector.getGatewayIp(context), DeviceComm.port, phone, password,
                "", gatewayItem == null ? "" : gatewayItem.optString("udid"));
    }

    public static void stopNet() {
        deviceComm.stopCheck();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the class is used only through its statics.
        return null;
    }
}
