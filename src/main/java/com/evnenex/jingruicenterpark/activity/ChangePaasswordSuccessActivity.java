/*
 * Ends the session after a password change and restarts at the main screen. The confirm button
 * calls removeActivity on the application context and sets loginflag to false. It then deletes the
 * locally stored project, account, room and key files and resets the room index to 0. Finally it
 * starts MainfragmentActivity with the saved login phone and the password from the passWord extra,
 * and finishes.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;

public class ChangePaasswordSuccessActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.new_password_confirm)
    Button new_password_confirm;

    private String pwd;
    private String userName;

    @Override
    protected int viewId() {
        return R.layout.change_pass_success_act;
    }

    @Override
    protected void onView() {
        // Read from the launching intent; it may be null if the caller sets no passWord extra, and
        // it is passed on unchanged.
        pwd = getIntent().getStringExtra("passWord");
        // Read here, before the click clears the local stores, so the phone is still on hand to
        // pass on.
        userName = (String) SharedPreferencesUtil.getData(ChangePaasswordSuccessActivity.this, "loginPhone", "");

    }

    @Override
    protected void onEvent() {
        new_password_confirm.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_password_confirm:
                //要退出登录  注销用户
                ApplicationContext.getInstance().removeActivity();
                // Cleared first, so the stored login state shows logged out before the main screen
                // starts.
                SharedPreferencesUtil.saveData(ChangePaasswordSuccessActivity.this, "loginflag", false);
                //设置为默认
                //本地工程信息
                Dao.removeLocal("project.bin");
                //本地信息
                Dao.removeLocal("account.bin");
                //清空房间
                Dao.removeLocal("room.bin");
                //本地密草钥匙
                Dao.removeLocal("mcInfo.bin");
                //默认房间
                SharedPreferencesUtil.saveData(ChangePaasswordSuccessActivity.this, "roomIndex", 0);
                //启动 开始程序
                Intent intent = new Intent(this, MainfragmentActivity.class);
                // Both values reach the main screen as extras under the same keys, userName and
                // passWord.
                intent.putExtra("userName", userName);
                intent.putExtra("passWord", pwd);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
