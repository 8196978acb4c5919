/*
 * Gives the talk screen three image buttons: one closes it, and the other two open the same
 * dialog. The dialog lists four fixed centre entries, and tapping any entry starts CallActivity.
 * The dialog is shown first and then resized to half the screen height.
 */
package com.evnenex.jingruicenterpark.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TalkDetailActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.talk_enter)
    ImageView talk_enter;
    @InjectView(R.id.talk_danyuan)
    ImageView talk_danyuan;
    @InjectView(R.id.pull_down)
    ImageView pull_down;

    @Override
    protected int viewId() {
        return R.layout.talk_detail_act;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected void onEvent() {
        // All three buttons share this activity's onClick, which switches on the view id.
        talk_enter.setOnClickListener(this);
        talk_danyuan.setOnClickListener(this);
        pull_down.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_down:
                finish();
                break;
            case R.id.talk_enter:
                // talk_enter and talk_danyuan open the same dialog with the same empty message.
                showEditDialog(this, "");
                break;
            case R.id.talk_danyuan:
                showEditDialog(this, "");
                break;
        }
    }

    /**
     * 显示中心选择弹出框
     */
    public void showEditDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_door_control, null);
        ListView mListView_device = (ListView) view.findViewById(R.id.mListView_device);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        List<String> list = new ArrayList<String>();
        // Builds the fixed labels 中心0 to 中心3.
        for (int i = 0; i < 4; i++) {
            list.add("中心" + i);
        }
        mListView_device.setAdapter(new ArrayAdapter(this, R.layout.simple_expandable_list_item_talk, list));
        mListView_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens CallActivity no matmatter which position was tapped, and the
                // dialog stays open behind it.
                startActivity(new Intent(TalkDetailActivity.this, CallActivity.class));
            }
        });
        dialog.show();
        // The size is applied after show(). On a 1920 px tall screen, the dialog becomes 960 px
        // high.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (height * 0.5);   //高度设置为屏幕的0.5
        dialog.getWindow().setAttributes(p);     //设置生效
    }


}
