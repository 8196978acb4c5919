/*
 * Supplies ViewPager pages built from CardItems. Each page is an inflated card view that
 * instantiateItem adds to the container and returns as its own key, which is why isViewFromObject
 * compares by identity and destroyItem can cast the key back to a View.
 */
package com.evnenex.jingruicenterpark.viewpagercards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.activity.WuYeTouSuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 以View为页的卡片适配器；投诉卡片打开投诉界面
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {
    private Context context;
    private List<CardItem> items = new ArrayList<>();
    private float baseElevation;

    public CardPagerAdapter(Context context) {
        this.context = context;
        // This is 2dp in pixels; on a density-3 screen it is 6 px.
        baseElevation = 2 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Call this before attaching the adapter to a ViewPager, since it does not call
     * notifyDataSetChanged.
     */
    public void addCardItem(CardItem item) {
        items.add(item);
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CardItem item = items.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_card_item, container, false);
        ((ImageView) view.findViewById(R.id.card_img)).setImageResource(item.drawableRes);
        ((TextView) view.findViewById(R.id.card_title)).setText(item.titleRes);
        // Only the card showing the wuye_tousu drawable gets a click listener, so the complaint
        // card is recognised by its image rather than by its position.
        if (item.drawableRes == R.drawable.wuye_tousu) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WuYeTouSuActivity.class));
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
