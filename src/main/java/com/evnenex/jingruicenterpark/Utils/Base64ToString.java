/*
 * Turns Base64 image text into a Bitmap, returning null instead of throwing on any bad input.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Base64ToString {
    /**
     * Base64 编码的图片转为 Bitmap；为空或不能解码时返回 null。
     */
    public static Bitmap stringtoBitmap(String string, Context context) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            // decodeByteArray itself returns null when the bytes are valid Base64 but not an
            // image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
