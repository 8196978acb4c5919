package com.evnenex.jingruicenterpark.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

/**
 * Binds the wuye_rel layout to the field named wuye_rel; findRequiredView fails if the
 * layout lacks it.
 */
public class WuYeFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.WuYeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wuye_rel, "field 'wuye_rel'");
    target.wuye_rel = finder.castView(view, R.id.wuye_rel, "field 'wuye_rel'");
  }

  /**
   * Clears the binding when the view is released.
   */
  @Override public void reset(T target) {
    target.wuye_rel = null;
  }
}
