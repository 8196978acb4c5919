/*
 * Keeps one lazily created instance of each dialog and reuses it, so removing only hides it and a
 * later load shows the same one. Every call funnels through runOnMain.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 两个对话框：加载中的转圈（loadDialog/removeDialog）和传入的自定义视图（loadViewdialog/removeviewDialog）。
 * 可在任何线程调用，都在主线程执行；没有显示时移除不做任何事。
 */
public class DialogUtil {
    private final Context context;
    private View contentView;
    private Dialog loadingDialog;
    private Dialog viewDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DialogUtil(Context context) {
        this.context = context;
    }

    public DialogUtil(Context context, View contentView) {
        this(context);
        this.contentView = contentView;
    }

    public void loadDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = newDialog(new ProgressBar(context));
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.show();
            }
        });
    }

    public void removeDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void loadViewdialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (viewDialog == null) {
                    // contentView must have been given through the two-argument constructor. It is
                    // detached from any current parent because a view can belong to only one
                    // dialog window.
                    if (contentView.getParent() != null) {
                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                    }
                    viewDialog = newDialog(contentView);
                    // Unlike the loader, this dialog cannot be dismissed with Back; only
                    // removeviewDialog closes it.
                    viewDialog.setCancelable(false);
                }
                viewDialog.show();
            }
        });
    }

    public void removeviewDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (viewDialog != null && viewDialog.isShowing()) {
                    viewDialog.dismiss();
                }
            }
        });
    }

    private Dialog newDialog(View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A transparent window background leaves only the spinner or the supplied view visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the action runs at once. Otherwise it is posted, and posts run in
        // order, so a load followed by a remove from a worker thread keeps that order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
