/*
 * Message tab. onView enables full-screen swiping for the side menu. The menu button shows the
 * menu when it is hidden and returns to content when it is showing.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.base.BaseFragment1;

/**
 * 消息页：标题栏和侧栏按钮
 */
public class MessageFragment extends BaseFragment1 {
    /**
     * Static, shared by all instances and set by newInstance. newInstance must run before the view
     * is created, since onView and onClick use this field directly.
     */
    private static SlidingMenu mySlidingMenu;

    @InjectView(R.id.celan_btn)
    ImageView celan_btn;

    public static MessageFragment newInstance(SlidingMenu slidingMenu) {
        MessageFragment newFragment = new MessageFragment();
        // The bundle stays empty; the menu lives only in the static field.
        Bundle bundle = new Bundle();
        mySlidingMenu = slidingMenu;
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int viewId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void onView(View view) {
        //全屏可滑出侧栏
        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

    @Override
    protected void onEvent() {
        celan_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.celan_btn:
                if (mySlidingMenu.isMenuShowing()) {
                    mySlidingMenu.showContent();
                } else {
                    mySlidingMenu.showMenu();
                }
                break;
        }
    }
}
