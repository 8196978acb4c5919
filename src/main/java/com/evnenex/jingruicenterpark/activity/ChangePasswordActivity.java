/*
 * Changes the login password in two steps on one screen. The first panel takes the old password;
 * "next" hides it and shows the panel for the new password and its repeat. Confirm checks that the
 * new password and its repeat match, then change_password posts the token, old password, new
 * password and project code to the setPwd endpoint. On success the new password is stored under
 * "loginPassword" and the success screen opens. The view fields are filled by
 * ChangePasswordActivity$$ViewInjector before they are used.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.Dao.Project;
import com.evnenex.jingruicenterpark.Dao.ProjectInfo;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.Utils.TokenUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.old_pass_rel)
    LinearLayout old_pass_rel;
    @InjectView(R.id.new_pass_rel)
    LinearLayout new_pass_rel;
    @InjectView(R.id.new_pass_next)
    Button new_pass_next;
    @InjectView(R.id.new_password_confirm)
    Button new_password_confirm;
    @InjectView(R.id.phone_verrify_pass)
    TextView phone_verrify_pass;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.edit_password_old)
    EditText edit_password_old;
    @InjectView(R.id.edit_password_new)
    EditText edit_password_new;
    @InjectView(R.id.edit_password_again)
    EditText edit_password_again;
    private String loginPassword;
    private DialogUtil dialogUtil;
    private String token;
    private List<Project> projectList;
    /**
     * Code of the first locally stored project. It stays null when "project.bin" yields nothing,
     * and is then sent as null.
     */
    private String projectCode;

    @Override
    protected int viewId() {
        return R.layout.change_password_act;
    }

    @Override
    protected void onView() {
        dialogUtil = new DialogUtil(ChangePasswordActivity.this);
        token = (String) SharedPreferencesUtil.getData(ChangePasswordActivity.this, "JingRuitoken", "");
        ProjectInfo projectInfo = (ProjectInfo) Dao.getLocal("project.bin");
        if (projectInfo != null) {
            projectList = projectInfo.projectList;
            // Requires at least one stored project. Only the first project's code is used, and an
            // empty list would throw here.
            projectCode = projectList.get(0).projectCode;
        }

    }

    @Override
    protected void onEvent() {
        // One listener, this activity, serves all four views; onClick tells them apart by view id.
        new_pass_next.setOnClickListener(this);
        new_password_confirm.setOnClickListener(this);
        phone_verrify_pass.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void onData() {
        loginPassword = (String) SharedPreferencesUtil.getData(ChangePasswordActivity.this, "loginPassword", "");
        token = (String) SharedPreferencesUtil.getData(ChangePasswordActivity.this, "JingRuitoken", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            //下一步（新密码）
            case R.id.new_pass_next:
                //旧密码为空
                if (edit_password_old.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(ChangePasswordActivity.this, "旧密码为空");
                } else {
                    // Focus moves to the new-password field before the panels swap, so typing
                    // continues there.
                    edit_password_new.setFocusable(true);
                    edit_password_new.requestFocus();
                    old_pass_rel.setVisibility(View.GONE);
                    new_pass_rel.setVisibility(View.VISIBLE);
                }
                break;
            //确认修改
            case R.id.new_password_confirm:
                //新密码为空
                if (edit_password_new.getText().toString().trim().equals("") && edit_password_again.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(ChangePasswordActivity.this, "新密码为空");
                } else if (!edit_password_new.getText().toString().trim().equals(edit_password_again.getText().toString().trim())) {
                    ToastUtil.showToast(ChangePasswordActivity.this, "两次密码输入不一致");
                    // Both fields are cleared so the user must type the pair again rather than
                    // edit one side.
                    edit_password_new.setText("");
                    edit_password_again.setText("");
                    edit_password_new.setFocusable(true);
                    edit_password_new.requestFocus();
                } else {
                    // This is reached only when both trimmed entries are equal and not both blank.
                    change_password();
                }
                break;
            case R.id.phone_verrify_pass:
                // Opens phone verification on top of this screen; this activity stays open.
                startActivity(new Intent(ChangePasswordActivity.this, VerifyPasswordActivity.class));
                break;

        }
    }

    /**
     * 修改登录密码
     */
    private void change_password() {
        // The request map is rebuilt from the current field text on every call, including the
        // retry below.
        Map<String, Object> change_pass = new HashMap<>();
        // The token comes from TokenUtil, not from the token field read in onView and onData.
        change_pass.put("token", TokenUtil.getToken(ChangePasswordActivity.this));
        change_pass.put("oldPwd", edit_password_old.getText().toString().trim());
        // The repeat field is sent as the new password; onClick has already checked that it equals
        // the new-password field.
        change_pass.put("newPwd", edit_password_again.getText().toString().trim());
        change_pass.put("projectCode", projectCode);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_setPwd,
                change_pass, new Mycallback(new AddTogglenInterfacer() {
            @Override
            public void addTogglenInterfacer() {
                // This hands Mycallback a way to run the whole request again from the start.
                change_password();
            }
        }, ChangePasswordActivity.this, dialogUtil) {
            @Override
            public void onSuccess(User user) {
                SharedPreferencesUtil.saveData(ChangePasswordActivity.this, "loginPassword", edit_password_again.getText().toString().trim());
                Intent changpass = new Intent(ChangePasswordActivity.this, ChangePaasswordSuccessActivity.class);
                changpass.putExtra("passWord", edit_password_again.getText().toString().trim());
                startActivity(changpass);
                finish();
            }

            @Override
            public void wrongToken() {
                // Keeps Mycallback's default handling of a rejected token.
                super.wrongToken();
            }

            @Override
            public void threeCode() {
                ToastUtil.showToast(ChangePasswordActivity.this, "旧密码错误");
            }

            @Override
            public void wrongProjectCode() {
                ToastUtil.showToast(ChangePasswordActivity.this, "旧密码错误");
            }


        });
    }
}
