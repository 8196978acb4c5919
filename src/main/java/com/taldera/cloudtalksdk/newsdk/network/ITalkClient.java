/*
 * Contract for the audio/video call channel: set up with init and an account login, place, answer
 * or end calls, control the media during a call, and run the open-lock exchange. Most operations
 * report success as a boolean, while login and requestOpenLock report through callbacks instead.
 */
package com.taldera.cloudtalksdk.newsdk.network;

import android.content.Context;

import com.taldera.cloudtalksdk.newsdk.common.IResultCallback;
import com.taldera.cloudtalksdk.newsdk.common.IResultExCallback;
import com.taldera.cloudtalksdk.newsdk.common.OpenLockEventListener;
import com.taldera.cloudtalksdk.newsdk.core.model.CallRequestPushModel;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.LocalSurfaceView;
import com.taldera.cloudtalksdk.newsdk.network.hyphenate.define.OppositeSurfaceView;

/**
 * 音视频通话通道接口
 */
public interface ITalkClient {
    void setOpenLockEventListener(OpenLockEventListener listener);

    boolean init(Context context);

    boolean deinit();

    boolean isConnected();

    boolean isLogined();

    boolean createAccount(String account, String password);

    boolean login(String userName, String password, IResultExCallback callback);

    boolean logout();

    boolean makeVideoCall(String username, CallRequestPushModel pushModel);

    boolean makeVoiceCall(String username);

    /**
     * Separate view types for the two pictures keep the local and the peer view from being swapped
     * at the call site.
     */
    void setSurfaceView(LocalSurfaceView localSurface, OppositeSurfaceView oppositeSurface);

    boolean defaultConnectHost();

    boolean connectHost();

    boolean answerCall();

    boolean rejectCall();

    boolean endCall();

    boolean pauseVoiceTransfer();

    boolean resumeVoiceTransfer();

    boolean pauseVideoTransfer();

    boolean resumeVideoTransfer();

    void switchCamera();

    void setResolution(int width, int height);

    void setVideoBitrate(int bitrateInKbps);

    /**
     * Unlike most operations it returns nothing; the result comes back only through the callback.
     */
    void requestOpenLock(IResultCallback callback);

    void responseOpenLock(boolean result);

    void takePicture(String photoPath);

    void setOtherAccount(String otherAccount);

    String getOtherAccount();
}
