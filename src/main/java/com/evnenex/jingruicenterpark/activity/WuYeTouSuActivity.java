/*
 * Shows the wuye_tousu layout alone; the view, event and data hooks of BaseActivity all do
 * nothing.
 */
package com.evnenex.jingruicenterpark.activity;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

public class WuYeTouSuActivity extends BaseActivity {

    @Override
    protected int viewId() {
        return R.layout.wuye_tousu;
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
