/*
 * Binds BaoJingFragment's two annotated fields to views from the layout. inject looks up each id
 * as a required view and casts it to ImageView or XListView, passing the field name into each
 * lookup and cast call. reset clears both fields.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;

public class BaoJingFragment$$ViewInjector<T extends BaoJingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.celan_btn, "field 'celan_btn'");
    target.celan_btn = (ImageView) finder.castView(view, R.id.celan_btn, "field 'celan_btn'");
    view = finder.findRequiredView(source, R.id.xListView_scan, "field 'xListView_scan'");
    target.xListView_scan = (XListView) finder.castView(view, R.id.xListView_scan, "field 'xListView_scan'");
  }

  /**
   * Nulls both injected fields, so the target holds no view references until inject runs again.
   */
  @Override public void reset(T target) {
    target.celan_btn = null;
    target.xListView_scan = null;
  }
}
