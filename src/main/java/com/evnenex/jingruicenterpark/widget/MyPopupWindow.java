/*
 * Static holder that stays null until some screen assigns a popup.
 */
package com.evnenex.jingruicenterpark.widget;

import android.widget.PopupWindow;

/**
 * 当前显示的弹窗，设备登录或上传配置结束后关闭。
 */
public class MyPopupWindow {
    public static PopupWindow popupWindow;
}
