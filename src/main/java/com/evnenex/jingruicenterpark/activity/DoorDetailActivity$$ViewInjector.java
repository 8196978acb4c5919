/*
 * Binds the eight view fields of DoorDetailActivity to views in source through ButterKnife's
 * Finder, and clears them again. inject looks up each id with findRequiredView, which fails with
 * the quoted field description when the layout has no such view, then castView converts the found
 * view to the field's declared type.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;

public class DoorDetailActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.DoorDetailActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.open_door, "field 'open_door'");
        target.open_door = finder.castView(view, R.id.open_door, "field 'open_door'");
        view = finder.findRequiredView(source, R.id.open_fail, "field 'open_fail'");
        target.open_fail = finder.castView(view, R.id.open_fail, "field 'open_fail'");
        view = finder.findRequiredView(source, R.id.open_success, "field 'open_success'");
        target.open_success = finder.castView(view, R.id.open_success, "field 'open_success'");
        view = finder.findRequiredView(source, R.id.remote_moshi, "field 'remote_moshi'");
        target.remote_moshi = finder.castView(view, R.id.remote_moshi, "field 'remote_moshi'");
        view = finder.findRequiredView(source, R.id.pull_down, "field 'pull_down'");
        target.pull_down = finder.castView(view, R.id.pull_down, "field 'pull_down'");
        view = finder.findRequiredView(source, R.id.xListView_scan, "field 'xListView_scan'");
        target.xListView_scan = finder.castView(view, R.id.xListView_scan, "field 'xListView_scan'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.rela_tiv, "field 'rela_tiv'");
        target.rela_tiv = finder.castView(view, R.id.rela_tiv, "field 'rela_tiv'");
    }

    /**
     * Nulls the same eight fields that inject set, so the target no longer holds the views once
     * they are released.
     */
    @Override public void reset(T target) {
        target.open_door = null;
        target.open_fail = null;
        target.open_success = null;
        target.remote_moshi = null;
        target.pull_down = null;
        target.xListView_scan = null;
        target.container = null;
        target.rela_tiv = null;
    }
}
