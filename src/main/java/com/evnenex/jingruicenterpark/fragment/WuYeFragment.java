/*
 * Shows three image cards in a ViewPager with a shadow transformer, and keeps the touch mode of
 * the shared SlidingMenu in step with the pager. Swiping opens the menu on page 0 and is turned
 * off on the other pages, so those swipes move the pager. The menu is a static field set by
 * newInstance, which must run before onView. A fragment-based adapter and its transformer are also
 * built, but only the card adapter is installed on the pager. The host activity calls tongzhi to
 * reapply the touch mode from the current page.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.SlidingMenu;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.evnenex.jingruicenterpark.activity.WuYeTongZhiActivity;
import com.evnenex.jingruicenterpark.base.BaseFragment1;
import com.evnenex.jingruicenterpark.viewpagercards.CardFragmentPagerAdapter;
import com.evnenex.jingruicenterpark.viewpagercards.CardItem;
import com.evnenex.jingruicenterpark.viewpagercards.CardPagerAdapter;
import com.evnenex.jingruicenterpark.viewpagercards.ShadowTransformer;

public class WuYeFragment extends BaseFragment1 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        MainfragmentActivity.Tongzhi {
    @InjectView(R.id.wuye_rel)
    CoordinatorLayout wuye_rel;
    /**
     * Static and shared by every WuYeFragment. Each newInstance call replaces it.
     */
    private static SlidingMenu mySlidingMenu;
    private ImageView celan_btn;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;
    private ImageView celanbtn;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private RelativeLayout wuye_tongzhi;
    /**
     * Updated whenever a page settles as selected.
     */
    private int selectedPosition;


    @Override
    protected void onEvent() {
        // ViewPager reports the left-hand visible page as position. When dragging from page 1
        // toward page 0, the position becomes 0 as soon as page 0 starts to show, so full-screen
        // menu swiping is turned on during the drag.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The menu swipe gets TOUCHMODE_FULLSCREEN only on the first page; other pages use
                // TOUCHMODE_NONE, so swipes move the pager instead.
                if (position == 0) {
                    mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                } else {
                    mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private boolean mShowingFragments = false;


    @Override
    protected int viewId() {
        return R.layout.activity_viewpager_card;
    }

    @Override
    protected void onView(View view) {
        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        celanbtn = (ImageView) view.findViewById(R.id.celan_btn);
        celanbtn.setOnClickListener(this);
        wuye_tongzhi = (RelativeLayout) view.findViewById(R.id.wuye_tongzhi);
        wuye_tongzhi.setOnClickListener(this);
        mCardAdapter = new CardPagerAdapter(getActivity());
        mCardAdapter.addCardItem(new CardItem(R.string.title_1, R.drawable.wuye_jiaofei));
        mCardAdapter.addCardItem(new CardItem(R.string.title_2, R.drawable.wuye_tousu));
        mCardAdapter.addCardItem(new CardItem(R.string.title_3, R.drawable.wuye_weixiu));

        // The second argument is 2 dp converted to pixels for the current screen.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                dpToPixels(2, getActivity()));

        // Each transformer is tied to the same pager with its own adapter. Only the card
        // transformer is installed below, but onCheckedChanged updates both.
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);

        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // A limit of 3 covers all three cards, so none of them is destroyed while paging.
        mViewPager.setOffscreenPageLimit(3);
        // Starts on the middle card, so the menu swipe mode is TOUCHMODE_NONE until the user
        // reaches page 0.
        mViewPager.setCurrentItem(1);
    }

    /**
     * The menu goes into the static field, not the empty arguments bundle.
     */
    public static WuYeFragment newInstance(SlidingMenu slidingMenu) {
        WuYeFragment newFragment = new WuYeFragment();
        Bundle bundle = new Bundle();
        mySlidingMenu = slidingMenu;
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.celan_btn:
                //划出左侧页面
                chageSlideMenu();
                break;
            case R.id.wuye_tongzhi:
                startActivity(new Intent(getActivity(), WuYeTongZhiActivity.class));
                break;
        }
    }

    /**
     * Does not round. For example, 2 dp at density 2.75 gives 5.5f.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        mCardShadowTransformer.enableScaling(isChecked);
        mFragmentCardShadowTransformer.enableScaling(isChecked);
    }


    private void chageSlideMenu() {
        // Full-screen touch is turned on before toggling, so the menu can be swiped as well as
        // tapped, whichever page is showing.
        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        if (mySlidingMenu != null) {
            if (mySlidingMenu.isMenuShowing()) {
                mySlidingMenu.showContent();
            } else {
                mySlidingMenu.showMenu();
            }
        }
    }

    @Override
    public void tongzhi() {
        if (mViewPager == null) {
            // 视图尚未创建，稍后再读取当前页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int current = mViewPager.getCurrentItem();
                    if (current == 0) {
                        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                    } else {
                        mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                    }
                }
            }, 50);
        } else {
            int current = mViewPager.getCurrentItem();
            if (current == 0) {
                mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            } else {
                mySlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            }
        }
    }


}
