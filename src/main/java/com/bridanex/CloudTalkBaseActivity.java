/*
 * Base for call screens. It ends a call through CloudTalkManager at most once, then turns the
 * speakerphone off and closes the screen on the UI thread. Subclasses call openSpeakerOn when a
 * call starts and endCall when it ends.
 */
package com.bridanex;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;
import com.taldera.cloudtalksdk.newsdk.common.GLOBAL_STATUS;

/**
 * 通话界面的父类：免提开关，结束通话（只结束一次，界面已在关闭时不再结束）后关闭界面。
 */
public class CloudTalkBaseActivity extends Activity {
    private static final String TAG = CloudTalkBaseActivity.class.getSimpleName();
    /**
     * 本次通话是否已经结束；开始新的通话前由子类置为 false。
     */
    protected boolean endCall = false;

    protected void endCall(GLOBAL_STATUS globalStatus) {
        // A screen already finishing or a call already ended returns at once, so repeated status
        // callbacks cause a single endCall.
        if (endCall || isFinishing()) {
            return;
        }
        endCall = true;
        Log.i(TAG, "endCall status:" + globalStatus);
        CloudTalkManager.getInstance().endCall();
        // endCall may arrive on an SDK thread, so the audio reset and finish are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeSpeakerOn();
                finish();
            }
        });
    }

    protected void openSpeakerOn() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Communication mode is set before the speaker is switched on; closeSpeakerOn undoes the
        // two steps in reverse order.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    protected void closeSpeakerOn() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
