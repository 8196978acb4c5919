/*
 * Main screen that, on creation, inflates activity_main, attaches a left sliding menu to the
 * content area and puts a MenuFragment into the menu container. The static NOW_FRAGMENT_NO holds
 * the index of the shown fragment for every instance and is passed to refreshFragment at start-up.
 */
package com.evnenex.jingruicenterpark.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.fragment.MenuFragment;

/**
 * Description: 主界面
 */
public class Slide_Main_New_Activity extends Main_New_Activity {

    //记录当前正在显示的fragment的序号
    public static int NOW_FRAGMENT_NO = 0;
    //左上角菜单
    private SlidingMenu menu;

    private Fragment nowFragment;   //记录当前的fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initEvent();
        refreshFragment(NOW_FRAGMENT_NO);//初始化右侧内容
        setSlidingMenu();
        // Runs after setSlidingMenu, so the menu and its layout already exist when this
        // transaction is committed.
        initFragment();
    }

    private void initFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_id, new MenuFragment()).commit();
    }

    /**
     * 初始化左上角菜单
     */
    protected void setSlidingMenu() {
        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // 设置触摸屏幕的模式
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.slidingmenu_offset);
        menu.setShadowDrawable(R.drawable.shadow);
        // The same dimension sets both the shadow width and the behind offset.
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.menu_frame);
    }


    /**
     * 获取侧滑菜单对象
     */
    public SlidingMenu getMySlidingMenu() {
        // Null until setSlidingMenu has run in onCreate.
        return menu;
    }

    private void refreshFragment(int index) {
    }

    private void initEvent() {
    }

    private void initView() {
    }

    //监听左上角图标
    private class LinearLayoutOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }

}
