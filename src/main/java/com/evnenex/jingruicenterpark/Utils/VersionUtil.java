package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    /**
     * 本地版本号（versionCode）。
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback only; the app's own package is installed while it runs.
            return "0";
        }
    }
}
