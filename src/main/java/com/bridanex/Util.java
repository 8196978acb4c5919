package com.bridanex;

import com.evnenex.jingruicenterpark.autolayout.utils.ScreenUtils;

/**
 * 屏幕尺寸（与 ScreenUtils 相同）。
 */
public class Util extends ScreenUtils {
}
