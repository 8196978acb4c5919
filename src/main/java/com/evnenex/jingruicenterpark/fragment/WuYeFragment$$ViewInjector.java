package com.evnenex.jingruicenterpark.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

/**
 * Binds the wuye_rel layout to the field named CoordinatorLayout; findRequiredView fails if the
 * layout lacks it.
 */
public class WuYeFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.WuYeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wuye_rel, "field 'CoordinatorLayout'");
    target.CoordinatorLayout = finder.castView(view, R.id.wuye_rel, "field 'CoordinatorLayout'");
  }

  /**
   * Clears the binding when the view is released.
   */
  @Override public void reset(T target) {
    target.CoordinatorLayout = null;
  }
}
