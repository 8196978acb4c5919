/*
 * Gives the call screens a show call that forwards to the app's showToast.
 */
package com.bridanex;

import android.content.Context;

/**
 * 提示（与应用的 ToastUtil 相同）。
 */
public class ToastUtil extends com.evnenex.jingruicenterpark.Utils.ToastUtil {
    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
