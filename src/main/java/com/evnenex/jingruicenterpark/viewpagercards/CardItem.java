/*
 * Both values are Android resource ids: a string for the title and a drawable for the picture.
 */
package com.evnenex.jingruicenterpark.viewpagercards;

/**
 * 一张卡片：标题字符串和图片资源
 */
public class CardItem {
    final int titleRes;
    final int drawableRes;

    public CardItem(int titleRes, int drawableRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }
}
