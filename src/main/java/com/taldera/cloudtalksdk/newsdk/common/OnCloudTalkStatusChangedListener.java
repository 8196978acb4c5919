/*
 * Action changes arrive per side with an on/off flag; the other two methods report overall status
 * and call status.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 对讲状态改变监听器
 */
public interface OnCloudTalkStatusChangedListener {
    void onLocalStatusChanged(ACTION action, boolean status);

    void onOtherStatusChanged(ACTION action, boolean status);

    void onCloudTalkStatusChanged(GLOBAL_STATUS globalStatus);

    void onCallStatusChanged(CALL_STATUS callStatus);
}
