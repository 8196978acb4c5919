/*
 * Runs the incoming intercom video call screen. It lights the screen over the lock screen, rings,
 * connects to the host through the CloudTalkManager singleton, and turns the SDK's status
 * callbacks into text updates, a delayed video reveal, opening the microphone and voice, or ending
 * the call. The shared preference flags "answered", "video_visiable" and "HangupCall" carry call
 * state between lifecycle callbacks; once "video_visiable" is true, onStart, onResume and onPause
 * skip their work, and onStop tears down only when the screen is finishing. A chronometer enforces
 * time limits, a background thread polls CloudTalkHelper statistics while `monitor` is true, and
 * handler messages reveal the video surface and hide status tips after a delay.
 */
package com.bridanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.taldera.cloudtalksdk.newsdk.api.CloudTalkHelper;
import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;
import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.CALL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;
import com.taldera.cloudtalksdk.newsdk.common.IDENTITY;
import com.taldera.cloudtalksdk.newsdk.common.IResultCallback;
import com.taldera.cloudtalksdk.newsdk.common.OnCloudTalkStatusChangedListener;
import com.taldera.cloudtalksdk.newsdk.common.PRIORITY;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.LocalSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.OppositeSurfaceView;
import com.taldera.cloudtalksdk.util.ContextHandler;

public class CalledActivity extends CloudTalkBaseActivity implements
        View.OnClickListener, ContextHandler.IContextHandler {
    private static final String TAG = CalledActivity.class.getSimpleName();
    private ImageView btnAnswerCall;
    private Button btnHangupCall;
    private Button btnUnlock;
    private boolean answered = false;
    private boolean unlock = false;
    private OppositeSurfaceView oppositeSurface;
    private String mHostName;
    private String mCalledAddress;
    private String mCalledAreaId;
    private Context mContext;
    /**
     * Ringing limit in milliseconds. The tick listener adds 5000 ms of grace, so an unanswered
     * call ends once 65 s have passed since the chronometer base.
     */
    private final int CALLING_COUNT_TIME = 60 * 1000;

    /**
     * Talk limit in milliseconds, also with 5000 ms of grace. Answering resets the chronometer
     * base, so a call ends 305 s after it was answered.
     */
    private final int TALKING_COUNT_TIME = 5 * 60 * 1000;
    protected Ringtone ringtone;
    /**
     * Messages posted to this handler are delivered to handleMessage below, which this activity
     * provides through IContextHandler.
     */
    private ContextHandler handler = new ContextHandler(this);
    /**
     * Hides the ringing animation and shows the remote video surface. It is posted 2000 ms after
     * the other side reports its camera open.
     */
    private static final int MSG_SHOW_SURFACEVIEW = 1;

    /**
     * Clears the status tip. showErrorTipText posts it 2000 ms after showing a tip.
     */
    private static final int MSG_HIDE_TOAST_MESSAGE = 2;

    private TextView textNickName;
    private Chronometer tickTime;
    private TextView tvCloudStatus;
    private ImageView ivCall;
    private TextView monitorTextView;
    /**
     * Loop condition for the CallMonitor thread. startMonitor sets it true and stopMonitor sets it
     * false; the thread notices the change only after its current 1.5 s sleep.
     */
    private boolean monitor = true;
    protected AudioManager audioManager;
    private TextView handlerup_txt;
    private TextView answer_txt;
    private LinearLayout video_show_rel;
    private LinearLayout btnUnlock_rel;
    private LinearLayout btnAnswerCall_rel;
    private LinearLayout btnHangupCall_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_called);
        //锁屏时也显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Kept so the anonymous callbacks below can reach the activity as a Context.
        mContext = this;
        btnAnswerCall =
                (ImageView) findViewById(R.id.btnAnswerCall);
        btnHangupCall =
                (Button) findViewById(R.id.btnHangupCall);
        btnUnlock = (Button) findViewById(R.id.btnUnlock);
        textNickName = (TextView) findViewById(R.id.tv_nick);
        oppositeSurface = (OppositeSurfaceView) findViewById(
                R.id.opposite_surface);

        tickTime = (Chronometer) findViewById(R.id.tv_call_time);
        ivCall = (ImageView) findViewById(R.id.iv_video_call);
        tvCloudStatus = (TextView) findViewById(R.id.tv_status);
        monitorTextView = (TextView) findViewById(R.id.monitorTextView);
        handlerup_txt = (TextView) findViewById(R.id.handlerup_txt);
        answer_txt = (TextView) findViewById(R.id.answer_txt);
        video_show_rel = (LinearLayout) findViewById(R.id.video_show_rel);
        btnUnlock_rel = (LinearLayout) findViewById(R.id.btnUnlock_rel);
        btnAnswerCall_rel = (LinearLayout) findViewById(R.id.btnAnswerCall_rel);
        btnHangupCall_rel = (LinearLayout) findViewById(R.id.btnHangupCall_rel);

        // !important status set default
        tvCloudStatus.setVisibility(View.INVISIBLE);

        // Answer stays enabled only until the first tap; the answer branch of onClick disables it.
        btnAnswerCall.setEnabled(true);
        btnAnswerCall.setOnClickListener(this);

        btnHangupCall.setOnClickListener(this);
        btnUnlock.setOnClickListener(this);

        // Fixes the remote video height at 240/320 of the screen width. The multiply runs before
        // the integer divide, so a width of 1080 gives 259200 / 320 = 810 pixels.
        int width = Util.getScreenWidth(CalledActivity.this);
        int hight = width * 240 / 320;
        ViewGroup.LayoutParams lp = oppositeSurface.getLayoutParams();
        lp.height = hight;
        oppositeSurface.setLayoutParams(lp);


        // The surfaces are handed to the SDK before connectHost and requestVideo run later in
        // preanswerCall. The local view is created here and not kept by this class.
        CloudTalkManager.getInstance().setSurfaceView(
                new LocalSurfaceView(mContext), oppositeSurface);

        // The surface stays invisible until MSG_SHOW_SURFACEVIEW arrives, so the ringing animation
        // shows in its place.
        oppositeSurface.setVisibility(View.INVISIBLE);
        ivCall.setBackgroundResource(R.drawable.video_call_anim);
        // The cast requires video_call_anim to inflate to an AnimationDrawable; handleMessage
        // checks the type again before stopping it.
        AnimationDrawable anim = (AnimationDrawable) ivCall.getBackground();
        anim.start();
        audioManager = ((AudioManager) getSystemService(Context.
                AUDIO_SERVICE));
        tickTime.setFormat("通话时间：%s");
        // The base starts at creation, so the ringing limit counts from when the screen opens. The
        // answer handler resets it to measure talk time.
        tickTime.setBase(SystemClock.elapsedRealtime());
        tickTime.start();
        tickTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // "answered" is re-read from preferences on every tick because the answer handler
                // writes only the preference, not this field. For example, with no answer at 65 s
                // the first branch ends the call; after an answer the base is reset, and the
                // second branch fires once 305 s of talk have passed.
                answered = (boolean) SharedPreferencesUtil.getData(CalledActivity.this,
                        "answered", false);
                if (SystemClock.elapsedRealtime() - chronometer.getBase() >= CALLING_COUNT_TIME + 5000
                        && !answered) {
                    Log.i(TAG, "NOT answer, hangup");
                    endCall(GLOBAL_STATUS.NS_CALL_TIMEOUT);
                } else if (SystemClock.elapsedRealtime() - chronometer.getBase() >= TALKING_COUNT_TIME + 5000) {
                    Log.i(TAG, "call full finished, hangup");
                    endCall(GLOBAL_STATUS.NS_CALL_TIMEOUT);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        // Before an answer, each start runs init and begins ringing. After an answer,
        // "video_visiable" is true, and returning to this screen does not reconnect.
        boolean isvisiable_video = (boolean) SharedPreferencesUtil.getData(CalledActivity.this, "video_visiable",
                false);
        if (!isvisiable_video) {
            init();
        }
    }

    /**
     * Each extra is optional. A missing "mcallname" leaves mHostName null, so the status text
     * built in preanswerCall contains the word "null".
     */
    private void init() {
        Intent intent = getIntent();
        if (intent.hasExtra("addr")) {
            mCalledAddress = intent.getStringExtra("addr");
        }
        if (intent.hasExtra("areaid")) {
            mCalledAreaId = intent.getStringExtra("areaid");
        }
        if (intent.hasExtra("mcallname")) {
            mHostName = intent.getStringExtra("mcallname");
            textNickName.setText(mHostName);
        }
        boolean isHandup = (Boolean) SharedPreferencesUtil.getData(this, "HangupCall",
                false);
        // endCall sets "HangupCall". When it is already set, the screen closes and opens the main
        // screen instead of ringing again.
        if (!isHandup) {
            preanswerCall(mCalledAddress, mCalledAreaId, mHostName);
        } else {
            finish();
            Intent intent_main = new Intent(this, MainfragmentActivity.class);
            // CLEAR_TOP brings an existing main screen to the front and removes the activities
            // above it; NEW_TASK allows the start to create a task if one is needed.
            intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_main);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 挂断视频对讲
            case R.id.btnHangupCall:
                // The SDK call is ended before finish(); onStop then tears down the screen's side.
                CloudTalkManager.getInstance().endCall();
                finish();
                break;
            // 接听视频
            case R.id.btnAnswerCall:
                //将现实挂机
                handlerup_txt.setText("挂机");
                // Answers through the SDK first, then silences the ringtone and switches audio
                // with openSpeakerOn from the base class.
                CloudTalkManager.getInstance().answerCall();
                if (ringtone != null) {
                    ringtone.stop();
                    ringtone = null;
                }
                openSpeakerOn();
                // Restarting from now makes the talking limit in the tick listener count from the
                // moment of answering rather than from ringing.
                tickTime.setBase(SystemClock.elapsedRealtime());
                tickTime.start();
                // Replaces the answer control with the unlock control, so the door can only be
                // opened from an answered call.
                btnUnlock_rel.setVisibility(View.VISIBLE);
                btnAnswerCall_rel.setVisibility(View.GONE);
                btnAnswerCall.setEnabled(false);
                // These flags change later behaviour. The tick listener switches to the talk
                // limit, and the lifecycle methods skip registration and teardown while the screen
                // is in the background.
                SharedPreferencesUtil.saveData(this, "answered", true);
                SharedPreferencesUtil.saveData(this, "video_visiable", true);
                break;
            // 开锁
            case R.id.btnUnlock:
                // Values passed to UnlockAnimation together with ROTATE_INCREASE. The animation
                // keeps its end state and plays at a constant rate.
                float cX = 30;
                float cY = 30;
                UnlockAnimation unlockAnim = new UnlockAnimation(
                        cX, cY, UnlockAnimation.ROTATE_INCREASE);
                AnimListener al = new AnimListener(btnUnlock);
                unlockAnim.setAnimationListener(al);
                unlockAnim.setInterpolator(new LinearInterpolator());
                unlockAnim.setFillAfter(true);
                // While this is true, AnimListener restarts the animation each time it ends. Every
                // result path of the lock request, including UNLOCK_SIGN failure in the listener,
                // sets it back to false.
                unlock = true;
                btnUnlock.startAnimation(unlockAnim);
                // The request is asynchronous. Success shows a tip and vibrates, failure shows a
                // tip, and both clear `unlock` so the animation stops at its next end.
                CloudTalkManager.getInstance().requestOpenLock(
                        new IResultCallback() {
                            @Override
                            public void success() {
                                showErrorTipText(GLOBAL_STATUS.NS_LOCK_OPEN_SUCCESS);
                                VibratorManager.vibratorSuccess(mContext);
                                unlock = false;
                                answered = (boolean) SharedPreferencesUtil.getData(CalledActivity.this,
                                        "answered", false);
                                if (!answered) {
                                }
                            }

                            @Override
                            public void fail() {
                                showErrorTipText(GLOBAL_STATUS.ES_LOCK_OPEN_FAIL);
                                unlock = false;
                            }
                        });
                break;
        }

    }

    @Override
    public void handleMessage(Message msg) {
        // Runs the delayed UI steps posted by the status listener and by showErrorTipText.
        switch (msg.what) {
            case MSG_SHOW_SURFACEVIEW:
                Log.i(TAG, "显示视频");
                if (ivCall != null) {
                    Drawable drawable = ivCall.getBackground();
                    // The type check protects against the background no longer being the animation
                    // list before stopping it.
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable anim = (AnimationDrawable) ivCall.getBackground();
                        anim.stop();
                    }
                    ivCall.setVisibility(View.INVISIBLE);
                    Log.i(TAG, "隐藏图片控件");
                }
                if (oppositeSurface != null) {
                    oppositeSurface.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_HIDE_TOAST_MESSAGE:
                // Clears both the visibility and the text, so a later tip starts from empty.
                tvCloudStatus.setVisibility(View.INVISIBLE);
                tvCloudStatus.setText("");
                break;
            default:
                break;
        }
    }

    // 接听电话
    public void preanswerCall(String addr, String areaid, String mcallname) {
        // 提示：正在接通中   接通
        Log.i(TAG, "提示：正在与" + mHostName + "连接中");
        // Called from init once per start before any answer. It shows "connecting", starts the
        // monitor, rings, connects, and installs the status listener.
        showNickNameText("正在与" + mHostName + "连接中");

        endCall = false;
        // Resets CloudTalkHelper and starts the statistics thread; stopMonitor in onStop ends it.
        startMonitor();
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // Ringtone mode with the speaker on, so the ring is audible without a headset.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        // getRingtone can return null when no ringtone can be created; the catch absorbs the
        // resulting exception so the call still connects silently.
        try {
            ringtone = RingtoneManager.getRingtone(this, ringUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //连接主机
        CloudTalkManager.getInstance().connectHost();
        // Installed once per preanswerCall and removed by deinit. The UI work inside is posted
        // with runOnUiThread, so the callbacks are not assumed to arrive on the main thread.
        CloudTalkManager.getInstance().setOnCloudTalkStatusChangedListener(
                new OnCloudTalkStatusChangedListener() {

                    @Override
                    public void onLocalStatusChanged(ACTION action,
                                                     boolean status) {
                        // Reports results of this device's own actions. Each branch matches one
                        // ACTION; statuses not handled here are only logged.
                        Log.i(TAG, "onLocalStatusChanged action:" + action + ",status:"
                                + status);
                        // 与服务器连接状态
                        if (action == ACTION.ACTIVATE_SIGN) {
                            // do nothing
                        }
                        // 与设备连接状态
                        else if (action == ACTION.CONNECT_SIGN) {
                            // On connection, opens the camera and requests the remote video, then
                            // reveals the video panel on the UI thread. A failed connection ends
                            // the call with a connection timeout status.
                            if (status) {
                                Log.i(TAG, "提示：与" + mHostName
                                        + "已连接");
                                showNickNameText("与" + mHostName
                                        + "已连接");

                                CloudTalkManager.getInstance()
                                        .openCamera();
                                CloudTalkManager.getInstance()
                                        .requestVideo();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        video_show_rel.setVisibility(View.VISIBLE);
                                    }
                                });

                            } else {
                                endCall(GLOBAL_STATUS.ES_CONNECTION_TIMEOUT);
                            }
                        }
                        // 打开麦克风状态
                        else if (action == ACTION.OPPICKUP_SIGN) {
                            if (!status) {
                                showErrorTipText(GLOBAL_STATUS.ES_LOCAL_MIC_OPEN_FAIL);
                            }
                        }
                        // 打开摄像头状态
                        else if (action == ACTION.OPCAMERA_SIGN) {
                            if (!status) {
                                showErrorTipText(GLOBAL_STATUS.ES_LOCAL_VIDEO_OPEN_FAIL);
                            }
                        }
                        // 接听状态
                        else if (action == ACTION.ANSWER_SIGN) {
                            // A successful answer opens this side's microphone and asks the other
                            // side for voice. A failed answer ends the call.
                            if (status) {
                                // 打开麦克风
                                Log.i(TAG, "打开麦克风，请求对方打开麦克风");
                                // 提示：与所标明的呼叫者名字 通话中
                                Log.i(TAG, "提示：与" + mHostName + "通话中");
                                showNickNameText("与" + mHostName + "通话中");

                                CloudTalkManager.getInstance()
                                        .openPickup();
                                // 请求开启语音
                                CloudTalkManager.getInstance()
                                        .requestVoice();
                            } else {
                                endCall(GLOBAL_STATUS.ES_CALLED_ANSWERED_FAIL);
                            }
                        }
                        // 开锁状态
                        else if (action == ACTION.UNLOCK_SIGN) {
                            // A failed lock action shows the failure tip and clears `unlock` to
                            // stop the rotating animation.
                            if (status) {
                                // do nothing
                            } else {
                                // 开锁失败状态

                                Log.i(TAG, "开锁失败");
                                Log.i(TAG, "提示：开锁失败");
                                showErrorTipText(GLOBAL_STATUS.ES_LOCK_OPEN_FAIL);
                                unlock = false;
                            }
                        }

                    }

                    @Override
                    public void onOtherStatusChanged(ACTION action,
                                                     boolean status) {
                        // Reports actions taken by the other party. Hang-up, reject, terminate and
                        // logout each end the call with their own status.
                        Log.i(TAG, "onOtherStatusChanged action:" + action
                                + ",status:" + status);

                        // 视频请求状态
                        if (action == ACTION.REQVIDEO_SIGN) {
                            // do nothing
                        }
                        // 开锁状态
                        else if (action == ACTION.UNLOCK_SIGN) {
                            if (status) {
                                showErrorTipText(GLOBAL_STATUS.NS_LOCK_OPEN_SUCCESS);
                            }
                        }
                        // 打开摄像头状态
                        else if (action == ACTION.OPCAMERA_SIGN) {
                            // Remote camera failure shows a tip. On success, the video is revealed
                            // 2 s later, hiding the short black period described in the log line.
                            if (!status) {
                                showErrorTipText(GLOBAL_STATUS.ES_OTHER_VIDEO_OPEN_FAIL);
                            } else {
                                Log.i(TAG, "延迟2秒显示视频，因为SDK原因，有一小段黑屏");
                                // Removing any pending message first means repeated camera reports
                                // restart the 2 s wait instead of queueing several reveals.
                                handler.removeMessages(MSG_SHOW_SURFACEVIEW);
                                handler.sendEmptyMessageDelayed(MSG_SHOW_SURFACEVIEW, 2000);
                            }
                        }
                        // 打开麦克风状态
                        else if (action == ACTION.OPPICKUP_SIGN) {
                            if (!status) {
                                showErrorTipText(GLOBAL_STATUS.ES_OTHER_MIC_OPEN_FAIL);
                            } else {// do nothing
                            }
                        }
                        // 请求挂断状态
                        else if (action == ACTION.HANGUP_SIGN) {
                            // 主动方挂断状态
                            endCall(GLOBAL_STATUS.NS_OTHER_HANGUP);
                        }
                        // 拒绝状态
                        else if (action == ACTION.REJECT_SIGN) {
                            // 被动方挂断状态
                            endCall(GLOBAL_STATUS.NS_LOCAL_HANGUP);
                        }
                        // 退出
                        else if (action == ACTION.TERMINAL_SIGN) {
                            // TERMINAL_SIGN maps to "interrupted by other", and LOGOUT_SIGN below
                            // maps to "other account offline".
                            endCall(GLOBAL_STATUS.ES_INTERRUPT_BY_OTHER);
                        }
                        // 退出
                        else if (action == ACTION.LOGOUT_SIGN) {
                            endCall(GLOBAL_STATUS.ES_OTHER_ACCOUNT_OFFLINE);
                        }
                    }

                    @Override
                    public void onCloudTalkStatusChanged(
                            final GLOBAL_STATUS globalStatus) {
                        Log.i(TAG, "onCloudTalkStatusChanged globalStatus:"
                                + globalStatus);
                        // Any status with ASSERT priority ends the call with that same status. Of
                        // the rest, only local network instability shows a tip; all others are
                        // just logged.
                        if (globalStatus.PRI.equals(PRIORITY.ASSERT)) {
                            endCall(globalStatus);
                        }
                        // 本地网络不稳定状态
                        else if (globalStatus.equals(GLOBAL_STATUS.ES_LOCAL_NETWORK_INSTABLE)) {
                            showErrorTipText(GLOBAL_STATUS.ES_LOCAL_NETWORK_INSTABLE);
                        }
                    }

                    @Override
                    public void onCallStatusChanged(final CALL_STATUS callStatus) {
                        Log.i(TAG, "onCallStatusChanged callStatus:"
                                + callStatus);
                        // Only ENDCALL and OFFLINE have an effect; the other states are
                        // acknowledged without action.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callStatus == CALL_STATUS.INIT) {
                                    // do nothing
                                    // 正在拨打中。。。
                                } else if (callStatus == CALL_STATUS.ONLINE) {
                                    // do nothing
                                    // 呼叫中。。。
                                } else if (callStatus == CALL_STATUS.CONNECTING) {
                                    // do nothing
                                    // 正在连接中
                                } else if (callStatus == CALL_STATUS.INCALL) {
                                    // do nothing
                                    // 正在进行音视频对讲
                                } else if (callStatus == CALL_STATUS.BUSY) {
                                    // do nothing
                                    // 对方正忙中，稍后重试
                                } else if (callStatus == CALL_STATUS.ENDCALL) {
                                    // 正常挂断
                                    endCall(GLOBAL_STATUS.NS_END_CALL);
                                } else if (callStatus == CALL_STATUS.OFFLINE) {
                                    // 您已下线
                                    endCall(GLOBAL_STATUS.ES_OTHER_ACCOUNT_OFFLINE);
                                }
                            }
                        });
                    }

                });
    }

    /**
     * Posts to the UI thread because it is called from the SDK callbacks as well as the main
     * thread.
     */
    private void showNickNameText(final String strText) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                textNickName.setText(strText);
            }
        });
    }


    /**
     * Detaches the listener so SDK events after teardown no longer reach this screen.
     */
    private void deinit() {
        CloudTalkManager.getInstance().setOnCloudTalkStatusChangedListener(
                null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home key receiver is registered only before an answer, matching the unregister
        // condition in onPause.
        boolean isvisiable_video = (boolean) SharedPreferencesUtil.getData(CalledActivity.this,
                "video_visiable", false);
        if (!isvisiable_video) {
            registerHomeKeyReceiver(this);
            //for double press back to quit
            lastPressed = System.currentTimeMillis();
        }
    }

    /**
     * Drops pending reveal and hide messages so they do not run after the screen leaves the
     * foreground.
     */
    private void removeMessages() {
        Log.i(TAG, "removeMessages");
        handler.removeMessages(MSG_SHOW_SURFACEVIEW);
        handler.removeMessages(MSG_HIDE_TOAST_MESSAGE);
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        // Uses the same "video_visiable" check as onResume, so registration and unregistration
        // stay paired.
        boolean isvisiable_video = (boolean) SharedPreferencesUtil.getData(CalledActivity.this,
                "video_visiable", false);
        if (!isvisiable_video) {
            removeMessages();
            unregisterHomeKeyReceiver(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        boolean isvisiable_video = (boolean) SharedPreferencesUtil.getData(CalledActivity.this,
                "video_visiable", false);
        // Teardown happens before answering, and when the screen closes. After answering, the
        // ringtone, monitor, speaker and listener are left running while the screen is in the
        // background.
        if (!isvisiable_video || isFinishing()) {

            removeMessages();
            // Stops the ringtone only if it is still playing; after an answer it was already
            // stopped and set to null.
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
                ringtone = null;
            }
            stopMonitor();
            closeSpeakerOn();
            deinit();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Time of the last back press in milliseconds. It starts at zero and is also reset by onResume
     * before an answer.
     */
    private long lastPressed;

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms end the call. For example, a press at 10,000 stores that
        // time; a press at 10,600 gives 600 < 1000, which ends the call and leaves the screen,
        // while a press at 11,200 only re-arms the timer and shows the toast again. Because
        // onResume stores the current time, a single press within 1 s of resuming counts as the
        // second press.
        if (System.currentTimeMillis() - lastPressed < 1000) {
            endCall(GLOBAL_STATUS.NS_END_CALL);
            super.onBackPressed();
        } else {
            lastPressed = System.currentTimeMillis();
            ToastUtil.show(this, "再按一次退出视频对讲");
        }
    }

    //home key
    // 自定义一个广播类，获取home建，监听home建变化
    private static HomeWatcherReceiver mHomeKeyReceiver = null;

    /**
     * A new receiver replaces the static reference on every registration. It listens for
     * CLOSE_SYSTEM_DIALOGS, which the system sends for home, recent apps, lock and assist.
     */
    private void registerHomeKeyReceiver(Context context) {
        Log.i(TAG, "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 取消监听的，注册的时候需要注意配对
     *
     * @param context
     */
    private void unregisterHomeKeyReceiver(Context context) {
        Log.i(TAG, "unregisterHomeKeyReceiver");
        // The guard covers the case where no receiver was ever registered.
        if (null != mHomeKeyReceiver)
            context.unregisterReceiver(mHomeKeyReceiver);
    }

    /**
     * Only logs why system dialogs closed; it does not change the call or the screen.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";//参数Key
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"; //多任务
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";//home
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";//锁屏
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";//长按home

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive: action: " + action);
            // Comparing the constant against the reason, rather than the other way round, keeps a
            // missing "reason" extra from throwing.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(TAG, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Log.i(TAG, "homekey");
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(TAG, "long press home key or activity switch");
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(TAG, "lock");
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    // 长按Home键
                    Log.i(TAG, "assist");
                }
            }
        }
    }

    /**
     * Records "HangupCall" before delegating, so a later onStart closes this screen instead of
     * ringing, and silences any ringtone still playing.
     */
    @Override
    protected void endCall(GLOBAL_STATUS globalStatus) {
        Log.i(TAG, "挂断 status:" + globalStatus);
        SharedPreferencesUtil.saveData(this, "HangupCall", true);
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        super.endCall(globalStatus);
    }

    /**
     * Shows the part of the status MESSAGE after the first colon. "12:lock opened" displays "lock
     * opened", and "a:b:c" displays "b". A message with no colon, or one like "abc:" whose
     * trailing empty item split drops, is shown whole.
     */
    private void showErrorTipText(GLOBAL_STATUS globalStatus) {
        final String tipText = globalStatus.MESSAGE;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text;
                String[] items = tipText.split("[:]");
                if (items != null && items.length > 1) {
                    text = items[1];
                } else {
                    text = tipText;
                }
                Log.i(TAG, "text:" + text);
                tvCloudStatus.setVisibility(View.VISIBLE);
                tvCloudStatus.setText(text);
                // Restarting the timer keeps the newest tip on screen for a full 2 s, even when
                // tips arrive close together.
                handler.removeMessages(MSG_HIDE_TOAST_MESSAGE);
                handler.sendEmptyMessageDelayed(MSG_HIDE_TOAST_MESSAGE, 2000);
            }
        });
    }


    /**
     * A thread named "CallMonitor" posts a runnable to the UI thread every 1.5 s. The runnable
     * reads the video size, latency, bitrates, states and session data from CloudTalkHelper into a
     * string, adding the "RecvTalkMsg" line only when the identity is CALLED.
     */
    void startMonitor() {
        monitor = true;
        CloudTalkHelper.getInstance().reset();

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (monitor) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String text =
                                    "w x h：" + CloudTalkHelper.getInstance().getVideoWidth()
                                            + "x" + CloudTalkHelper.getInstance().getVideoHeight()
                                            + "\nDelay：" + CloudTalkHelper.getInstance().getVideoLatency()
                                            + "\nFramerate：" + CloudTalkHelper.getInstance().getVideoFrameRate()
                                            + "\nLost：" + CloudTalkHelper.getInstance().getVideoLostRate()
                                            + "\nLocalBitrate：" + CloudTalkHelper.getInstance().getLocalBitrate()
                                            + "\nRemoteBitrate：" + CloudTalkHelper.getInstance().getRemoteBitrate()
                                            + "\nCallType：" + (CloudTalkHelper.getInstance().isDirectCall() ? "direct" : "relay")
                                            + "\nTransferState：" + CloudTalkHelper.getInstance().getTransferState()
                                            + "\nImLocalDelay：" + CloudTalkHelper.getInstance().getLocalDelayMs()
                                            + "\nImRemoteDelay：" + CloudTalkHelper.getInstance().getOtherDelayMs()
                                            + "\nCloudTalkState："
                                            + CloudTalkHelper.getInstance().getLocalStatus() + "/"
                                            + CloudTalkHelper.getInstance().getOtherStatus() + "/"
                                            + CloudTalkHelper.getInstance().getSessionStatus()
                                            + "\nImLocalAction：" + CloudTalkHelper.getInstance().getNewLocalAction()
                                            + "->" + CloudTalkHelper.getInstance().isNewLocalActionResult()
                                            + "\nImRemoteAction：" + CloudTalkHelper.getInstance().getNewOtherAction()
                                            + "->" + CloudTalkHelper.getInstance().isNewOtherActionResult()
                                            + "\nSessionId："
                                            + CloudTalkHelper.getInstance().getSessionId()
                                            + "\nIdentity："
                                            + CloudTalkHelper.getInstance().getIdentity()
                                            + (CloudTalkHelper.getInstance().getIdentity() == IDENTITY.CALLED ?
                                            "\nRecvTalkMsg：" + (CloudTalkHelper.getInstance().isReceivedTalkMessage() ? "received" : "waitting") : "");
                        }
                    });
                    // An interruption is printed and the loop continues, so only clearing
                    // `monitor` ends the thread.
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "CallMonitor").start();
    }

    /**
     * Takes effect at the monitor thread's next loop check, up to 1.5 s later.
     */
    void stopMonitor() {
        monitor = false;
    }

    /**
     * Keeps the unlock animation looping by restarting it on every end while `unlock` is true, and
     * cancels it once the lock request has finished.
     */
    class AnimListener implements Animation.AnimationListener {
        private View view;

        public AnimListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (unlock) {
                view.startAnimation(animation);
            } else {
                animation.cancel();
                unlock = false;
            }
        }
    }
}
