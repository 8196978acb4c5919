/*
 * Binds the six TextView fields of XiaoQuFragment to the views with the same ids, and clears them
 * again. inject looks up each view inside the given source, which must contain all six ids, and
 * casts it to the field's type. reset nulls the same fields so the fragment no longer holds those
 * views.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class XiaoQuFragment$$ViewInjector<T extends XiaoQuFragment> implements ButterKnife.Injector<T> {
    /**
     * Each pair finds the view and fails with the quoted field name if the id is absent, then
     * casts it. The order of the six pairs has no effect.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wendu_txt, "field 'wendu_txt'");
        target.wendu_txt = finder.castView(view, R.id.wendu_txt, "field 'wendu_txt'");
        view = finder.findRequiredView(source, R.id.shidu_txt, "field 'shidu_txt'");
        target.shidu_txt = finder.castView(view, R.id.shidu_txt, "field 'shidu_txt'");
        view = finder.findRequiredView(source, R.id.pm_txt, "field 'pm_txt'");
        target.pm_txt = finder.castView(view, R.id.pm_txt, "field 'pm_txt'");
        view = finder.findRequiredView(source, R.id.zaosheng_txt, "field 'zaosheng_txt'");
        target.zaosheng_txt = finder.castView(view, R.id.zaosheng_txt, "field 'zaosheng_txt'");
        view = finder.findRequiredView(source, R.id.quality_txt, "field 'quality_txt'");
        target.quality_txt = finder.castView(view, R.id.quality_txt, "field 'quality_txt'");
        view = finder.findRequiredView(source, R.id.quanlity_promat, "field 'quanlity_promat'");
        target.quanlity_promat = finder.castView(view, R.id.quanlity_promat, "field 'quanlity_promat'");
    }

    @Override public void reset(T target) {
        target.wendu_txt = null;
        target.shidu_txt = null;
        target.pm_txt = null;
        target.zaosheng_txt = null;
        target.quality_txt = null;
        target.quanlity_promat = null;
    }
}
