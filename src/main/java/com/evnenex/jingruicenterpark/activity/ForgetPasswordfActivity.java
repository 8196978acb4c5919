/*
 * Runs a three-step password reset: enter a phone number, type a four-digit SMS code into four
 * single-character boxes, then set a new password and go on to login. The phone step asks SMSSDK
 * to send a code. The SDK's EventHandler turns each result into a what code on handler, which
 * starts the resend countdown, shows popups and, once the code checks out, reveals the password
 * panel. Typing in the code boxes is tracked through the shared index, set by focus changes, and
 * verify_digits; when all four are filled the code passes through handler_verify to checkRes,
 * while Delete clears them all. The new password is posted over HTTP, and a result of "100" swaps
 * in the login panel, whose button opens MainfragmentActivity with the entered credentials.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;
import com.mob.MobSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own key, click, focus and checked-change listener, so each of those callbacks
 * switches on the view id to tell the widgets apart.
 */
public class ForgetPasswordfActivity extends BaseActivity implements View.OnKeyListener, View.OnClickListener,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    //短信SDK应用Key
    protected static final String SmsKey = "YOUR_MOB_APP_KEY";
    //短信SDK应用密钥
    protected static final String SmsSecret = "YOUR_MOB_APP_SECRET";
    /**
     * First of four single-character code boxes, read in order into verify_digits slots 0 to 3.
     */
    @InjectView(R.id.edit_ver_1)
    EditText edit_ver_1;
    @InjectView(R.id.edit_ver_2)
    EditText edit_ver_2;
    @InjectView(R.id.edit_ver_3)
    EditText edit_ver_3;
    @InjectView(R.id.edit_ver_4)
    EditText edit_ver_4;
    /**
     * Starts the phone step and is made unclickable once a number is accepted.
     */
    @InjectView(R.id.btn_phone)
    Button btn_phone;
    @InjectView(R.id.line_phone)
    LinearLayout line_phone;
    @InjectView(R.id.line_verify)
    LinearLayout line_verify;
    @InjectView(R.id.set_login_password)
    LinearLayout set_login_password;
    /**
     * New password, accepted only at 6 to 20 characters after trimming.
     */
    @InjectView(R.id.edit_password)
    EditText edit_password;
    /**
     * Switches the password between plain and masked text, and is hidden while the password box is
     * empty.
     */
    @InjectView(R.id.img_see_password)
    CheckBox img_see_password;
    @InjectView(R.id.btn_password)
    Button btn_password;
    @InjectView(R.id.login_pass)
    LinearLayout login_pass;
    @InjectView(R.id.btn_login)
    Button btn_login;
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    /**
     * Shows the countdown and acts as the resend button once the countdown finishes.
     */
    @InjectView(R.id.txt_time)
    TextView txt_time;
    @InjectView(R.id.txt_phone)
    TextView txt_phone;
    //短信接口返回的错误描述
    private String des;
    //弹出dialog
    private DialogUtil dialogUtil;
    //当前输入的验证码框位置
    int index = 0;
    //短信回调处理
    private Handler handler;
    //获取验证码60秒间隔
    private TimeCount time;
    //是否重新输入验证码标示
    private boolean isClear_edit;
    //验证码保存到数组
    private String[] verify_digits;
    //验证码组成字符串
    private StringBuffer verify_code;
    //验证码
    private String sms_code;
    //修改密码请求参数
    private Map mapcode = new HashMap<>();
    //隐藏、显示动画
    private AlphaAnimation mHideAnimation;
    /**
     * Each slot keeps only the latest fade of its kind, so starting a new one cancels the previous
     * one, even when it runs on another view.
     */
    private AlphaAnimation mShowAnimation;

    @Override
    protected int viewId() {
        return R.layout.forget_pass_new;
    }

    @Override
    protected void onView() {
        dialogUtil = new DialogUtil(this);
        // 60000 ms in total with 1000 ms ticks gives one 60-second resend wait. It is created here
        // but only started when the SDK confirms that a code was sent.
        time = new TimeCount(60000, 1000);
        // Registers the SMS event handler and creates the UI handler before any click can request
        // a code.
        getSms();
    }

    @Override
    protected void onEvent() {
        // Each box gets its own watcher instance, but they all share index and verify_digits, so
        // the slot a change lands in depends on index, not on which box fired.
        edit_ver_1.addTextChangedListener(new EditChangedListener());
        edit_ver_2.addTextChangedListener(new EditChangedListener());
        edit_ver_3.addTextChangedListener(new EditChangedListener());
        edit_ver_4.addTextChangedListener(new EditChangedListener());
        // Key listeners catch Delete in any box and reset all four boxes.
        edit_ver_1.setOnKeyListener(this);
        edit_ver_2.setOnKeyListener(this);
        edit_ver_3.setOnKeyListener(this);
        edit_ver_4.setOnKeyListener(this);
        btn_phone.setOnClickListener(this);
        // Focus listeners keep index pointing at the box that last changed focus.
        edit_ver_1.setOnFocusChangeListener(this);
        edit_ver_2.setOnFocusChangeListener(this);
        edit_ver_3.setOnFocusChangeListener(this);
        edit_ver_4.setOnFocusChangeListener(this);
        img_see_password.setOnCheckedChangeListener(this);
        edit_password.addTextChangedListener(new EditChangePasswordListener());
        btn_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        txt_time.setOnClickListener(this);
    }

    @Override
    protected void onData() {
        // Four null slots mean no box is filled yet; a submission is attempted only when no slot
        // is null.
        verify_digits = new String[4];
        verify_code = new StringBuffer();
    }

    /**
     * Stores the current box's text, moves focus forward and submits once all four slots are
     * present.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty input ends the cleared state. Because the text changes made by
            // clear_edit are all empty, they cannot set the flag back and trigger a submission.
            if (!editable.toString().equals("")) {
                isClear_edit = false;
            }

            // Reads the box chosen by index rather than the editable that fired, so index must
            // already point at the edited box.
            switch (index) {
                case 0:
                    verify_digits[0] = edit_ver_1.getText().toString();
                    break;
                case 1:
                    verify_digits[1] = edit_ver_2.getText().toString();
                    break;
                case 2:
                    verify_digits[2] = edit_ver_3.getText().toString();
                    break;
                case 3:
                    verify_digits[3] = edit_ver_4.getText().toString();
                    break;
            }

            // Moving focus fires onFocusChange, which updates index for the next keystroke; the
            // fourth box has no successor, so focus stays there.
            switch (index) {
                case 0:
                    edit_ver_2.requestFocus();
                    break;
                case 1:
                    edit_ver_3.requestFocus();
                    break;
                case 2:
                    edit_ver_4.requestFocus();
                    break;
            }
            // Example: boxes holding "7", "3", "0" and "5" build "7305", and a message is sent
            // when the buffer is exactly four characters long. An empty slot ("") keeps it short,
            // so nothing is sent.
            if (isClear_edit == false) {
                if (verify_digits[0] != null && verify_digits[1] != null
                        && verify_digits[2] != null && verify_digits[3] != null) {
                    verify_code = new StringBuffer();
                    for (int i = 0; i < verify_digits.length; i++) {
                        verify_code.append(verify_digits[i]);
                        if (verify_code.length() == 4) {
                            // The submission runs later through the handler rather than inside the
                            // text callback.
                            Message message = new Message();
                            message.obj = verify_code;
                            handler_verify.sendMessage(message);
                        }
                    }
                }
            }
        }

    }

    /**
     * Bound to the looper of the thread that created the activity, so handleMessage runs there. It
     * turns the posted buffer into sms_code and calls checkRes.
     */
    Handler handler_verify = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            StringBuffer code = (StringBuffer) msg.obj;
            sms_code = code.toString();
            // The toast is only a warning; checkRes still runs and shows its own message for an
            // empty code.
            if (sms_code.equals("")) {
                ToastUtil.showToast(ForgetPasswordfActivity.this, "验证码为空");
            }
            checkRes();
        }
    };

    /**
     * Only Delete is handled and consumed by returning true; other keys return false so the box
     * handles them as usual. The key action is not checked, so both the press and the release of
     * Delete call clear_edit.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                flag = true;
                switch (view.getId()) {
                    case R.id.edit_ver_1:
                        clear_edit();
                        break;
                    case R.id.edit_ver_2:
                        clear_edit();
                        break;
                    case R.id.edit_ver_3:
                        clear_edit();
                        break;
                    case R.id.edit_ver_4:
                        clear_edit();
                        break;
                }
                break;

        }
        return flag;
    }

    /**
     * isClear_edit is set before the boxes are emptied so that the watcher callbacks fired by
     * those setText calls cannot submit. The arrays and index are rebuilt afterwards, dropping the
     * empty strings those callbacks stored.
     */
    private void clear_edit() {
        isClear_edit = true;
        edit_ver_1.setText("");
        edit_ver_2.setText("");
        edit_ver_3.setText("");
        edit_ver_4.setText("");
        // Focusing the first box also sets index to 0 through onFocusChange; the explicit reset
        // below does not depend on that.
        edit_ver_1.requestFocus();
        verify_code = new StringBuffer();
        verify_digits = new String[4];
        index = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone:
                if (edit_phone.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, "手机号为空");
                } else {
                    checkNum();
                }
                break;
            case R.id.txt_time:
                getCode();
                break;
            case R.id.btn_password:
                String loginPwd = edit_password.getText().toString().trim();
                // Accepts 6 to 20 trimmed characters inclusive; anything outside that range shows
                // a toast and sends nothing.
                if(loginPwd.length()<6||loginPwd.length()>20){
                    ToastUtil.showDelToast(this,"密码不能少于6位");
                }
                else{
                    // Opens the loading dialog before the request; show_detail_togglen passes the
                    // same dialogUtil to Mycallback.
                    dialogUtil.loadDialog();
                    // A fresh map for each attempt, holding the phone as typed and the trimmed
                    // password. Both the first post and any repost from show_detail_togglen send
                    // these values.
                    mapcode = new HashMap();
                    mapcode.put("mobilePhone", edit_phone.getText().toString());
                    mapcode.put("newPwd", loginPwd);
                    show_detail_togglen();
                }
                break;
            case R.id.btn_login:
                ApplicationContext.getInstance().removeActivity();
                // Passes the phone and password as userName and passWord so the next screen
                // receives the new credentials; finish then ends this screen.
                Intent intent = new Intent(this, MainfragmentActivity.class);
                intent.putExtra("userName", edit_phone
                        .getText().toString().trim());
                intent.putExtra("passWord",edit_password
                        .getText().toString().trim());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Posts mapcode to the password-update endpoint. The AddTogglenInterfacer given to Mycallback
     * calls this method again and reposts whatever mapcode holds at that moment.
     */
    private void show_detail_togglen() {
        MyOkHttp.postMapObject(ApiHelper.Jingrui_updatePwd, mapcode,
                new Mycallback(new AddTogglenInterfacer() {
                    @Override
                    public void addTogglenInterfacer() {
                        show_detail_togglen();
                    }
                }, this, dialogUtil) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The base error handling runs first, then a timeout toast is shown for
                        // every error.
                        super.onError(call, e, id);
                        ToastUtil.showDelToast(ForgetPasswordfActivity.this, "网络连接超时");
                    }

                    @Override
                    public void onSuccess(User user) {
                        // Only result "100" counts as success. It hides the phone, code and
                        // password panels, shows the login panel and disables btn_password so the
                        // change is not posted again. Any other value shows a failure toast.
                        switch (user.result) {
                            case "100":
                                line_verify.setVisibility(View.GONE);
                                line_phone.setVisibility(View.GONE);
                                set_login_password.setVisibility(View.GONE);
                                login_pass.setVisibility(View.VISIBLE);
                                setHideAnimation(set_login_password, 500);
                                setShowAnimation(login_pass, 500);
                                btn_password.setClickable(false);
                                break;
                            default:
                                ToastUtil.showDelToast(ForgetPasswordfActivity.this, "修改密码失败");
                                break;
                        }
                    }

                    @Override
                    public void wrongToken() {
                        super.wrongToken();

                    }
                });
    }


    class EditChangePasswordListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // INVISIBLE rather than GONE keeps the checkbox's layout space while there is no text
            // to reveal.
            if (editable.toString().equals("")) {
                img_see_password.setVisibility(View.INVISIBLE);
            } else {
                img_see_password.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Initialises MobSDK with the app key and secret, then registers one EventHandler. On success
     * it forwards events to handler as what 2 (code verified), 3 (code sent) or 4 (country list),
     * so the UI work runs in handler and not in afterEvent.
     */
    private void code() {
        MobSDK.init(this, SmsKey, SmsSecret);
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        handler.sendEmptyMessage(2);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        handler.sendEmptyMessage(3);
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        handler.sendEmptyMessage(4);
                    }

                } else {
                    ((Throwable) data).printStackTrace();
                    Log.i("异常", "afterEvent: ");
                    // On failure, data is a Throwable whose message is parsed as JSON. Its
                    // "detail" text goes into des for case 5 to show. An empty detail sends no
                    // message, and a message that is not JSON ends in the catch with nothing sent.
                    Throwable throwable = (Throwable) data;
                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        des = object.optString("detail");
                        int status = object.optInt("status");
                        Log.i("这是返回错误", status + "afterEvent: ");
                        if (TextUtils.isEmpty(des) == false) {
                            handler.sendEmptyMessage(5);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        // Stays registered until onDestroy unregisters all handlers.
        SMSSDK.registerEventHandler(eh);
    }

    /**
     * Requests a code for country code 86 and the phone text as typed; txt_time reuses it to
     * resend. The outcome returns through the EventHandler as case 3 or case 5.
     */
    private void getCode() {
        SMSSDK.getVerificationCode("86", edit_phone.getText().toString(), new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                return false;
            }
        });
    }

    /**
     * Swaps the phone row for the code row, disables btn_phone, starts the popup timer, copies the
     * number into txt_phone and then requests the code.
     */
    private void checkNum() {
        if (edit_phone.getText().toString().equals("")) {
            ToastUtil.showToast(this, "手机号不能为空");
        } else {
            setHideAnimation(line_phone, 500);
            setShowAnimation(line_verify, 500);
            btn_phone.setClickable(false);
            initTimer();
            txt_phone.setText(edit_phone.getText().toString());
            getCode();
        }
    }

    /**
     * Counts down the resend wait, keeping txt_time unclickable on every tick and clickable again
     * when it finishes.
     */
    class TimeCount extends CountDownTimer {         //计时器
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
//            创建CountDownTimer对象
//            毫秒数表示为总计时长
//            毫秒数表示为计时间隔
        }

        @Override
        public void onFinish() {
            // Turns txt_time back into the resend link once the wait is over.
            txt_time.setText("重新获取");
            txt_time.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_time.setClickable(false);
            // Integer division shows whole seconds: 45300 ms remaining displays 45.
            txt_time.setText("已发送(" + millisUntilFinished / 1000 + "秒)");
        }
    }

    /**
     * 短信回调函数
     */
    private void getSms() {
        code();
        // Assigned right after code() registers the SDK handler. Events only follow a request made
        // from a click, and by then this handler exists.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //短信回调完成
                        ToastUtil.showDelToast(ForgetPasswordfActivity.this, "回调完成");
                        break;
                    case 2:
                        // Code accepted: the phone row is made invisible, the code row fades out
                        // and the password panel fades in.
                        line_phone.setVisibility(View.INVISIBLE);
                        setHideAnimation(line_verify, 500);
                        setShowAnimation(set_login_password, 500);
                        popDialog.dismiss();
                        break;
                    case 3:
                        // The 60-second wait starts only after the SDK confirms sending. The popup
                        // is skipped while the activity is finishing, and a dismiss is posted one
                        // second later either way.
                        time.start();
                        if (!isFinishing()) {
                            popDialog.showDialog(R.layout.popdialog,
                                    50, 50, "验证码已发送");
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popDialog.dismiss();
                            }
                        }, 1000);
                        break;
                    case 4:
                        //返回支持发送国家验证码
                        ToastUtil.showDelToast(ForgetPasswordfActivity.this, "返回支持发送国家验证码");
                        break;
                    case 5:
                        // Shows des from the failed event and a wrong-code popup for one second.
                        // txt_time gets the resend label here, while its clickability stays under
                        // the countdown's control.
                        txt_time.setText("重新获取");
                        ToastUtil.showDelToast(ForgetPasswordfActivity.this, des);
                        if (!isFinishing()) {
                            popDialog.showDialog(R.layout.popdialog,
                                    50, 50, "验证码不正确");
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popDialog.dismiss();
                            }
                        }, 1000);
                        break;
                }
            }
        };
    }

    /**
     * hasFocus is ignored, so gaining and losing focus both set index to that box's position (0 to
     * 3). The value from the last callback is the one afterTextChanged uses.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edit_ver_1:
                index = 0;
                break;
            case R.id.edit_ver_2:
                index = 1;
                break;
            case R.id.edit_ver_3:
                index = 2;
                break;
            case R.id.edit_ver_4:
                index = 3;
                break;
        }
    }

    /**
     * Submits the typed phone and code with country code 86. The verdict arrives later in handler
     * as case 2 or case 5.
     */
    private void checkRes() {
        String mobilePhone = edit_phone.getText().toString();
        if (!mobilePhone.equals("") && !sms_code.equals("")) {
            SMSSDK.submitVerificationCode("86", mobilePhone, sms_code);
        } else {
            ToastUtil.showDelToast(this, "注册信息不能为空");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Changing the transformation method resets the cursor position, which is why the
        // selection is set again after either branch.
        if (isChecked) {

            edit_password.setTransformationMethod(//显示密码
                    HideReturnsTransformationMethod.getInstance());
        } else {
            edit_password.setTransformationMethod(//隐藏密码
                    PasswordTransformationMethod.getInstance());
        }
        //把光标移动到最后面
        edit_password.setSelection(edit_password.getText().length());
    }

    /**
     * Fades the view from opaque to transparent over duration ms and then sets it GONE; a null
     * view or a negative duration does nothing. fillAfter keeps the view transparent until the end
     * listener hides it and clears the animation.
     */
    public void setHideAnimation(final View view, int duration) {
        if (null == view) {
            return;
        }
        if (duration < 0) {
            return;
        }
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }
        });
        view.startAnimation(mHideAnimation);
    }

    /**
     * 显示动画
     *
     * @param view     需要显示的view
     * @param duration 动画时间
     */
    public void setShowAnimation(final View view, int duration) {
        if (null == view) {
            return;
        }
        if (duration < 0) {
            return;
        }
        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        // Reverse fade, 0 to 1. The view is made VISIBLE first so the fade can be seen, and the
        // listener is cleared because nothing happens at the end.
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(null);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mShowAnimation);
    }

    /**
     * closeTimer nulls both, so the next initTimer builds new ones; a cancelled Timer cannot
     * schedule again.
     */
    private Timer timer;
    private TimerTask task;

    private void initTimer() {
        // A one-element array lets the anonymous task increment a counter that is local to this
        // method.
        final int[] add = {0};
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    add[0]++;
                    // The task runs every 1 ms after a 1 ms delay, so after 1001 runs, about one
                    // second, it closes the timer and cancels popDialog.
                    if (add[0] > 1000) {
                        try {
                            closeTimer();
                            popDialog.cancel();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        timer.schedule(task, 1L, 1L);
    }


    /**
     * Cancels and nulls both the timer and the task so no further runs happen; either one that is
     * already null is skipped.
     */
    private void closeTimer() throws IOException {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all SMSSDK event handlers, including the one from code(), so SMS results no
        // longer reach this activity once it is destroyed.
        SMSSDK.unregisterAllEventHandler();
    }
}
