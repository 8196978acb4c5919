/*
 * Pager adapter over two parallel lists. Page n shows fragments.get(n) and is titled
 * titles.get(n). The page count is the fragment count, so titles must have at least as many
 * entries.
 */
package com.evnenex.jingruicenterpark.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * ViewPager 的 fragment 页面，带标题（供 TabLayout.setupWithViewPager）。
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments, List<String> titles) {
        // The manager passed in is the one FragmentPagerAdapter adds the page fragments to.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
