/*
 * Handler that forwards each message to an IContextHandler held through a WeakReference, so the
 * handler does not keep that target reachable. Once the target has been collected, or if none was
 * set, messages are dropped. Exceptions thrown by the target are caught and printed rather than
 * propagated to the looper.
 */
package com.taldera.cloudtalksdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ContextHandler extends Handler {
	    /*
	     * By using a WeakReference you can ensure that instances of objects
	     * do not cause memory leaks
	     */
    private WeakReference<IContextHandler> mContext;

    public ContextHandler(Looper looper, IContextHandler cntx) {
        super(looper);
        mContext = new WeakReference<IContextHandler>(cntx);
    }

    /**
     * Without an explicit Looper, this constructor binds to the current thread's Looper.
     */
    public ContextHandler(IContextHandler cntx) {
        mContext = new WeakReference<IContextHandler>(cntx);
    }

    /**
     * Leaves mContext null, so setContext must be called before getContext is used.
     */
    public ContextHandler() {
    }

    public void setContext(IContextHandler mC) {
        mContext = new WeakReference<ContextHandler.IContextHandler>(mC);
    }

    public IContextHandler getContext() {
        return mContext.get();
    }

    public interface IContextHandler {
        public void handleMessage(Message msg);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            IContextHandler cntx = getContext();
            if (cntx != null) {
                cntx.handleMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
}
