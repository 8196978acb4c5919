/*
 * Privacy-policy page that only provides its layout through viewId. Its onView, onEvent and onData
 * hooks are left empty.
 */
package com.evnenex.jingruicenterpark.activity;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

/**
 * 隐私政策：文字页面
 */
public class YinSiActivity extends BaseActivity {

    @Override
    protected int viewId() {
        return R.layout.yinsi_act;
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
