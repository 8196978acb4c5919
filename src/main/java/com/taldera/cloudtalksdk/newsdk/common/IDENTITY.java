package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 本端在一次呼叫中的身份：主叫或被叫
 */
public enum IDENTITY {
    /**
     * resetSession sets CALLED, so every new session starts as the called side.
     */
    HOST,   //主叫
    CALLED, //被叫
}
