/*
 * Static notification-settings page. It supplies only its layout through viewId, and its onView,
 * onEvent and onData hooks do nothing.
 */
package com.evnenex.jingruicenterpark.activity;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

/**
 * 通知设置：文字页面
 */
public class WodeSettingTongZhiActivity extends BaseActivity {

    @Override
    protected int viewId() {
        return R.layout.wode_setting_tongzhi_act;
    }

    @Override
    protected void onView() {

    }

    @Override
    protected void onEvent() {

    }

    @Override
    protected void onData() {

    }
}
