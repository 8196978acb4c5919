/*
 * Splits long text across several error log lines.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.util.Log;

public class LogUtil {
    private static final int MAX_LENGTH = 3000;

    /**
     * Log.e 会截断过长的内容，这里分段打印。
     */
    public static void eLength(String tag, String msg) {
        // A 7000-character message is logged as 0–3000, 3000–6000 and 6000–7000; an empty message
        // logs nothing.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.e(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
