/*
 * Distinguishes video calls from voice-only calls, as held in CallInfo.
 */
package com.taldera.cloudtalksdk.newsdk.common;

public enum CALL_TYPE {
    VIDEO_CALL, //视频通话
    VOICE_CALL, //语音
}
