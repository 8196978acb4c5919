/*
 * Binds five views of the about screen into fields of WodeAboutActivity by resource id, and
 * releases them again. inject looks up each id in source through the finder, casts the found view
 * to the field's widget type, and assigns it. The quoted field name is passed along only to label
 * the lookup and the cast. reset sets the same five fields back to null so the activity stops
 * holding its views.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class WodeAboutActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.WodeAboutActivity> implements ButterKnife.Injector<T> {

    public WodeAboutActivity$$ViewInjector() {
        super();
    }

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        // findRequiredView is used for every id, so each of these five views must exist in the
        // inflated layout.
        view = (android.view.View)finder.findRequiredView(source, R.id.kaifa, "field 'kaifa'");
        target.kaifa = (android.widget.RelativeLayout)finder.castView(view, R.id.kaifa, "field 'kaifa'");
        view = (android.view.View)finder.findRequiredView(source, R.id.about_gongneng, "field 'about_gongneng'");
        target.about_gongneng = (android.widget.RelativeLayout)finder.castView(view, R.id.about_gongneng, "field 'about_gongneng'");
        view = (android.view.View)finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (android.widget.ImageView)finder.castView(view, R.id.back, "field 'back'");
        view = (android.view.View)finder.findRequiredView(source, R.id.about_yinsi, "field 'about_yinsi'");
        target.about_yinsi = (android.widget.RelativeLayout)finder.castView(view, R.id.about_yinsi, "field 'about_yinsi'");
        view = (android.view.View)finder.findRequiredView(source, R.id.check_upgrate, "field 'check_upgrate'");
        target.check_upgrate = (android.widget.RelativeLayout)finder.castView(view, R.id.check_upgrate, "field 'check_upgrate'");
    }

    /**
     * reset must clear exactly the fields inject filled; a field added to one method needs adding
     * to the other.
     */
    public void reset(T target) {
        target.kaifa = null;
        target.about_gongneng = null;
        target.back = null;
        target.about_yinsi = null;
        target.check_upgrate = null;
    }
}
