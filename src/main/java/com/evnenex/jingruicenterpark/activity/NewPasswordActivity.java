package com.evnenex.jingruicenterpark.activity;

/**
 * 修改密码或忘记密码的下一步：设置新密码，与短信验证后的设置新密码界面相同
 */
public class NewPasswordActivity extends VerifiChangeNewPasswordActivity {
}
