/*
 * Returns the current wall-clock time in milliseconds, as decimal text.
 */
package com.evnenex.jingruicenterpark.Utils;

public class Timeuti {
    /**
     * 时间戳：当前毫秒数。
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
