// Stand-in for the Hyphenate chat and call SDK: sign-in, calls and CMD messages travel as JSON
// datagrams ({"em":...}) to the intercom cloud stand-in at cloudtalk.host:cloudtalk.port.
package com.hyphenate.chat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static EMClient instance;

    private final EMCallManager callManager = new EMCallManager(this);
    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    Context context;
    private DatagramSocket socket;
    private String currentUser;
    private boolean loggedIn;
    private EMCallBack loginCallBack;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        // The options are ignored here, while the SDK takes its app key and settings from them.
        this.context = context;
    }

    /**
     * This does nothing, while in the SDK it turns on the SDK's own log output.
     */
    public void setDebugMode(boolean debugMode) {
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public boolean isConnected() {
        return loggedIn && socket != null && !socket.isClosed();
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    String getCurrentUser() {
        return currentUser;
    }

    /**
     * Registers an account with the service; fails if it exists.
     */
    public void createAccount(String username, String password) throws HyphenateException {
        JsonObject request = message("register");
        request.addProperty("user", username);
        request.addProperty("pwd", password);
        try (DatagramSocket once = new DatagramSocket()) {
            once.setSoTimeout(3000);
            send(once, request);
            byte[] buf = new byte[4096];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            once.receive(packet);
            JsonObject reply = parse(packet);
            if (reply.get("code").getAsInt() != 0) {
                throw new HyphenateException(reply.get("msg").getAsString());
            }
        } catch (HyphenateException e) {
            throw e;
        } catch (Exception e) {
            throw new HyphenateException(e.toString());
        }
    }

    /**
     * Signs in; the service answers 0, or 202 for a wrong account or password. Signing in again
     * while signed in answers 200.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        if (loggedIn) {
            callback.onError(200, "User is already login");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    openSocket();
                    loginCallBack = callback;
                    JsonObject request = message("login");
                    request.addProperty("user", username);
                    request.addProperty("pwd", password);
                    send(socket, request);
                } catch (Exception e) {
                    callback.onError(-1, e.toString());
                }
            }
        }).start();
    }

    /**
     * unbindToken is ignored and the result is always 0 here, while the SDK also unbinds the push
     * token when asked and returns an error code.
     */
    public int logout(boolean unbindToken) {
        if (socket != null) {
            try {
                send(socket, message("logout"));
            } catch (Exception e) {
                // the service drops the account when it next fails to reach it
            }
            socket.close();
            socket = null;
        }
        loggedIn = false;
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(0);
        }
        return 0;
    }

    void send(JsonObject message) {
        try {
            send(socket, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static JsonObject message(String type) {
        JsonObject message = new JsonObject();
        message.addProperty("em", type);
        return message;
    }

    private static void send(DatagramSocket socket, JsonObject message) throws Exception {
        byte[] data = message.toString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length,
                InetAddress.getByName(System.getProperty("cloudtalk.host", "127.0.0.1")),
                Integer.getInteger("cloudtalk.port", 10080)));
    }

    private static JsonObject parse(DatagramPacket packet) {
        return JsonParser.parseString(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private synchronized void openSocket() throws Exception {
        if (socket != null && !socket.isClosed()) {
            return;
        }
        socket = new DatagramSocket();
        final DatagramSocket receiving = socket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[65507];
                while (!receiving.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        receiving.receive(packet);
                        onMessage(parse(packet));
                    } catch (Exception e) {
                        if (!receiving.isClosed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, "EMClient");
        thread.setDaemon(true);
        thread.start();
    }

    private void onMessage(JsonObject message) {
        String type = message.get("em").getAsString();
        if (type.equals("login")) {
            int code = message.get("code").getAsInt();
            EMCallBack callback = loginCallBack;
            loginCallBack = null;
            if (code == 0) {
                loggedIn = true;
                currentUser = message.get("user").getAsString();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (callback != null) {
                callback.onError(code, message.get("msg").getAsString());
            }
        } else if (type.equals("ring")) {
            callManager.onRing(message.get("from").getAsString(), message.get("type").getAsString());
        } else if (type.equals("state")) {
            callManager.onState(message.get("state").getAsString(), message.get("error").getAsString());
        } else if (type.equals("cmd")) {
            chatManager.onCmdMessage(message.get("from").getAsString(), message.get("action").getAsString());
        }
    }
}
