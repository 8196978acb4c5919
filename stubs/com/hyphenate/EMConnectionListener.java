package com.hyphenate;

// Stand-in for the Hyphenate chat and call SDK: connection to the service.
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
