package com.evnenex.jingruicenterpark.widget.blur;

import android.graphics.drawable.Drawable;

/**
 * 模糊背景的 Drawable；界面里只声明了这个类型的字段，没有创建。
 */
public abstract class BlurDrawable extends Drawable {
}
