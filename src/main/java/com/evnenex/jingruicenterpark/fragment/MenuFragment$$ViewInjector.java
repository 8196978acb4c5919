/*
 * Binds MenuFragment's three clickable RelativeLayout rows and one ImageView to views found by id
 * in a source, and reset nulls all four. Each lookup fails through findRequiredView if the id is
 * absent, and the message names the field.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class MenuFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.MenuFragment>
        implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target,
                       final Object source) {

        // The field shouye is bound to the id shouye_new, while the message still uses the field
        // name.
        target.shouye = finder.castView((View) finder.findRequiredView(
                        source, R.id.shouye_new, "field 'shouye'"), R.id.shouye_new,
                "field 'shouye'");
        target.item_shouye = finder.castView((View) finder.findRequiredView(
                source, R.id.item_shouye, "field 'item_shouye'"), R.id.item_shouye,
                "field 'item_shouye'");
        target.wuye = finder.castView((View) finder.findRequiredView(
                        source, R.id.wuye, "field 'wuye'"), R.id.wuye,
                "field 'wuye'");
        target.mine = finder.castView((View) finder.findRequiredView(
                        source, R.id.mine, "field 'mine'"), R.id.mine,
                "field 'mine'");


    }

    /**
     * Clears the same four fields that inject assigns.
     */
    @Override
    public void reset(T target) {

        target.shouye = null;
        target.item_shouye = null;
        target.wuye = null;
        target.mine = null;
    }

}
