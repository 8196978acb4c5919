/*
 * Wraps the shared map CloudTalk.Session.actionTimerFlagsMap, keyed by ACTION, in methods that all
 * lock one private object, so that reads and writes made through this class are serialized.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import com.taldera.cloudtalksdk.newsdk.common.ACTION;
import com.taldera.cloudtalksdk.newsdk.common.TimerFlags;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;

public class ActionTimerFlagsMapUtil {
	private static final String TAG = ActionTimerFlagsMapUtil.class.getSimpleName();

    private static Object lock = new Object();

    public static TimerFlags get(ACTION key) {
        synchronized (lock) {
            return CloudTalk.Session.actionTimerFlagsMap.get(key);
        }
    }

    public static void clear() {
        synchronized (lock) {
            CloudTalk.Session.actionTimerFlagsMap.clear();
        }
    }

    public static void put(ACTION key, TimerFlags value) {
        synchronized (lock) {
            CloudTalk.Session.actionTimerFlagsMap.put(key, value);
        }
    }

    /**
     * Does nothing when no TimerFlags is registered for the action. Setting stop to false also
     * resets count to 0, so a resumed timer counts from zero. Setting stop to true keeps the
     * current count.
     */
    public static void setTimerFlagsStop(ACTION action, boolean stop) {
        LogUtil.i(TAG, "setTimerFlagsStop action:" + action + ",stop:" + stop);
        synchronized (lock) {
            TimerFlags timerFlags = CloudTalk.Session.actionTimerFlagsMap.get(action);
            if (timerFlags != null) {
                timerFlags.stop = stop;
                if (!stop) {
                    timerFlags.count = 0;
                }
            }
        }
    }
}
