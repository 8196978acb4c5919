/*
 * Implements the IM contract on top of the UDP client core. init registers the event handlers, and
 * setServerAddress must come before login. login sends the request on a new thread and learns the
 * result later through the login observer. The logged-in flag only reflects what this adapter last
 * heard: that observer sets it, and logout and deinit clear it.
 */
package com.taldera.cloudtalksdk.newsdk.network;

import android.content.Context;

import com.taldera.cloudtalksdk.newsdk.common.IResultSuccessDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;
import com.taldera.cloudtalksdk.newsdk.utils.NetWorkUtils;

import net.ralvolio.mobileimsdk.android.ClientCoreSDK;
import net.ralvolio.mobileimsdk.android.core2.LocalUDPDataSender;
import net.ralvolio.mobileimsdk.android.event.ChatBaseEventImpl;
import net.ralvolio.mobileimsdk.android.event.CloudTalkTransDataEventImpl;

import java.util.Observable;
import java.util.Observer;

/**
 * 基于 MobileIMSDK UDP 客户端的 IM 通道
 */
public class MobileImSdkImClientAdapter implements IImClient {
    private static final String TAG = MobileImSdkImClientAdapter.class.getSimpleName();

    private Context mContext;
    private ChatBaseEventImpl chatBaseEvent;
    private boolean logined = false;
    private boolean networkConnected = false;

    @Override
    public boolean init(Context context) {
        LogUtil.i(TAG, "init");
        mContext = context;
        // Must run before login, which registers its observer on this handler.
        chatBaseEvent = new ChatBaseEventImpl(context);
        ClientCoreSDK.getInstance().setChatBaseEvent(chatBaseEvent);
        ClientCoreSDK.getInstance().setTransDataEvent(new CloudTalkTransDataEventImpl());
        // Set once here; after that it changes only through setNetworkConnected.
        networkConnected = NetWorkUtils.isNetworkAvailable(context);
        return true;
    }

    @Override
    public void deinit() {
        LogUtil.i(TAG, "deinit");
        logined = false;
        // Closing the socket ends the receiving thread, and the user id assigned by the server
        // goes back to -1.
        ClientCoreSDK.getInstance().release();
    }

    @Override
    public void setServerAddress(String serverAddr, int port) {
        LogUtil.i(TAG, "setServerAddress:" + serverAddr + ":" + port);
        ClientCoreSDK.getInstance().setServerAddress(serverAddr, port);
    }

    @Override
    public boolean login(final String name, final String psw, final IResultSuccessDataCallback<LoginResult> callback) {
        LogUtil.i(TAG, "login name:" + name);
        chatBaseEvent.setLoginOkForLaunchObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                int code = (Integer) data;
                // For a success the user id comes from ClientCoreSDK, which stores it from the
                // login reply before it reports the code.
                logined = (code == 0);
                if (callback != null) {
                    if (logined) {
                        callback.success(new LoginResult(ClientCoreSDK.getInstance().getCurrentUserId()));
                    } else {
                        callback.fail();
                    }
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If no server address was set this returns 2, and that code is reported as the
                // failure at once.
                int code = LocalUDPDataSender.getInstance(mContext).sendLogin(name, psw);
                if (code != LocalUDPDataSender.OK) {
                    // A failed send gets no server reply, so the error goes through the same
                    // login-message path with user id -1.
                    chatBaseEvent.onLoginMessage(-1, code);
                }
            }
        }).start();
        return true;
    }

    @Override
    public boolean logout() {
        LogUtil.i(TAG, "logout");
        // Cleared before the send, so the flag reads false even if the logout fails.
        logined = false;
        final int[] code = new int[1];
        // 网络操作不能在主线程执行，等待发送完成
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                code[0] = LocalUDPDataSender.getInstance(mContext).sendLogout();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // sendLogout sends nothing while no user id is held, so logging out when not logged in
        // returns true.
        return code[0] == LocalUDPDataSender.OK;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public void setNetworkConnected(boolean value) {
        networkConnected = value;
    }

    @Override
    public boolean isNetworkConnected() {
        return networkConnected;
    }
}
