/*
 * Shows the password-change entry screen: it sets the page title, closes on the back arrow and
 * opens NewPasswordActivity from the next-step button.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.base.BaseActivity;

/**
 * 修改密码或忘记密码界面
 */

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.titlecen_id)
    TextView titlecen_id;
    @InjectView(R.id.next_step)
    Button next_step;

    @Override
    protected int viewId() {
        return R.layout.forget_pass;
    }

    @Override
    protected void onView() {
        titlecen_id.setText("修改密码");
    }

    @Override
    protected void onEvent() {
        back.setOnClickListener(this);
        next_step.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // finish closes only this screen and does not go on to the next step.
                finish();
                break;
            case R.id.next_step:
                // The next screen opens on top and this one stays on the back stack, so leaving
                // that screen comes back here.
                startActivity(new Intent(this, NewPasswordActivity.class));
                break;
        }
    }
}
