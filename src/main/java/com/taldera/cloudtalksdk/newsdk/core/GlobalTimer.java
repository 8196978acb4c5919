/*
 * Keeps at most one java.util.Timer per ACTION in a map guarded by a single lock. Scheduling an
 * action again cancels its previous timer, and cancel() stops every timer and drops the shared
 * instance.
 */
package com.taldera.cloudtalksdk.newsdk.core;

import com.taldera.cloudtalksdk.newsdk.common.ACTION;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:全局定时器
 * 	每个ACTION对应一个定时器
 */
public class GlobalTimer {

	private static final String TAG = GlobalTimer.class.getSimpleName();

	private HashMap<ACTION, Timer> timerHashMap = new HashMap<>();

	private static GlobalTimer instance;

	private Object lock = new Object();

	public static GlobalTimer getInstance() {
		if(instance == null)
			instance = new GlobalTimer();
		return instance;
	}

	/**
	 * period must be positive and the task must not have been scheduled before, or Timer.schedule
	 * throws. A fresh Timer is made each time because a cancelled Timer accepts no new tasks.
	 */
	public void schedule(ACTION action, TimerTask task, long delay, long period) {
		synchronized (lock) {
			Timer timer = timerHashMap.get(action);
			if(timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timerHashMap.put(action, timer);
			timer.schedule(task, delay, period);

		}
	}

	/**
	 * 取消所有定时器并释放单例
	 */
	public void cancel() {
		synchronized (lock) {
			for(Map.Entry<ACTION, Timer> item : timerHashMap.entrySet()) {
				Timer timer = item.getValue();
				if(timer != null) {
					timer.cancel();
				}
			}
			timerHashMap.clear();

			// Clearing the instance makes the next getInstance call build a new, empty
			// GlobalTimer.
			instance = null;
		}
	}

	/**
	 * An action with no timer in the map is ignored.
	 */
	public void cancel(ACTION action) {
		synchronized (lock) {
			Timer timer = timerHashMap.get(action);
			if(timer != null) {
				timer.cancel();
				timerHashMap.remove(action);
			}
		}
	}
}
