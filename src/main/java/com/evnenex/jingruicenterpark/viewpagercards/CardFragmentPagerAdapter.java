/*
 * Fragment-based counterpart of CardPagerAdapter: getItem indexes into the fragment list and
 * getCount is its size. The elevation comes straight from the constructor instead of from screen
 * density.
 */
package com.evnenex.jingruicenterpark.viewpagercards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以Fragment为页的卡片适配器
 */
public class CardFragmentPagerAdapter extends FragmentPagerAdapter implements CardAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private float baseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        this.baseElevation = baseElevation;
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie within the list, otherwise get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
