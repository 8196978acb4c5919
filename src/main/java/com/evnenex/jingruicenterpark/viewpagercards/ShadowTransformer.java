/*
 * Sets the elevation, and optionally the scale, of each page from its distance to the centre.
 * ViewPager calls transformPage while scrolling, and enableScaling reapplies it by hand to the
 * children already laid out.
 */
package com.evnenex.jingruicenterpark.viewpagercards;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片切换效果：当前卡片抬高阴影，开启缩放时当前卡片放大
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private ViewPager viewPager;
    private CardAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        //立即作用于已显示的卡片
        int width = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        if (width > 0) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                // Position is the page's offset in page widths: a width of 1000, left of 1000 and
                // scrollX of 500 give 0.5.
                transformPage(page, (float) (page.getLeft() - viewPager.getScrollX()) / width);
            }
        }
    }

    @Override
    public void transformPage(View page, float position) {
        //1为居中的当前卡片，0为离开一页及以上
        float current = 1 - Math.min(1, Math.abs(position));
        // At current 0.5 the elevation is base times 2.5, and a centred card gets four times base.
        ViewCompat.setElevation(page, adapter.getBaseElevation() * (1 + 3 * current));
        float scale = scalingEnabled ? 1 + 0.1f * current : 1;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
