// Stand-in for the Hyphenate chat and call SDK: connection to the service.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
