/*
 * Serves as a menu of the personal section. onEvent sets this activity as the click listener of
 * five bound views, and onClick dispatches on the view id. Four ids open the settings, account,
 * home-member and about screens, and the fifth closes this screen.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.widget.CircleImageView;

public class WDeMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned by WDeMainActivity$$ViewInjector before onEvent attaches listeners
     * to them.
     */
    @InjectView(R.id.wode_setting)
    ImageView wode_setting;
    @InjectView(R.id.wode_yuanjiao)
    CircleImageView wode_yuanjiao;
    @InjectView(R.id.home_member)
    RelativeLayout home_member;
    @InjectView(R.id.celan_btn)
    ImageView celan_btn;
    @InjectView(R.id.about)
    RelativeLayout about;

    @Override
    protected int viewId() {
        return R.layout.wode_main_act;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected void onEvent() {
        wode_setting.setOnClickListener(this);
        wode_yuanjiao.setOnClickListener(this);
        home_member.setOnClickListener(this);
        celan_btn.setOnClickListener(this);
        about.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        // The destination screens are started on top of this one, so back returns here. celan_btn
        // finishes this activity instead of opening anything.
        switch (v.getId()) {
            case R.id.celan_btn:
                finish();
                break;
            case R.id.wode_setting:
                startActivity(new Intent(this,WoDeSettingActivity.class));
                break;
            case R.id.wode_yuanjiao:
                startActivity(new Intent(this,WoDeAccountActivity.class));
                break;
            case R.id.home_member:
                startActivity(new Intent(this,HomeMemberActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(this,WodeAboutActivity.class));
                break;
        }
    }
}
