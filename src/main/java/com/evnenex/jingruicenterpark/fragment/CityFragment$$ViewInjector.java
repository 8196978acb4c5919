/*
 * Binds the five TextView fields of a CityFragment to views looked up by id in a source, and
 * clears them again. inject finds each view with findRequiredView, whose message string names the
 * field, and then casts it with castView. reset sets the same five fields back to null, so the
 * fragment stops referring to those views.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class CityFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.CityFragment>
        implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target,
                       final Object source) {

        // pm25 relies on the type that castView infers from the field, while the other four fields
        // use an explicit TextView cast; the result is the same.
        target.pm25 = finder.castView(
                (View) finder.findRequiredView(source, R.id.pm25, "field 'pm25'"),
                R.id.pm25, "field 'pm25'");

        target.kongqi_zhiliang = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.kongqi_zhiliang,
                        "field 'kongqi_zhiliang'"), R.id.kongqi_zhiliang,
                "field 'kongqi_zhiliang'");

        target.wendu = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.wendu,
                        "field 'wendu'"), R.id.wendu,
                "field 'wendu'");

        target.shidu = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.shidu,
                        "field 'shidu'"), R.id.shidu,
                "field 'shidu'");

        target.quanlity_promat = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.quanlity_promat,
                        "field 'quanlity_promat'"), R.id.quanlity_promat,
                "field 'quanlity_promat'");
    }

    /**
     * Nulls every field that inject assigns, in the same order, so any field added to inject needs
     * a matching line here.
     */
    @Override
    public void reset(T target) {

        target.pm25 = null;
        target.kongqi_zhiliang = null;
        target.wendu = null;
        target.shidu = null;
        target.quanlity_promat = null;
    }

}
