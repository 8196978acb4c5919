/*
 * Decides whether a yyyyMMddHHmmss creation time plus a validity in minutes has not yet passed.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HandlerUtil {

    /**
     * 判断是否仍在有效期内，未超过有效期返回true
     */
    public static boolean compareTime(String createTime, String validity) throws Exception {
        Date d = parseTime(createTime); // 创建时间
        int valid = Integer.parseInt(validity); // 有效时长，单位分钟
        long sysTime = System.currentTimeMillis();
        long validTime = (valid * 60L * 1000) + d.getTime();
        long diff = sysTime - validTime;// 时间差 单位毫秒

        // Division truncates toward zero, so anything under a full minute past expiry still gives
        // 0 and counts as valid. With validity "30" and now 30 min 45 s after creation, diff is
        // 45000 ms, the result is 0 and the method returns true; at 31 min the result is 1 and it
        // returns false.
        int resultTime = (int) (diff / (1000 * 60));
        return resultTime <= 0;
    }

    public static Date parseTime(String time) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(time);
    }
}
