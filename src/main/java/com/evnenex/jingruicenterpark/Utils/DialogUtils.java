/*
 * Adds nothing to DialogUtil beyond its own type.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;

/**
 * 与 DialogUtil 相同的加载对话框（门禁界面另用一个实例）。
 */
public class DialogUtils extends DialogUtil {
    public DialogUtils(Context context) {
        super(context);
    }
}
