/*
 * Shows short toasts. showToast fires independent ones, while showDelToast keeps the last one it
 * made so the next call can cancel it first.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 先取消上一条再显示，连续的提示不会排队。
     */
    public static void showDelToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the static toast field never holds on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
