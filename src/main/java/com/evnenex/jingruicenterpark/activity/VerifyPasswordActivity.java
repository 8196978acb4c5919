/*
 * Verifies the signed-in user's phone with an SMS code through SMSSDK, then opens
 * VerifiChangeNewPasswordActivity. onView masks the stored phone number, shows a popup near it,
 * builds the UI handler and registers the SMS callback in getSms, and then requests a code in
 * checkNum. SMSSDK results arrive on a background thread and are turned into message codes 2 to 5
 * for the handler. The handler shows toasts or popDialog and dismisses the popup. Pressing next
 * submits the typed code, and onDestroy unregisters every SMS handler and dismisses the popup and
 * dialog.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.DialogUtil;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.Utils.ToastUtil;
import com.evnenex.jingruicenterpark.autolayout.utils.ScreenUtils;
import com.evnenex.jingruicenterpark.base.BaseActivity;
import com.mob.MobSDK;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过短信验证码验证用户身份
 */
public class VerifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four fields are assigned by VerifyPasswordActivity$$ViewInjector from the layout
     * returned by viewId.
     */
    @InjectView(R.id.receive_verify_password)
    TextView receive_verify_password;
    @InjectView(R.id.verify_pass_next)
    Button verify_pass_next;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.edit_password)
    EditText edit_password;
    private View pop_view;
    private PopupWindow popupWindow;
    private String userName;
    private Timer timer;
    private TimerTask task;
    private DialogUtil dialogUtil;
    private String des;
    private Handler handler;
    /**
     * The key and secret are passed to MobSDK.init in code(), which must run before any SMSSDK
     * call.
     */
    protected static final String SmsKey = "YOUR_MOB_APP_KEY";
    protected static final String SmsSecret = "YOUR_MOB_APP_SECRET";
    /**
     * Set from the input box in onClick just before checkRes reads it.
     */
    private String sms_code;

    @Override
    protected int viewId() {
        return R.layout.verify_pass_act;
    }

    @Override
    protected void onView() {
        // The stored loginPhone is read with an empty-string default, which checkNum later
        // rejects.
        userName = (String) SharedPreferencesUtil.getData(this, "loginPhone", "");
        // For 13812345678 the label shows 138***45678: the first three digits, three stars, then
        // the last five digits.
        if (userName.length() > 3) {
            String qian_three = userName.substring(0, 3);
            String hou_si = userName.substring(userName.length() - 5, userName.length());
            receive_verify_password.setText(qian_three + "***" + hou_si);
        }
        // The popup must exist before showPopWindowLeft measures pop_view and shows popupWindow.
        addPopwinwow();
        showPopWindowLeft(); //验证码弹出框
        dialogUtil = new DialogUtil(this);
        // getSms runs before checkNum, so the handler and the SMS event callback exist before a
        // code is requested. The callback posts its results to that handler.
        getSms();
        checkNum();
    }

    private void checkNum() {
        if (userName.equals("")) {
            ToastUtil.showToast(this, "手机号不能为空");
        } else {
            // The timer starts before the request, so popDialog is cancelled after its run of
            // ticks whatever the SMS result is.
            initTimer();
            getCode();
        }
    }

    //处理短信回调结果
    private void getSms() {
        code();
        // The handler is created in onView on the UI thread, so handleMessage runs there. The SMS
        // callback only posts message codes to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtil.showDelToast(VerifyPasswordActivity.this, "回调完成");
                        break;
                    // Code 2 comes from a successful EVENT_SUBMIT_VERIFICATION_CODE. The user
                    // moves on to set a new password, and this screen is finished so back does not
                    // return to it.
                    case 2:
                        //验证成功
                        popDialog.dismiss();
                        startActivity(new Intent(VerifyPasswordActivity.this, VerifiChangeNewPasswordActivity.class));
                        finish();
                        break;
                    // Code 3 means the code was sent. The dialog is shown and then dismissed 1000
                    // ms later by a delayed runnable.
                    case 3:
                        popDialog.showDialog(R.layout.popdialog, 50, 50, "验证码已发送");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popDialog.dismiss();
                            }
                        }, 1000);
                        break;
                    case 4:
                        ToastUtil.showDelToast(VerifyPasswordActivity.this, "返回支持发送国家验证码");
                        break;
                    // Code 5 is sent only after afterEvent has stored a non-empty error detail in
                    // des. The dialog is skipped once the activity is finishing, but its delayed
                    // dismiss is still posted.
                    case 5:
                        ToastUtil.showDelToast(VerifyPasswordActivity.this, des);
                        if (!VerifyPasswordActivity.this.isFinishing()) {
                            popDialog.showDialog(R.layout.popdialog, 50, 50, "验证码不正确");
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popDialog.dismiss();
                            }
                        }, 1000);
                        break;
                    default:
                        break;
                }
                // This runs after every message, the default case included, so any callback closes
                // the popup.
                popupWindow.dismiss();
            }
        };
    }

    //验证

    private void checkRes() {
        String mobilePhone = userName;
        // An empty phone or an empty code stops here with a toast, and nothing is submitted.
        if (mobilePhone.equals("") || sms_code.equals("")) {
            ToastUtil.showDelToast(this, "短信验证码不能为空");
            return;
        }
        // The number is submitted with country code 86. The outcome returns through afterEvent as
        // EVENT_SUBMIT_VERIFICATION_CODE, which becomes message 2, or as an error, which becomes
        // message 5.
        SMSSDK.submitVerificationCode("86", mobilePhone, sms_code);
    }

    /**
     * This initialises MobSDK and registers one EventHandler that maps SMSSDK results onto handler
     * message codes.
     */
    private void code() {
        MobSDK.init(this, SmsKey, SmsSecret);
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程

                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        handler.sendEmptyMessage(2);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        handler.sendEmptyMessage(3);
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        //返回支持发送验证码的国家列表
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    //回调错误
                    ((Throwable) data).printStackTrace();
                    Log.i("异常", "afterEvent: ");
                    // On failure, data is treated as a Throwable whose message is JSON. Its detail
                    // field becomes des and its status is only logged. A message that is not JSON
                    // ends in the catch block, and no message is sent.
                    Throwable throwable = (Throwable) data;

                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        des = object.optString("detail");
                        int status = object.optInt("status");
                        Log.i("这是返回错误", status + "afterEvent: ");
                        // An error without a detail field produces no message, so neither the
                        // popup nor the dialog is touched.
                        if (!TextUtils.isEmpty(des)) {
                            handler.sendEmptyMessage(5);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        };

        // This handler stays registered until onDestroy calls unregisterAllEventHandler.
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    private void getCode() {
        // This requests a code for userName with country code 86. Success arrives as
        // EVENT_GET_VERIFICATION_CODE, which becomes message 3.
        SMSSDK.getVerificationCode("86", userName, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String country, String phone) {
                return false;
            }
        });
    }

    @Override
    protected void onEvent() {
        verify_pass_next.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }


    /**
     * Any earlier popup is dismissed before it is replaced. The third constructor argument makes
     * the new popup focusable, and a background drawable is set on it.
     */
    private void addPopwinwow() {
        pop_view = LayoutInflater.from(this)
                .inflate(R.layout.myverify_pass_popwindow, null);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(pop_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    //popupWindow右边贴屏幕右边，底边贴anchorView的顶部
    private static int[] calculatePopWindowPos(View anchorView, View contentView) {
        // The x position aligns the popup's right edge with the screen's right edge. The y
        // position puts its bottom at the anchor's top. For example, with a screen width of 1080,
        // a window width of 600 and an anchor top of 400 with a window height of 300, the result
        // is (480, 100).
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measuring with 0, 0 uses an unspecified spec, so the content reports its natural size
        // before it is shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        windowPos[0] = screenWidth - windowWidth;
        windowPos[1] = anchorLoc[1] - windowHeight;
        return windowPos;
    }

    //计算位置并显示弹框
    private void showPopWindowLeft() {
        // The computed position is moved 50dp left and 160dp up. Showing is posted to the anchor
        // so that it happens once the anchor's window can host the popup.
        final int[] windowPos = calculatePopWindowPos(receive_verify_password, pop_view);
        int x_num = dip2px(this, 50);
        windowPos[0] -= x_num;
        int y_num = dip2px(this, 160);
        windowPos[1] -= y_num;
        receive_verify_password.post(new Runnable() {
            @Override
            public void run() {
                //设置popwindow展示的位置
                popupWindow.showAtLocation(receive_verify_password, Gravity.START, windowPos[0], windowPos[1]);
            }
        });
    }
    /**
     * The density is scaled and 0.5 is added before truncation, which rounds to the nearest pixel.
     * At a density of 3.0, 50dp becomes 150.5 and then 150.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.verify_pass_next:
                // The code is trimmed, so input made only of spaces counts as empty in checkRes.
                sms_code = edit_password.getText().toString().trim();
                checkRes();
                break;
        }
    }

    /**
     * The counter is a one-element array so that the anonymous task can change it. The task runs
     * on the Timer's own thread every 1 ms after a 1 ms delay. After more than 1000 ticks it stops
     * the timer and cancels popDialog. Existing timer and task objects are reused.
     */
    private void initTimer() {
        final int[] add = {0};
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    add[0]++;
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
        timer.schedule(task, 1, 1);
    }

    /**
     * Both fields are nulled, so a later initTimer creates a fresh Timer and TimerTask; a
     * cancelled Timer cannot schedule again.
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
        // Every SMS handler is unregistered, so the callback no longer posts messages to this
        // destroyed activity.
        SMSSDK.unregisterAllEventHandler();
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        if (null != popDialog) {
            popDialog.dismiss();
        }
    }
}
