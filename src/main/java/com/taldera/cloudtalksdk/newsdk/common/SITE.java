package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 全局状态适用的一方
 */
public enum SITE {
    HOST,   //主叫
    CALLED, //被叫
    /**
     * Unlike IDENTITY, which has only HOST and CALLED, a status here can apply to both sides.
     */
    BOTH,   //双方
}
