/*
 * Home page fragment. After the layout is injected, it enables full-screen swiping for the side
 * menu, sets the four card images and places the community-environment and city-weather child
 * fragments. A card tap measures the card's on-screen position and size, then opens the matching
 * screen with that geometry and an image index. The menu button toggles the shared side menu.
 * register_to_login lets the host place the child fragments again after login.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.activity.DetailActivity;
import com.evnenex.jingruicenterpark.activity.DoorActivity;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.evnenex.jingruicenterpark.activity.SmartHomeActivity;
import com.evnenex.jingruicenterpark.base.BaseFragment1;

/**
 * 首页：门禁、智能家居、环境、监控四张卡片，下方为小区环境和城市天气
 */
public class FirstPageFragment extends BaseFragment1 implements MainfragmentActivity.FirstPageListener {
    /**
     * Static, so the menu from the last newInstance call is shared by every instance. onView
     * relies on it, so newInstance must run before the fragment's view is created.
     */
    private static SlidingMenu mySlidingMenu;

    @InjectView(R.id.celan_btn)
    ImageView celan_btn;
    @InjectView(R.id.card_door)
    ImageView card_door;
    @InjectView(R.id.card_smart_home)
    ImageView card_smart_home;
    @InjectView(R.id.card_huanjing)
    ImageView card_huanjing;
    @InjectView(R.id.card_jiankong)
    ImageView card_jiankong;

    public static FirstPageFragment newInstance(SlidingMenu slidingMenu) {
        FirstPageFragment newFragment = new FirstPageFragment();
        Bundle bundle = new Bundle();
        mySlidingMenu = slidingMenu;
        // The bundle is empty. The menu is kept only in the static field, not in the arguments.
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int viewId() {
        return R.layout.first_page_fragment;
    }

    @Override
    protected void onView(View view) {
        //全屏可滑出侧栏
        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        card_door.setImageResource(R.drawable.bg_door);
        card_smart_home.setImageResource(R.drawable.bg_smart_home);
        card_huanjing.setImageResource(R.drawable.bg_top_huanjing);
        card_jiankong.setImageResource(R.drawable.bg_jiankong);
        show_xiaoqu();
    }

    //小区环境、城市天气
    private void show_xiaoqu() {
        // Uses replace rather than add, so a second call after login swaps in fresh child
        // fragments instead of stacking them. commitAllowingStateLoss lets the commit go through
        // even after the state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.xiaoqu_frame, XiaoQuFragment.newInstance(0))
                .replace(R.id.city_frame, CityFragment.newInstance(1))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onEvent() {
        celan_btn.setOnClickListener(this);
        card_door.setOnClickListener(this);
        card_smart_home.setOnClickListener(this);
        card_huanjing.setOnClickListener(this);
        card_jiankong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //卡片在屏幕上的位置，详情界面从这里展开
        int[] location = new int[2];
        // location[1] is the card's top y on screen. Together with its height and width, it tells
        // the next screen where to expand from.
        v.getLocationOnScreen(location);
        //序号为详情界面图片数组的下标：0 bg_smart_home 1 bg_top_huanjing 2 bg_jiankong 3 bg_door
        switch (v.getId()) {
            case R.id.celan_btn:
                chageSlideMenu();
                break;
            case R.id.card_door:
                DoorActivity.startActivity(getActivity(), v.getHeight(), location[1], v.getWidth(), 3);
                break;
            case R.id.card_smart_home:
                SmartHomeActivity.startActivity(getActivity(), v.getHeight(), location[1], v.getWidth(), 0);
                break;
            case R.id.card_huanjing:
                DetailActivity.startActivity(getActivity(), v.getHeight(), location[1], v.getWidth(), 1);
                break;
            case R.id.card_jiankong:
                DetailActivity.startActivity(getActivity(), v.getHeight(), location[1], v.getWidth(), 2);
                break;
        }
    }

    private void chageSlideMenu() {
        // Does nothing when no menu was given.
        if (mySlidingMenu != null) {
            if (mySlidingMenu.isMenuShowing()) {
                mySlidingMenu.showContent();
            } else {
                mySlidingMenu.showMenu();
            }
        }
    }

    //登录成功后刷新小区环境（登录前没有项目和token）
    @Override
    public void register_to_login() {
        // The child fragment manager is usable only while the fragment is attached, so a login
        // notice that arrives when it is not added is ignored.
        if (isAdded()) {
            show_xiaoqu();
        }
    }
}
