/*
 * Builds MobileIMSDK Protocal packets of type 8 for callback data. The six-argument overload sets
 * QoS and the fingerprint explicitly, while the four-argument one leaves both to the Protocal
 * constructor.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk;

import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.ProtocalFactory;

public class MyProtocalFactory extends ProtocalFactory {

    // 协议类型 8：回调数据
    public static Protocal createCallBackData(String dataContent, int from_user_id, int to_user_id, boolean QoS, String fingerPrint){
        return new Protocal(8, dataContent, from_user_id, to_user_id, QoS, fingerPrint);
    }

    public static Protocal createCallBackData(String dataContent, int from_user_id, int to_user_id){
        return new Protocal(8, dataContent, from_user_id, to_user_id);
    }
}
