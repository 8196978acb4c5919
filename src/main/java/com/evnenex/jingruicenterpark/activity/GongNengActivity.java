/*
 * Shows a fixed layout. All three setup hooks of BaseActivity are empty, so no views are wired and
 * nothing is loaded.
 */
package com.evnenex.jingruicenterpark.activity;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

/**
 * 功能介绍：文字页面
 */
public class GongNengActivity extends BaseActivity {

    @Override
    protected int viewId() {
        return R.layout.gongneng_act;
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
