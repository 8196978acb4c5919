/*
 * Binds the four views that SmartHomeSecondActivity marks with @InjectView into its fields, and
 * clears those fields again. inject looks up each view by resource id in the given source and
 * casts it to the field's type. reset sets the same four fields back to null.
 */
package com.evnenex.jingruicenterpark.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class SmartHomeSecondActivity$$ViewInjector<T extends SmartHomeSecondActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if the id is not found, using the quoted field description in its
     * message, so a layout without any of these four ids fails here rather than leaving a null
     * field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_FindFragment_title, "field 'tab_FindFragment_title'");
        target.tab_FindFragment_title = finder.castView(view, R.id.tab_FindFragment_title, "field 'tab_FindFragment_title'");
        view = finder.findRequiredView(source, R.id.vp_FindFragment_pager, "field 'vp_FindFragment_pager'");
        target.vp_FindFragment_pager = finder.castView(view, R.id.vp_FindFragment_pager, "field 'vp_FindFragment_pager'");
        view = finder.findRequiredView(source, R.id.pull_down, "field 'pull_down'");
        target.pull_down = finder.castView(view, R.id.pull_down, "field 'pull_down'");
        view = finder.findRequiredView(source, R.id.smart_linear_layout, "field 'smart_linear_layout'");
        target.smart_linear_layout = finder.castView(view, R.id.smart_linear_layout, "field 'smart_linear_layout'");
    }

    /**
     * Clears exactly the fields inject filled, so the target no longer holds the views.
     */
    @Override public void reset(T target) {
        target.tab_FindFragment_title = null;
        target.vp_FindFragment_pager = null;
        target.pull_down = null;
        target.smart_linear_layout = null;
    }
}
