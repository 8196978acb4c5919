/*
 * Runs a per-instance background looper thread with a Handler bound to it.
 */
package net.ralvolio.mobileimsdk.android.core2;

import android.os.Handler;
import android.os.HandlerThread;

public class BaseDaemon {

	protected Handler handler = null;
	protected HandlerThread sendHandlerThread = new HandlerThread("sendHandlerThread_"+this.getClass().getSimpleName());
	
	public BaseDaemon() {
		sendHandlerThread.start();
		// The thread is started first because getLooper waits for a started thread to prepare its
		// looper.
		this.handler = new Handler(sendHandlerThread.getLooper());
	}
}
