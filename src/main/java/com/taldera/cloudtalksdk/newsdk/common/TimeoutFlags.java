/*
 * Fixes an absolute deadline at construction: created at elapsedRealtime 100000 with 30000 ms,
 * STOP_TIME_STAMP is 130000.
 */
package com.taldera.cloudtalksdk.newsdk.common;

import android.os.SystemClock;

/**
 * 超时项：到达 STOP_TIME_STAMP（elapsedRealtime）后执行 RUNNABLE
 */
public class TimeoutFlags {
    public final String NAME;
    public final long STOP_TIME_STAMP;
    public final Runnable RUNNABLE;

    public TimeoutFlags(String name, long timeoutMs, Runnable runnable) {
        this.NAME = name;
        // elapsedRealtime is unaffected by wall-clock changes and keeps counting during deep
        // sleep.
        this.STOP_TIME_STAMP = SystemClock.elapsedRealtime() + timeoutMs;
        this.RUNNABLE = runnable;
    }

    @Override
    public String toString() {
        return "TimeoutFlags{" +
                "NAME='" + NAME + '\'' +
                ", STOP_TIME_STAMP=" + STOP_TIME_STAMP +
                '}';
    }
}
