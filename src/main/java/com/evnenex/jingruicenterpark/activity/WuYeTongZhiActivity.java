/*
 * Lists placeholder text rows in a pull-to-refresh XListView and opens a bottom popup from the
 * edit label. items is the one list the adapter reads, so each change is followed by
 * notifyDataSetChanged. Refresh and load-more each wait two seconds on the main-thread Handler,
 * then refill or extend items and stop the list's indicators through onLoad. The popup's delete
 * row opens a dialog sized to the screen width.
 */
package com.evnenex.jingruicenterpark.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.adapter.WuYeTongZhiAdapter;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;

import java.util.ArrayList;

public class WuYeTongZhiActivity extends BaseActivity  implements XListView.IXListViewListener, View.OnClickListener {

    @InjectView(R.id.xListView)
    XListView mListView;
    private WuYeTongZhiAdapter mAdapter;
    private ArrayList<String> items = new ArrayList<String>();
    private Handler mHandler;
    /**
     * Static, so the count outlives this activity and each refresh, even on a newly opened screen,
     * starts numbering one higher than the last.
     */
    private static int refreshCnt = 0;
    @InjectView(R.id.wuye_bianji)
    TextView wuye_bianji;
    @InjectView(R.id.wuye_back)
    ImageView wuye_back;
    /**
     * Last number written into a row label; geneItems continues from it.
     */
    private int start = 0;

    @Override
    protected int viewId() {
        return R.layout.wuye_tongzhi;
    }

    @Override
    protected void onView() {
        // Rows are generated before the adapter is created so the first display already holds
        // twenty entries.
        geneItems();
        mListView.setPullLoadEnable(true);
        mAdapter = new WuYeTongZhiAdapter(this, items);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        // Created on the UI thread in onView, so delayed Runnables run there and may touch the
        // list and adapter.
        mHandler = new Handler();
    }

    @Override
    protected void onEvent() {
        wuye_bianji.setOnClickListener(this);
        wuye_back.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    private void geneItems() {
        // With start at 0 this adds "refresh cnt 1" through "refresh cnt 20" and leaves start at
        // 20; the next call adds 21 through 40.
        for (int i = 0; i != 20; ++i) {
            items.add("refresh cnt " + (++start));
        }
    }

    /**
     * Stops both indicators whichever one ran, and labels the refresh time as just now.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First refresh moves refreshCnt from 0 to 1, so the list becomes rows 2 to 21;
                // the second gives 3 to 22.
                start = ++refreshCnt;
                // Clearing first makes refresh replace the rows instead of appending to them.
                items.clear();
                geneItems();
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends the next twenty numbers after the current last one.
                geneItems();
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Builds a new PopupWindow on every tap, anchored through the edit label's window and shown at
     * the bottom of the screen.
     */
    private void showPopwindow() {
        LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = lay.inflate(R.layout.wuye_bottom_window, null);
        TextView del_wuye = (TextView) v.findViewById(R.id.del_wuye);
        del_wuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(WuYeTongZhiActivity.this, "看门");
            }
        });
// 创建一个PopuWidow对象
        PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
// 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        pw.setFocusable(true);
// 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pw.setBackgroundDrawable(dw);
// 设置弹出的动画效果
        pw.setAnimationStyle(R.style
                .mypopwindow_anim_style);
// 设置PopuWindow的显示方式
        pw.showAtLocation((View) this.findViewById(R.id.wuye_bianji), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal only logs.
                System.out.println("popWindow消失");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuye_back:
                finish();
                break;
            case R.id.wuye_bianji:
                showPopwindow();
                break;
        }
    }

    /**
     * Static and context-driven, so it can be called from any screen with a Context.
     */
    public static void showEditDialog(Context context, String message) {
        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_delwuye_item, null);
        Dialog dialog = new Dialog(context);
        //设置内容布局
        dialog.setContentView(v);
        //设置透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // On a 1080-pixel-wide screen this gives 594 pixels.
        p.width = (int) (width * 0.55);      //宽度为屏幕宽度的0.55
        // Touches outside do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);     //设置生效
    }
}
