package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 动作发生的位置：本端或对方
 */
public enum POSITION {
    /**
     * These are the same two sides as the Local and Other callbacks of
     * OnCloudTalkStatusChangedListener.
     */
    LOCAL, //本端
    OTHER, //对方
}
