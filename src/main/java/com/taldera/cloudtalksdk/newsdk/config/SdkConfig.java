package com.taldera.cloudtalksdk.newsdk.config;

/**
 * SDK 配置
 */
public class SdkConfig {
    /**
     * IM 服务器自身的终端编号，登录/登出上报的目标
     */
    public static int SERVER_IM_ID = 0;
}
