/*
 * Shows the wuye_detail_act layout and nothing more; every view, event and data hook of
 * BaseActivity is left empty.
 */
package com.evnenex.jingruicenterpark.activity;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

public class WuYeDetailActivity extends BaseActivity{

    @Override
    protected int viewId() {
        return R.layout.wuye_detail_act;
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
