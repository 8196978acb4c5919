// Stand-in for the JPush demo's LocalBroadcastManager: the same thing as the support library's, so it hands on to that one.
package com.jpushdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class LocalBroadcastManager {
	private final android.support.v4.content.LocalBroadcastManager manager;

	private LocalBroadcastManager(android.support.v4.content.LocalBroadcastManager manager) {
		this.manager = manager;
	}

	public static LocalBroadcastManager getInstance(Context context) {
		return new LocalBroadcastManager(android.support.v4.content.LocalBroadcastManager.getInstance(context));
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		manager.unregisterReceiver(receiver);
	}
}
