/*
 * Adds no behaviour of its own; the circular clip comes entirely from RoundImageView's onDraw.
 */
package com.evnenex.jingruicenterpark.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同一个圆形头像控件的另一个名字（布局中的 wode_yuanjiao 两处分别按两种类型绑定）。
 */
public class CircleImageView extends RoundImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
