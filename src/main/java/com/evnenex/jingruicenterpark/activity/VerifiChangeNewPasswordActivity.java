/*
 * Lets the user type a new password twice and sends it, with the saved login phone, to the
 * update-password endpoint. onClick validates the input locally. update_password posts the request
 * and, on success, stores the new password, opens the success screen with it and finishes. No
 * token is sent with this request.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 短信验证通过后设置新密码（登录手机号取自loginPhone）
 */
public class VerifiChangeNewPasswordActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.edit_password_new)
    EditText edit_password_new;
    @InjectView(R.id.edit_password_again)
    EditText edit_password_again;
    @InjectView(R.id.new_password_confirm)
    Button new_password_confirm;
    private DialogUtil dialogUtil;
    /**
     * Empty string when no loginPhone is saved, and onClick rejects that before any request.
     */
    private String userName;

    @Override
    protected int viewId() {
        return R.layout.verifi_new_password_act;
    }

    @Override
    protected void onView() {
        dialogUtil = new DialogUtil(this);
        userName = (String) SharedPreferencesUtil.getData(this, "loginPhone", "");
    }

    @Override
    protected void onEvent() {
        back.setOnClickListener(this);
        new_password_confirm.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.new_password_confirm:
                // Only the first field is kept in a variable; the second is read again for each
                // comparison.
                String newPwd = edit_password_new.getText().toString().trim();
                if (userName.equals("")) {
                    ToastUtil.showToast(this, "手机号不能为空");
                } else if (newPwd.equals("") && edit_password_again.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, "新密码为空");
                } else if (!newPwd.equals(edit_password_again.getText().toString().trim())) {
                    ToastUtil.showToast(this, "两次密码输入不一致");
                    // Both fields are cleared and focus returns to the first one so the user
                    // starts over.
                    edit_password_new.setText("");
                    edit_password_again.setText("");
                    edit_password_new.requestFocus();
                } else {
                    // Any matching pair with a non-empty first field is sent; no length check is
                    // made here.
                    update_password(newPwd);
                }
                break;
        }
    }

    /**
     * newPwd is final so the anonymous callbacks can capture it, and the repeat hook re-sends the
     * same password.
     */
    private void update_password(final String newPwd) {
        // Shown before every attempt, including repeats through the hook.
        dialogUtil.loadDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", userName);
        map.put("newPwd", newPwd);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_updatePwd, map, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                update_password(newPwd);
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(VerifiChangeNewPasswordActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // Saved before opening the next screen, so later reads of loginPassword get the
                // new value.
                SharedPreferencesUtil.saveData(VerifiChangeNewPasswordActivity.this, "loginPassword", newPwd);
                Intent changpass = new Intent(VerifiChangeNewPasswordActivity.this, ChangePaasswordSuccessActivity.class);
                changpass.putExtra("passWord", newPwd);
                startActivity(changpass);
                // Finishing removes this screen, so pressing back on the success screen skips it.
                finish();
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }
}
