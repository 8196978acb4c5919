package com.evnenex.jingruicenterpark.autolayout.config;

/**
 * 横屏模式使用此接口
 *
 */
public interface UseLandscape {

}
