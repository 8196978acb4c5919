/*
 * Holds the settings screen. onEvent routes four bound views to onClick, which opens the sound or
 * notification settings, goes back, or logs out. Logout clears the stored login state and cached
 * files, opens LoginActivity, signs out of CloudTalkManager and finishes this screen.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;
import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;

public class WoDeSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by WoDeSettingActivity$$ViewInjector before onEvent uses them.
     */
    @InjectView(R.id.wode_seting_yin)
    RelativeLayout wode_seting_yin;
    @InjectView(R.id.wode_setting_tongzhi)
    RelativeLayout wode_setting_tongzhi;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.quit)
    Button quit;

    @Override
    protected int viewId() {
        return R.layout.wode_setting_act;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected void onEvent() {
        wode_seting_yin.setOnClickListener(this);
        wode_setting_tongzhi.setOnClickListener(this);
        back.setOnClickListener(this);
        quit.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        // Each case matches one view registered in onEvent. Other ids do nothing.
        switch (v.getId()) {
            case R.id.wode_seting_yin:
                startActivity(new Intent(this, WodeSettingYinXiaoActivity.class));
                break;
            case R.id.wode_setting_tongzhi:
                startActivity(new Intent(this, WodeSettingTongZhiActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            // Logout clears the login flag, resets roomIndex to 0 and deletes the cached project,
            // account, room and intercom files, so the next launch starts logged out.
            case R.id.quit:
                //退出登录
                ApplicationContext.getInstance().removeActivity();
                SharedPreferencesUtil.saveData(this, "loginflag", false);
                SharedPreferencesUtil.saveData(this, "roomIndex", 0);
                Dao.removeLocal("project.bin");
                Dao.removeLocal("account.bin");
                Dao.removeLocal("room.bin");
                Dao.removeLocal("mcInfo.bin");
                // The login screen is started before the intercom logout and finish(). Back
                // therefore cannot return to this settings screen.
                startActivity(new Intent(this, LoginActivity.class));
                //退出云对讲登录
                CloudTalkManager.getInstance().logout();
                finish();
                break;
        }
    }
}
