// Stand-in for the Hyphenate chat and call SDK: one call at a time, signalled through the intercom
// cloud stand-in; the media is the two plain views given to setSurfaceView.
package com.hyphenate.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final EMClient client;
    private final EMCallOptions callOptions = new EMCallOptions();
    private final EMVideoCallHelper videoCallHelper = new EMVideoCallHelper();
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();

    private EMCallStateChangeListener.CallState callState = EMCallStateChangeListener.CallState.IDLE;
    private String peer;
    private boolean incoming;
    private boolean voicePaused;
    private boolean videoPaused;
    private View localView;
    private View oppositeView;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public String getIncomingCallBroadcastAction() {
        return client.context.getPackageName() + ".em.incomingcall";
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void makeVideoCall(String username, String ext) throws EMServiceNotReadyException {
        call(username, "video", ext);
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        call(username, "voice", null);
    }

    private void call(String username, String type, String ext) throws EMServiceNotReadyException {
        if (!client.isLoggedInBefore()) {
            throw new EMServiceNotReadyException("not logged in");
        }
        peer = username;
        incoming = false;
        JsonObject request = EMClient.message("call");
        request.addProperty("to", username);
        request.addProperty("type", type);
        request.addProperty("ext", ext);
        client.send(request);
    }

    public void setSurfaceView(View localView, View oppositeView) {
        this.localView = localView;
        this.oppositeView = oppositeView;
    }

    public void answerCall() throws EMNoActiveCallException {
        if (peer == null || !incoming || callState == EMCallStateChangeListener.CallState.ACCEPTED) {
            throw new EMNoActiveCallException("no incoming call to answer");
        }
        client.send(EMClient.message("answer"));
    }

    public void rejectCall() throws EMNoActiveCallException {
        end("reject");
    }

    public void endCall() throws EMNoActiveCallException {
        end("end");
    }

    private void end(String type) throws EMNoActiveCallException {
        if (peer == null) {
            throw new EMNoActiveCallException("no call");
        }
        peer = null;
        client.send(EMClient.message(type));
    }

    /**
     * This only records the pause in a flag, while the SDK stops sending the caller's sound.
     */
    public void pauseVoiceTransfer() throws HyphenateException {
        voicePaused = true;
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        voicePaused = false;
    }

    public void pauseVideoTransfer() throws HyphenateException {
        videoPaused = true;
    }

    public void resumeVideoTransfer() throws HyphenateException {
        videoPaused = false;
    }

    /**
     * This does nothing here, while the SDK switches between the front and back cameras.
     */
    public void switchCamera() {
    }

    public EMVideoCallHelper getVideoCallHelper() {
        return videoCallHelper;
    }

    public EMCallStateChangeListener.CallState getCallState() {
        return callState;
    }

    public boolean isDirectCall() {
        // the media goes through the service, not peer to peer
        return false;
    }

    void onRing(String from, String type) {
        peer = from;
        incoming = true;
        client.context.sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                .setPackage(client.context.getPackageName())
                .putExtra("from", from).putExtra("type", type));
        onState(EMCallStateChangeListener.CallState.RINGING.name(), EMCallStateChangeListener.CallError.ERROR_NONE.name());
    }

    void onState(String state, String error) {
        callState = EMCallStateChangeListener.CallState.valueOf(state);
        if (callState == EMCallStateChangeListener.CallState.DISCONNECTED) {
            peer = null;
        }
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(callState, EMCallStateChangeListener.CallError.valueOf(error));
        }
    }

    public class EMVideoCallHelper {
        /**
         * Saves what the opposite view shows as a JPEG.
         */
        public void takePicture(String path) {
            if (oppositeView == null || oppositeView.getWidth() == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(oppositeView.getWidth(), oppositeView.getHeight(), Bitmap.Config.ARGB_8888);
            oppositeView.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public int getRemoteBitrate() {
            // This gives the configured maximum from the call options rather than a measured rate,
            // as the SDK reports, and 0 when there is no call or video is paused.
            return peer == null || videoPaused ? 0 : callOptions.maxKbps;
        }

        public int getVideoLostRate() {
            // This is always 0 here, while the SDK reports the loss it measures during the call.
            return 0;
        }

        public int getLocalBitrate() {
            return peer == null || videoPaused ? 0 : callOptions.maxKbps;
        }

        public int getVideoFrameRate() {
            return peer == null ? 0 : callOptions.maxFrameRate;
        }

        public int getVideoLatency() {
            return 0;
        }

        public int getVideoHeight() {
            return callOptions.height;
        }

        public int getVideoWidth() {
            return callOptions.width;
        }
    }
}
