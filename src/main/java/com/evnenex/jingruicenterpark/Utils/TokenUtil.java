/*
 * Returns the token stored under JingRuitoken in the preferences file, or an empty string when
 * none is saved.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;

/**
 * 当前的token：登录（sc_getToken）时保存，过期时由Mycallback重新获取。
 */
public class TokenUtil {
    public static String getToken(Context context) {
        return (String) SharedPreferencesUtil.getData(context, "JingRuitoken", "");
    }
}
