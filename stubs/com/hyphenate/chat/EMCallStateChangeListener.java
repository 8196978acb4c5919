// Stand-in for the Hyphenate chat and call SDK: states of a call.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        IDLE, RINGING, ANSWERING, CONNECTING, CONNECTED, ACCEPTED,
        NETWORK_UNSTABLE, NETWORK_NORMAL, DISCONNECTED, NETWORK_DISCONNECTED
    }

    enum CallError {
        ERROR_NONE, REJECTED
    }

    void onCallStateChanged(CallState callState, CallError error);
}
