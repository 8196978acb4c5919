/*
 * Menu fragment that supplies its layout through viewId and registers click handling in onEvent.
 * onAttach casts the host to Main_New_Activity, which then serves as the Intent context. A click
 * on the wuye row opens MainActivity, and a click on the mine row opens WDeMainActivity.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.activity.Main_New_Activity;
import com.evnenex.jingruicenterpark.activity.WDeMainActivity;
import com.evnenex.jingruicenterpark.base.BaseFragment1;
import com.evnenex.jingruicenterpark.viewpagercards.MainActivity;

public class MenuFragment extends BaseFragment1 {
    @InjectView(R.id.shouye_new)
    RelativeLayout shouye;
    @InjectView(R.id.item_shouye)
    ImageView item_shouye;
    @InjectView(R.id.wuye)
    RelativeLayout wuye;
    @InjectView(R.id.mine)
    RelativeLayout mine;
    private Main_New_Activity activity;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity is not a Main_New_Activity.
        this.activity = (Main_New_Activity) activity;
    }


    @Override
    protected void onEvent() {
        // shouye gets the listener, but onClick has no case for R.id.shouye_new, so its clicks
        // reach the default branch and do nothing.
        shouye.setOnClickListener(this);
        wuye.setOnClickListener(this);
        mine.setOnClickListener(this);
    }

    @Override
    protected int viewId() {
        return R.layout.app_menu1;
    }

    @Override
    protected void onView(View view) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuye:
                // The stored host activity serves as the Intent context for both targets.
                startActivity(new Intent(activity,MainActivity.class));
                break;
            case R.id.mine:
                startActivity(new Intent(activity,WDeMainActivity.class));
                break;
            default:
                break;
        }
    }
}
