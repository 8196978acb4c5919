// Stand-in for the Hyphenate chat and call SDK: CMD messages between accounts, relayed by the
// intercom cloud stand-in.
package com.hyphenate.chat;

import com.google.gson.JsonObject;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        JsonObject request = EMClient.message("cmd");
        request.addProperty("to", message.getTo());
        // Only CMD messages can be sent here, since any other body fails this cast, while the SDK
        // sends every message type.
        request.addProperty("action", ((EMCmdMessageBody) message.getBody()).action());
        EMClient.getInstance().send(request);
    }

    void onCmdMessage(String from, String action) {
        List<EMMessage> messages = Collections.singletonList(
                EMMessage.createReceiveMessage(EMMessage.Type.CMD, from, new EMCmdMessageBody(action)));
        for (EMMessageListener listener : listeners) {
            listener.onCmdMessageReceived(messages);
        }
    }
}
