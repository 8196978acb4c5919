/*
 * Drives ActionTimeoutFlagsesUtil by calling process once on start and then after each 2 s sleep,
 * until running is cleared.
 */
package com.taldera.cloudtalksdk.newsdk.core.threads;

import com.taldera.cloudtalksdk.newsdk.utils.ActionTimeoutFlagsesUtil;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

/**
 * <p>超时线程，查询各个对象，是否已经超时
 */
public class TimeoutSafeThread extends SafeThread{
    private static final String TAG = TimeoutSafeThread.class.getSimpleName();

    public TimeoutSafeThread() {
        this.setName(TimeoutSafeThread.class.getSimpleName());
    }

    @Override
    public void run() {
        super.run();
        LogUtil.i(TAG, "run");
        while(running) {
            try {
                ActionTimeoutFlagsesUtil.process();
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupt ends only the current sleep; the loop continues while running
                // holds.
                e.printStackTrace();
            }
        }
    }
}
