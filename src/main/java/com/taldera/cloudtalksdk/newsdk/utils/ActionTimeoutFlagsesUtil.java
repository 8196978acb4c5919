/*
 * Keeps the shared map CloudTalk.Session.actionTimeoutFlagses of named deadlines and fires the
 * ones that have passed. Each entry is a TimeoutFlags with a STOP_TIME_STAMP on the
 * SystemClock.elapsedRealtime clock and an optional RUNNABLE. process() runs the runnable of each
 * expired entry and then deletes that entry. Every method locks the same private object, so a
 * process() pass cannot interleave with put, remove or clear calls made through this class. The
 * string constants are key names that callers can use.
 */
package com.taldera.cloudtalksdk.newsdk.utils;

import android.os.SystemClock;

import com.taldera.cloudtalksdk.newsdk.common.TimeoutFlags;
import com.taldera.cloudtalksdk.newsdk.core.CloudTalk;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 存储超时信息列表
 */
public class ActionTimeoutFlagsesUtil {
	private static final String TAG = ActionTimeoutFlagsesUtil.class.getSimpleName();

    public final static String WAIT_ANSWER_TIMEOUT = "WAIT_ANSWER_TIMEOUT";

    public final static String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";

    public final static String INCALL_TIMEOUT = "INCALL_TIMEOUT";

    public final static String SESSION_TIMEOUT = "SESSION_TIMEOUT";

    /**
     * Single monitor shared by all methods here; the map is only guarded when it is reached
     * through this class.
     */
    private static Object lock = new Object();

    /**
     * Works in two phases: first it walks the entries, runs the expired runnables and collects
     * their keys, then it removes those keys. Removing keys while the entry iterator is still
     * walking the map would invalidate that iterator. Runnables run on the caller's thread while
     * the lock is held, and the lock is reentrant. A runnable that calls put or remove here
     * therefore changes the map during the walk.
     */
    public static void process () {
        LogUtil.i(TAG, "process");
        synchronized (lock) {
            try {
                List<String> keySet = new ArrayList<String>();
                Iterator iterator = CloudTalk.Session.actionTimeoutFlagses.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    TimeoutFlags timeoutFlags = (TimeoutFlags) item.getValue();
                    // The clock is read again for every entry, so a slow runnable moves the
                    // cut-off forward for the entries after it. The comparison is strict: with
                    // STOP_TIME_STAMP 5000, a reading of 5000 does not fire and 5001 does.
                    long currentTimeStamp = SystemClock.elapsedRealtime();
                    if (currentTimeStamp > timeoutFlags.STOP_TIME_STAMP) {
                        LogUtil.i(TAG, "name:" + timeoutFlags.NAME + " at timeStamp:" + currentTimeStamp);
                        if (timeoutFlags.RUNNABLE != null) {
                            timeoutFlags.RUNNABLE.run();
                        }
                        keySet.add((String) item.getKey());
                    }
                }
                for (String key:keySet) {
                    LogUtil.i(TAG, "remove:" + key);
                    CloudTalk.Session.actionTimeoutFlagses.remove(key);
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
    }

    public static void put(String key, TimeoutFlags value) {
        LogUtil.i(TAG, "put key:" + key + ",value:" + value);
        synchronized (lock) {
            CloudTalk.Session.actionTimeoutFlagses.put(key, value);
        }
    }

    public static void clear() {
        LogUtil.i(TAG, "clear");
        synchronized (lock) {
            CloudTalk.Session.actionTimeoutFlagses.clear();
        }
    }

    public static void remove(String key) {
        LogUtil.i(TAG, "remove key:" + key);
        synchronized (lock) {
            CloudTalk.Session.actionTimeoutFlagses.remove(key);
        }
    }

    public static int size() {
        LogUtil.i(TAG, "size");
        synchronized (lock) {
            return CloudTalk.Session.actionTimeoutFlagses.size();
        }
    }

    public static Set<String> keySet() {
        LogUtil.i(TAG, "keySet");
        synchronized (lock) {
            return CloudTalk.Session.actionTimeoutFlagses.keySet();
        }
    }
}
