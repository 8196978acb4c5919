/*
 * Entry screen that either forwards a saved login straight to MainfragmentActivity or collects a
 * phone number and password. This screen never sends them itself: start_main passes them as extras
 * together with any launchBundle it was started with, then closes the login screen. The three
 * static lists live for the whole process and are shared with other screens.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 登录界面：手机号和密码交给MainfragmentActivity登录；已登录时直接进入主界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    //网关设备、情景、定时联动，由MainfragmentActivity登录网关后填充
    public static List<JSONObject> devices = new ArrayList<>();
    /**
     * Static, so their contents outlive this activity and are reachable from any class in the
     * process.
     */
    public static List<JSONObject> scenes = new ArrayList<>();
    public static List<JSONObject> links = new ArrayList<>();

    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.edit_password)
    EditText edit_password;
    @InjectView(R.id.btn_login)
    Button btn_login;
    @InjectView(R.id.txt_register)
    TextView txt_register;
    @InjectView(R.id.txt_forget_password)
    TextView txt_forget_password;

    @Override
    protected int viewId() {
        return R.layout.login_act;
    }

    @Override
    protected void onView() {
        //已登录（退出登录时清除），带着通知参数直接进入主界面
        if ((boolean) SharedPreferencesUtil.getData(this, "loginflag", false)) {
            // null credentials tell start_main to add no userName or passWord extras.
            start_main(null, null);
        }
    }

    @Override
    protected void onEvent() {
        btn_login.setOnClickListener(this);
        txt_register.setOnClickListener(this);
        txt_forget_password.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Both inputs are trimmed, so leading or trailing spaces do not count toward the
                // length.
                String phone = edit_phone.getText().toString().trim();
                String pass_word = edit_password.getText().toString().trim();
                if (phone.equals("")) {
                    ToastUtil.showToast(this, "手机号不能为空");
                } else if (pass_word.length() < 6 || pass_word.length() > 20) {
                    ToastUtil.showDelToast(this, "密码不能少于6位");
                } else {
                    start_main(phone, pass_word);
                }
                break;
            case R.id.txt_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.txt_forget_password:
                startActivity(new Intent(this, ForgetPasswordfActivity.class));
                break;
        }
    }

    private void start_main(String userName, String passWord) {
        Intent intent = new Intent(this, MainfragmentActivity.class);
        if (userName != null) {
            intent.putExtra("userName", userName);
            intent.putExtra("passWord", passWord);
        }
        // The bundle is copied through unchanged, so the main screen receives what launched the
        // login screen.
        if (getIntent().getBundleExtra("launchBundle") != null) {
            intent.putExtra("launchBundle", getIntent().getBundleExtra("launchBundle"));
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so pressing back on the main
        // screen does not return here.
        finish();
    }
}
