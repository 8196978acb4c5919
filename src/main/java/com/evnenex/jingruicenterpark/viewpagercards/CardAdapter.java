/*
 * Returns the resting elevation in pixels, which ShadowTransformer multiplies by up to four.
 */
package com.evnenex.jingruicenterpark.viewpagercards;

/**
 * 卡片ViewPager适配器的共同接口，ShadowTransformer据此抬高当前卡片
 */
public interface CardAdapter {
    float getBaseElevation();
}
