/*
 * Binds SplashActivity's panning view and horizontal scroll view to its fields by resource id,
 * casting each to the field's type, and nulls both fields again in reset.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.ButterKnife;

import com.fourmob.panningview.library.PanningView;
import com.evnenex.jingruicenterpark.R;

public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
    /**
     * Throws through findRequiredView if either id is absent from the source.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.panningView, "field 'panningView'");
        target.panningView = finder.castView(view, R.id.panningView, "field 'panningView'");
        view = finder.findRequiredView(source, R.id.hori_scroll, "field 'hori_scroll'");
        target.hori_scroll = finder.castView(view, R.id.hori_scroll, "field 'hori_scroll'");
    }

    @Override public void reset(T target) {
        target.panningView = null;
        target.hori_scroll = null;
    }
}
