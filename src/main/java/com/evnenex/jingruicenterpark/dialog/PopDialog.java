/*
 * Loading dialog: showDialog sets a layout, writes the given text into its gantan_txt TextView,
 * applies the window animation and background through windowDeploy, then shows the dialog, which
 * can be cancelled by touching outside it.
 */
package com.evnenex.jingruicenterpark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;

/**
 * 加载dialog
 */
public class PopDialog extends Dialog {

    private Context context = null;
    private Window window = null;

    public PopDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The layout must contain R.id.gantan_txt; otherwise findViewById returns null and setText
     * throws a NullPointerException.
     */
    public void showDialog(int layout, int or, int location, String stringContent) {
        // Each call replaces the content view, so the same dialog can be shown again with a
        // different layout.
        setContentView(layout);
        TextView gantan = (TextView) findViewById(R.id.gantan_txt);
        gantan.setText(stringContent);
        windowDeploy(or, location);
        // 设置窗口外部点击可取消弹出框
        this.setCanceledOnTouchOutside(true);
        this.show();//开启
    }

    /**
     * 设置窗口显示
     */
    public void windowDeploy(int or, int location) {
        // getWindow is read each time windowDeploy runs, and the result replaces the stored field.
        window = this.getWindow(); //得到对话框的窗口．
        window.setWindowAnimations(R.style.progress_dialog); //设置窗口弹入弹出动画
        window.setBackgroundDrawableResource(R.color.vifrification); //设置对话框背景
    }
}
