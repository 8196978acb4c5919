/*
 * Mutable retry state. stop starts as true, so a new instance counts as inactive until it is
 * cleared.
 */
package com.taldera.cloudtalksdk.newsdk.common;

/**
 * 可重试动作的计时信息：已执行次数、最多次数、重试间隔（毫秒）、是否已停止
 */
public class TimerFlags {
    public int count = 0;
    /**
     * CloudTalk gives every ACTION 10 tries, 2000 ms apart, about 20 s in all.
     */
    public final int MAX_TIMES;
    public final long INTERVAL;
    public boolean stop = true;

    public TimerFlags(int maxTimes, long interval) {
        this.MAX_TIMES = maxTimes;
        this.INTERVAL = interval;
    }

    @Override
    public String toString() {
        return "TimerFlags{" +
                "count=" + count +
                ", MAX_TIMES=" + MAX_TIMES +
                ", INTERVAL=" + INTERVAL +
                ", stop=" + stop +
                '}';
    }
}
