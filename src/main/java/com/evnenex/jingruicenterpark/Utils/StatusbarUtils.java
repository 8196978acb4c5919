/*
 * Looks up the system dimension status_bar_height by name and returns its size in pixels, or 0
 * when the platform has no such resource.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;

public class StatusbarUtils {
    /**
     * 状态栏高度（px）。
     */
    public static int getStatusBarOffsetPx(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
