/*
 * Binds the notice screen's list, edit label and back icon into WuYeTongZhiActivity by resource
 * id, and clears them again. inject finds each required view in source, casts it to the field's
 * type and assigns it. The list field is named mListView while its layout id is xListView, so both
 * names appear in the lookup. reset nulls the same three fields so the activity no longer keeps
 * the views.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;

public class WuYeTongZhiActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.WuYeTongZhiActivity> implements ButterKnife.Injector<T> {

    public WuYeTongZhiActivity$$ViewInjector() {
        super();
    }

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = (android.view.View)finder.findRequiredView(source, R.id.xListView, "field 'mListView'");
        target.mListView = (com.evnenex.jingruicenterpark.maxwin.view.XListView)finder.castView(view, R.id.xListView, "field 'mListView'");
        view = (android.view.View)finder.findRequiredView(source, R.id.wuye_bianji, "field 'wuye_bianji'");
        target.wuye_bianji = (android.widget.TextView)finder.castView(view, R.id.wuye_bianji, "field 'wuye_bianji'");
        view = (android.view.View)finder.findRequiredView(source, R.id.wuye_back, "field 'wuye_back'");
        target.wuye_back = (android.widget.ImageView)finder.castView(view, R.id.wuye_back, "field 'wuye_back'");
    }

    public void reset(T target) {
        target.mListView = null;
        target.wuye_bianji = null;
        target.wuye_back = null;
    }
}
