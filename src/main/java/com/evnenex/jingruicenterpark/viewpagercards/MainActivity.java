/*
 * Builds the property screen through BaseActivity's hooks. viewId gives the layout, onView fills a
 * ViewPager with three CardItems and attaches ShadowTransformer, and onEvent routes the back and
 * notice buttons to onClick.
 */
package com.evnenex.jingruicenterpark.viewpagercards;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.activity.WuYeTongZhiActivity;
import com.evnenex.jingruicenterpark.base.BaseActivity;

/**
 * 物业卡片界面（旧菜单MenuFragment的“物业”）：缴费、投诉、维修三张卡片和物业通知
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int viewId() {
        return R.layout.activity_viewpager_card;
    }

    @Override
    protected void onView() {
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        CardPagerAdapter mCardAdapter = new CardPagerAdapter(this);
        mCardAdapter.addCardItem(new CardItem(R.string.title_1, R.drawable.wuye_jiaofei));
        mCardAdapter.addCardItem(new CardItem(R.string.title_2, R.drawable.wuye_tousu));
        mCardAdapter.addCardItem(new CardItem(R.string.title_3, R.drawable.wuye_weixiu));
        mViewPager.setAdapter(mCardAdapter);
        // Scaling is never enabled here, so the transformer only changes elevation.
        mViewPager.setPageTransformer(false, new ShadowTransformer(mViewPager, mCardAdapter));
        // A limit of 3 keeps all three cards attached, so none is destroyed and re-inflated while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onEvent() {
        findViewById(R.id.celan_btn).setOnClickListener(this);
        findViewById(R.id.wuye_tongzhi).setOnClickListener(this);
    }

    @Override
    protected void onData() {

    }

    @Override
    public void onClick(View v) {
        // Other ids fall through without any action.
        switch (v.getId()) {
            case R.id.celan_btn:
                finish();
                break;
            case R.id.wuye_tongzhi:
                startActivity(new Intent(this, WuYeTongZhiActivity.class));
                break;
        }
    }
}
