/*
 * Reads and writes values in one private preferences file. The typed getter or putter is chosen
 * from the runtime type of the value or the default. A value must therefore be read back with a
 * default of the same type it was saved with.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置：值的类型由保存的值或默认值决定（String、Integer、Boolean）。
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "jingrui";

    /**
     * Integer and Boolean keep their type. Any other object, such as a Long, is stored as its
     * toString text, so saving 5L and then reading with default 0 does not give back an int.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply schedules the disk write in the background, but a following getData already sees
        // the new value.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // Any default that is neither Integer nor Boolean, including null, falls through to here,
        // and the cast fails unless it is a String.
        return sp.getString(key, (String) defValue);
    }
}
