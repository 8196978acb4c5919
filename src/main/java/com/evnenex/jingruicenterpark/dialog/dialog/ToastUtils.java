package com.evnenex.jingruicenterpark.dialog.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.evnenex.jingruicenterpark.widget.ApplicationContext;

/**
 * 不需要传 Context 的提示框（如"账号在其他地方登录"）：显示在当前界面上，须点确定关闭。
 */
public class ToastUtils {
    private static ToastUtils instance;

    public static synchronized ToastUtils getInstances() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showDialog(final String message) {
        final Activity activity = ApplicationContext.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
}
