/*
 * Runs a stepwise sign-up screen: check a phone number with the server, send and verify an SMS
 * code through the Mob SMS SDK, take a room number from a scanned encrypted QR code and check it
 * with the server, then submit a password to register. Each step is its own layout section, and
 * each success fades the current section out and the next one in with setHideAnimation and
 * setShowAnimation. SDK callbacks are turned into numbered messages for `handler`, which does the
 * UI work. The four code boxes share index and verify_digits and pass a finished code to
 * handler_verify. mapcode collects the registration fields.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.evnenex.jingruicenterpark.AddTogenInterface.AddTogglenInterfacer;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.AES;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.MyOkHttp;
import com.evnenex.jingruicenterpark.Utils.Mycallback;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.autolayout.utils.ScreenUtils;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.evnenex.jingruicenterpark.data.User;
import com.evnenex.jingruicenterpark.myzxingbar.qrcodescanlib.CaptureActivity;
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
 * The activity is its own key, click, focus and checked-change listener, and each callback
 * switches on the id of the view that fired.
 */
public class RegisterActivity extends BaseActivity implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.edit_ver_1)
    EditText edit_ver_1;
    @InjectView(R.id.edit_ver_2)
    EditText edit_ver_2;
    @InjectView(R.id.edit_ver_3)
    EditText edit_ver_3;
    @InjectView(R.id.edit_ver_4)
    EditText edit_ver_4;
    @InjectView(R.id.btn_phone)
    Button btn_phone;
    @InjectView(R.id.line_phone)
    LinearLayout line_phone;
    @InjectView(R.id.line_verify)
    LinearLayout line_verify;
    @InjectView(R.id.set_login_password)
    LinearLayout set_login_password;
    @InjectView(R.id.edit_password)
    EditText edit_password;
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
    @InjectView(R.id.txt_phone)
    TextView txt_phone;
    @InjectView(R.id.txt_time)
    TextView txt_time;
    @InjectView(R.id.txt_86)
    TextView txt_86;
    @InjectView(R.id.line_checkroom_num)
    LinearLayout line_checkroom_num;
    @InjectView(R.id.edit_checkroom)
    EditText edit_checkroom;
    @InjectView(R.id.erweima_check)
    ImageView erweima_check;
    @InjectView(R.id.btn_checkroom)
    Button btn_checkroom;
    /**
     * Slot (0–3) of the code box that last had a focus change. EditChangedListener reads it to
     * pick which slot to fill and which box to focus next.
     */
    int index = 0;
    /**
     * Code assembled from the four boxes. handler_verify sets it, and checkRes submits it.
     */
    private String sms_code;
    private StringBuffer verify_code;
    /**
     * One slot per code box. Submission starts only when all four are non-null; an empty string
     * counts as filled.
     */
    private String[] verify_digits;
    private DialogUtil dialogUtil;
    /**
     * Credentials handed to MobSDK.init in code() before any SMS call is made.
     */
    protected static final String SmsKey = "YOUR_MOB_APP_KEY";
    protected static final String SmsSecret = "YOUR_MOB_APP_SECRET";
    /**
     * Room number accepted from a scanned QR code. Both the room check and the registration send
     * it. edit_checkroom is made unfocusable in onView, and onActivityResult fills the box
     * together with this field.
     */
    private String fangHao;
    /**
     * Countdown started when the SDK reports that a code was sent; it locks the resend label while
     * it runs.
     */
    private TimeCount time;
    /**
     * Becomes true in clear_edit so the text events caused by emptying the boxes do not submit a
     * code. The next non-empty input sets it back to false.
     */
    private boolean isClear_edit;
    /**
     * Error detail parsed from a failed SDK event in afterEvent and shown by message 5.
     */
    private String des;
    /**
     * Created in getSms; takes what codes 1–5 posted from the SDK event handler.
     */
    private Handler handler;
    /**
     * Raw map that collects mobilePhone, loginPwd and roomNo for the register request.
     */
    private Map mapcode = new HashMap<>();
    /**
     * Entries for the area-code popup list; they must be loaded before addPopwinwow builds the
     * adapter.
     */
    private String[] category_names;
    private View pop_view;
    private PopupWindow popupWindow;
    /**
     * The last hide and show animations are kept so a new call can cancel the one still running.
     */
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;

    @Override
    protected int viewId() {
        return R.layout.register;
    }

    /**
     * Makes the room box unreachable by touch or keyboard focus, then builds the 60 s countdown.
     * getSms registers the SDK handler and creates `handler`. The string array is loaded before
     * addPopwinwow because the adapter uses it.
     */
    @Override
    protected void onView() {
        edit_checkroom.setFocusable(false);
        edit_checkroom.setFocusableInTouchMode(false);
        dialogUtil = new DialogUtil(this);
        // 60000 ms in total with 1000 ms ticks; onTick gets the milliseconds left, for example
        // 59000, which shows as 59 seconds.
        time = new TimeCount(60000, 1000);
        getSms();
        category_names = getResources().getStringArray(R.array.cities_data);
        addPopwinwow();
    }

    @Override
    protected void onEvent() {
        // Each box gets its own watcher, but all four share index, verify_digits and isClear_edit.
        edit_ver_1.addTextChangedListener(new EditChangedListener());
        edit_ver_2.addTextChangedListener(new EditChangedListener());
        edit_ver_3.addTextChangedListener(new EditChangedListener());
        edit_ver_4.addTextChangedListener(new EditChangedListener());
        // A delete key in any code box is routed to onKey, which wipes all four boxes.
        edit_ver_1.setOnKeyListener(this);
        edit_ver_2.setOnKeyListener(this);
        edit_ver_3.setOnKeyListener(this);
        edit_ver_4.setOnKeyListener(this);
        btn_phone.setOnClickListener(this);
        edit_ver_1.setOnFocusChangeListener(this);
        edit_ver_2.setOnFocusChangeListener(this);
        edit_ver_3.setOnFocusChangeListener(this);
        edit_ver_4.setOnFocusChangeListener(this);
        img_see_password.setOnCheckedChangeListener(this);
        edit_password.addTextChangedListener(new EditChangePasswordListener());
        btn_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        txt_time.setOnClickListener(this);
        txt_86.setOnClickListener(this);
        btn_checkroom.setOnClickListener(this);
        erweima_check.setOnClickListener(this);
    }

    /**
     * Gives the watchers a fresh four-slot array and an empty buffer to write into.
     */
    @Override
    protected void onData() {
        verify_digits = new String[4];
        verify_code = new StringBuffer();
    }

    /**
     * A delete key in any of the four boxes clears all of them and puts focus back on the first
     * box. It returns true, which consumes the key so the box does no deletion of its own. Other
     * keys return false and type as usual. The key action is not checked, so both the down and the
     * up event of one press run clear_edit.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            switch (v.getId()) {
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
            handled = true;
        }
        return handled;
    }

    /**
     * The flag is set before the setText calls so their text events do not count as input. The
     * digit array, buffer and index are replaced after those calls, so anything the watchers wrote
     * into the old array while clearing is discarded.
     */
    private void clear_edit() {
        isClear_edit = true;
        edit_ver_1.setText("");
        edit_ver_2.setText("");
        edit_ver_3.setText("");
        edit_ver_4.setText("");
        // Focusing the first box also fires onFocusChange, which sets index to 0; index is then
        // also set explicitly below.
        edit_ver_1.requestFocus();
        verify_code = new StringBuffer();
        verify_digits = new String[4];
        index = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_86:
                // Drops the area-code list under the +86 label, shifted right by d15 and down by
                // d5.
                popupWindow.showAsDropDown(v.findViewById(R.id.txt_86), getResources().getDimensionPixelSize(R.dimen.d15), getResources().getDimensionPixelSize(R.dimen.d5));
                break;
            case R.id.btn_password:
                String pass_word = edit_password.getText().toString();
                // Accepts lengths 6 to 20 inclusive. Both 5 and 21 characters get the same toast.
                if (pass_word.length() < 6 || pass_word.length() > 20) {
                    ToastUtil.showDelToast(this, "密码不能少于6位");
                } else {
                    dialogUtil.loadDialog();
                    // The phone comes from the field checked earlier, and roomNo comes from
                    // fangHao as set by the scan, not from the room box's text.
                    mapcode.put("mobilePhone", edit_phone.getText().toString());
                    mapcode.put("loginPwd", pass_word);
                    mapcode.put("roomNo", fangHao);
                    show_detail_togglen();
                }
                break;
            case R.id.btn_phone:
                // A number made only of spaces is rejected here. checkNum repeats the empty test
                // on the untrimmed text.
                if (edit_phone.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, "手机号为空");
                } else {
                    checkNum();
                }
                break;
            case R.id.txt_time:
                // Resends the code. txt_time can only be clicked here after TimeCount.onFinish,
                // because onTick makes it unclickable.
                getCode();
                break;
            case R.id.btn_login:
                ApplicationContext.getInstance().removeActivity();
                Intent intent = new Intent(this, MainfragmentActivity.class);
                // The trimmed phone and password are handed to the main screen as extras; this
                // activity then finishes.
                intent.putExtra("userName", edit_phone.getText().toString().trim());
                intent.putExtra("passWord", edit_password.getText().toString().trim());
                startActivity(intent);
                finish();
                break;
            case R.id.erweima_check:
                Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                // Request code 22 is the one onActivityResult matches before it reads the scan
                // result.
                startActivityForResult(openCameraIntent, 22);
                break;
            case R.id.btn_checkroom:
                // The box's text only serves as a presence check; verify_room_number sends
                // fangHao.
                if (!edit_checkroom.getText().toString().trim().equals("")) {
                    //校验房号
                    verify_room_number();
                } else {
                    ToastUtil.showToast(this, "房号不能为空");
                }
                break;
        }
    }

    /**
     * Posts fangHao to the room check. The hook given to Mycallback re-issues this same request
     * when it is invoked. A "100" result hides the room section and shows the password section.
     * The threeCode override shows an "already exists" toast.
     */
    private void verify_room_number() {
        Map<String, Object> map_room_num = new HashMap<String, Object>();
        map_room_num.put("roomNo", fangHao);
        MyOkHttp.postMapObject(ApiHelper.Jingrui_checkRoomNo, map_room_num, new Mycallback(new AddTogglenInterfacer() {

            @Override
            public void addTogglenInterfacer() {
                verify_room_number();
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(RegisterActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                // Only "100" is acted on here; any other result string leaves the screen
                // unchanged.
                switch (user.result) {
                    case "100":
                        setHideAnimation(line_checkroom_num, 500);
                        setShowAnimation(set_login_password, 500);
                        popDialog.dismiss();
                        break;

                }
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }

            @Override
            public void threeCode() {
                ToastUtil.showToast(RegisterActivity.this, "房间号已存在");
            }
        });
    }

    private void addPopwinwow() {
        // The popup is built once, in onView, and reused for every tap on the +86 label.
        pop_view = LayoutInflater.from(this).inflate(R.layout.myquhaowindow, null);
        ListView quhao_list = (ListView) pop_view.findViewById(R.id.quhao_list);
        quhao_list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, category_names));
        // The fourth argument makes the popup focusable; the window sizes itself to its list.
        popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Maps the code box that had a focus change to its slot. hasFocus is not checked, so losing
     * focus also overwrites index.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //显示密码
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the password after the transformation changes.
        edit_password.setSelection(edit_password.getText().length());
    }


    /**
     * Fades the view from opaque to transparent over duration milliseconds, then sets it GONE in
     * onAnimationEnd. A null view or a negative duration returns with nothing done. Any earlier
     * hide animation held in the field is cancelled first.
     */
    public void setHideAnimation(final View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        // fillAfter keeps the view transparent between the last frame and the listener setting
        // GONE.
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
                // GONE removes the section from layout so the next section takes its place.
                // clearAnimation drops the kept alpha, so the view is not left transparent if it
                // is shown again later.
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }
        });
        view.startAnimation(mHideAnimation);
    }


    /**
     * Makes the view VISIBLE first and then fades it from transparent to opaque. The same null
     * view and negative duration guard applies.
     */
    public void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(null);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mShowAnimation);
    }

    /**
     * Stores the digit typed into the box at index and moves focus to the next box; there is no
     * move after the fourth box. Once all four slots are set and no clear is in progress, it
     * builds the code and posts it to handler_verify.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty input re-arms submission after a clear. The empty-text events that
            // clear_edit causes leave the flag true.
            if (!s.toString().equals("")) {
                isClear_edit = false;
            }
            // The slot comes from index, not from which box changed, so it depends on
            // onFocusChange having tracked the box being typed into.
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
            // requestFocus fires onFocusChange, which moves index forward. For example, typing "7"
            // in box 1 with index 0 stores slot 0, focuses box 2, and index becomes 1.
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
            if (!isClear_edit && verify_digits[0] != null && verify_digits[1] != null
                    && verify_digits[2] != null && verify_digits[3] != null) {
                verify_code = new StringBuffer();
                // A message goes out when the buffer length reaches exactly 4 during the loop.
                // With one character per slot, "1","2","3","4" sends once after the last append.
                // With slots "1","2","3","" the length stops at 3 and nothing is sent. The buffer
                // object itself is posted, so the handler reads whatever it holds when the message
                // is processed.
                for (int i = 0; i < verify_digits.length; i++) {
                    verify_code.append(verify_digits[i]);
                    if (verify_code.length() == 4) {
                        // The message is queued on handler_verify and processed after this watcher
                        // callback returns.
                        Message message = new Message();
                        message.obj = verify_code;
                        handler_verify.sendMessage(message);
                    }
                }
            }
        }
    }

    private TimerTask task;
    private Timer timer;
    /**
     * Tick counter for the task in initTimer.
     */
    private int add;

    /**
     * Creates the timer if it is missing. With no task, it schedules one that counts ticks and,
     * once add passes 1000, closes the timer and dismisses popDialog. If a task already exists,
     * the call cancels that task instead of scheduling one. run executes on the Timer's own
     * thread.
     */
    private void initTimer() {
        if (timer == null)
            timer = new Timer();
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    add++;
                    if (add > 1000) {
                        try {
                            closeTimer();
                            //取消进度显示
                            popDialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // The first run comes after 100 ms and then every 1 ms, so add passes 1000 about a
            // second later, depending on how the timer thread gets scheduled.
            timer.schedule(task, 100, 1);
        } else {
            task.cancel();
        }
    }


    /**
     * Locks the resend label with a seconds countdown while the interval runs, and unlocks it with
     * a resend caption when the interval ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txt_time.setText("重新获取");
            txt_time.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_time.setClickable(false);
            // Integer division drops the fraction, so 45300 ms left shows as 45.
            txt_time.setText("已发送(" + millisUntilFinished / 1000 + "秒)");
        }
    }


    /**
     * Cancels and nulls both the timer and the task, so a later initTimer builds fresh ones.
     * Calling it when both are already null does nothing.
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

    /**
     * code() has to register the SDK event handler first; the handler built here then turns
     * message codes into UI steps. 2 means the code was accepted, so the room step follows. 3
     * means the code was sent, which starts the countdown and shows a one-second dialog. 5 shows
     * the failure detail.
     */
    private void getSms() {
        //调用后面的相应接口之前一定要调用
        code();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtil.showDelToast(RegisterActivity.this, "回调完成");
                        break;
                    case 2:
                        setHideAnimation(line_verify, 500);
                        setShowAnimation(line_checkroom_num, 500);
                        popDialog.dismiss();
                        break;
                    case 3:
                        // Starting the countdown makes txt_time unclickable until it finishes.
                        time.start();
                        popDialog.showDialog(R.layout.popdialog, 50, 50, "验证码已发送");
                        // A new Handler created on this thread dismisses the dialog after 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popDialog.dismiss();
                            }
                        }, 1000);
                        break;
                    case 4:
                        ToastUtil.showDelToast(RegisterActivity.this, "返回支持发送国家验证码");
                        break;
                    // The label is reset so the user can ask for a new code after a wrong one.
                    case 5: {
                        txt_time.setText("重新获取");
                        ToastUtil.showDelToast(RegisterActivity.this, des);
                        popDialog.showDialog(R.layout.popdialog, 50, 50, "验证码不正确");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popDialog.dismiss();
                            }
                        }, 1000);
                    }
                    break;
                }
            }
        };
    }

    //完整的注册登录
    private void show_detail_togglen() {
        // Posts mapcode to the register endpoint; the retry hook re-posts the same map. A "100"
        // result moves from the password section to the final login section. Any other result
        // shows a registration-failure toast.
        MyOkHttp.postMapObject(ApiHelper.Jingrui_register, mapcode, new Mycallback(new AddTogglenInterfacer() {

            @Override
            public void addTogglenInterfacer() {
                show_detail_togglen();
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(RegisterActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                switch (user.result) {
                    case "100":
                        setHideAnimation(set_login_password, 500);
                        setShowAnimation(login_pass, 500);
                        // Disables the button so this screen cannot send the register request a
                        // second time.
                        btn_password.setClickable(false);

                        break;
                    default:
                        ToastUtil.showDelToast(RegisterActivity.this, "注册失败");
                        break;

                }
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    /**
     * Initializes MobSDK with the app credentials, then registers an EventHandler. On a completed
     * result, afterEvent maps the event type to message 2, 3 or 4. Otherwise it treats data as a
     * Throwable whose message is JSON, stores its "detail" in des, and sends 5 when that detail is
     * non-empty. All UI work is posted to `handler` rather than done in the callback.
     */
    private void code() {
        //启动验证码插件
        MobSDK.init(this, SmsKey, SmsSecret);
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//处理验证码校验成功的结果
                        handler.sendEmptyMessage(2);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//处理验证码成功发送的结果
                        handler.sendEmptyMessage(3);
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) { //返回支持发送验证码的国家列表
                        handler.sendEmptyMessage(4);
                    }
                } else {//错误等在这里（包括验证失败）
                    ((Throwable) data).printStackTrace();
                    Log.i("异常", "afterEvent: ");
                    Throwable throwable = (Throwable) data;
                    JSONObject object = null;
                    try {
                        // A message that is not JSON lands in the JSONException catch, and no
                        // message is sent.
                        object = new JSONObject(throwable.getMessage());
                        // des is written before message 5 is posted, so case 5 reads this value.
                        des = object.optString("detail");//错误描述
                        int status = object.optInt("status");//错误代码
                        Log.i("这是返回错误", status + "afterEvent: ");
                        if (!TextUtils.isEmpty(des)) {
                            handler.sendEmptyMessage(5);
                        }
                        // The return only ends afterEvent once the error is parsed.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        SMSSDK.registerEventHandler(eh);
    }


    /**
     * Posts the phone number to the mobile-check endpoint; the retry hook re-posts the same map. A
     * "100" result swaps the phone section for the code section, locks btn_phone, starts the
     * timer, shows the number and requests a code. threeCode shows a "number already exists"
     * toast.
     */
    private void regist_togglen(final Map<String, Object> map) {
        MyOkHttp.postMapObject(ApiHelper.Jingrui_checkMobilePhone, map, new Mycallback(new AddTogglenInterfacer() {

            @Override
            public void addTogglenInterfacer() {
                regist_togglen(map);
            }
        }, this, dialogUtil) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showDelToast(RegisterActivity.this, "网络连接超时");
            }

            @Override
            public void onSuccess(User user) {
                switch (user.result) {
                    case "100":
                        setHideAnimation(line_phone, 500);
                        setShowAnimation(line_verify, 500);
                        btn_phone.setClickable(false);
                        initTimer();
                        txt_phone.setText(edit_phone.getText().toString());
                        // The send result comes back through the SDK event handler as message 3,
                        // or as message 5 on failure.
                        getCode();
                        break;
                }
            }

            @Override
            public void threeCode() {
                ToastUtil.showToast(RegisterActivity.this, "手机号已存在");
            }

            @Override
            public void wrongToken() {
                super.wrongToken();
            }
        });
    }

    /**
     * Rejects an empty number, puts it in a fresh map, shows the loading dialog, and only then
     * starts the request.
     */
    private void checkNum() {
        String phone = edit_phone.getText().toString();
        if (phone.equals("")) {
            ToastUtil.showToast(this, "手机号不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobilePhone", phone);
        dialogUtil.loadDialog();
        regist_togglen(map);
    }

    /**
     * 请求权限后回调的方法
     *
     * @param requestCode  是我们自己定义的权限请求码
     * @param permissions  是我们请求的权限名称数组
     * @param grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应的是权限名称数组的长度，数组的数据0表示允许权限，-1表示我们点击了禁止权限
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CAMERA is handled. If the first grant result is PERMISSION_GRANTED, the
        // scanner opens with request code 22, as the click handler does.
        switch (requestCode) {
            case REQUEST_CAMERA:
                int grantResult = grantResults[0];
                boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 22);
                } else {
                    Toast.makeText(this, "没有获得权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Request code compared in onRequestPermissionsResult.
     */
    final int REQUEST_CAMERA = 101;

    private void getCode() {
        // Asks the SDK to send a code to the current phone text under country code "86". The
        // result arrives later through afterEvent.
        SMSSDK.getVerificationCode("86", edit_phone.getText().toString(), new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                return false;//对该手机号码发送短信是否合全
            }
        });
    }

    /**
     * Refuses to submit when the phone or the assembled code is empty. Otherwise it submits the
     * code, and the verdict returns through afterEvent as message 2, or 5 on failure.
     */
    private void checkRes() {
        String phone = edit_phone.getText().toString();
        if (phone.equals("") || sms_code.equals("")) {
            ToastUtil.showDelToast(this, "注册信息不能为空");
            return;
        }
        //提交验证码进行校验
        SMSSDK.submitVerificationCode("86", phone, sms_code);
    }

    @Override
    protected void onDestroy() {
        // Unregisters all SDK event handlers so no callback reaches this finished activity, then
        // stops the countdown and the tick timer.
        super.onDestroy();
        SMSSDK.unregisterAllEventHandler();
        time.cancel();
        try {
            closeTimer();//销毁计时器
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the content with no size limits and returns a screen position that right-aligns the
     * window and places its bottom at the anchor's top. For example, screen width 1080 and window
     * width 300 give x = 780; anchor top 900 and window height 400 give y = 500.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        windowPos[0] = screenWidth - windowWidth;
        windowPos[1] = anchorLoc[1] - windowHeight;
        return windowPos;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && requestCode == 22) {
            // Reads the "result" extra from the scanner and tries to decrypt it with the fixed
            // key. Any exception leaves decrypted null, which is reported as a foreign QR code.
            String result = data.getExtras().getString("result");
            if (!TextUtils.isEmpty(result)) {
                String sKey = "YOUR_AES_KEY";
                String decrypted = null;
                try {
                    decrypted = AES.Decrypt(result, sKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (decrypted == null) {
                    //不是本系统二维码
                    ToastUtil.showToast(this, "非本系统二维码");
                } else {
                    // Accepts only 11 characters with '-' at index 3 and index 6, which is the
                    // shape xxx-xx-xxxx. Any other decrypted text gets the same foreign-code
                    // toast.
                    if (decrypted.length() == 11) {
                        String firstDash = decrypted.substring(3, 4);
                        String secondDash = decrypted.substring(6, 7);
                        if (firstDash.equals("-") && secondDash.equals("-")) {
                            // fangHao and the room box change only when the format check passes,
                            // so an earlier accepted room number survives a bad scan.
                            fangHao = decrypted;
                            edit_checkroom.setText(fangHao);
                        } else {
                            ToastUtil.showToast(this, "非本系统二维码");
                        }
                    } else {
                        ToastUtil.showToast(this, "非本系统二维码");
                    }
                }
            }
        }
    }


    /**
     * Turns the posted buffer into sms_code and always calls checkRes. An empty code gets a toast
     * here and is then rejected again inside checkRes.
     */
    Handler handler_verify = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            StringBuffer code = (StringBuffer) msg.obj;
            sms_code = code.toString();
            if (sms_code.equals("")) {
                ToastUtil.showToast(RegisterActivity.this, "验证码为空");
            }
            checkRes();
        }
    };

    //监听密码是否为空
    class EditChangePasswordListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Hides the show-password checkbox while the field is empty. INVISIBLE keeps its space in
         * the layout, so the row does not shift when text appears.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                img_see_password.setVisibility(View.INVISIBLE);
            } else {
                img_see_password.setVisibility(View.VISIBLE);
            }
        }
    }
}
