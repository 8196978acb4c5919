/*
 * Shows the call_act layout through BaseActivity's hooks; the view, event and data hooks are all
 * empty, so the screen adds no behavior of its own.
 */
package com.evnenex.jingruicenterpark.activity;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

public class CallActivity extends BaseActivity{
    @Override
    protected int viewId() {
        return R.layout.call_act;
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
