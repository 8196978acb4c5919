/*
 * Binds MessageFragment's celan_btn field to the view with that id in the source, failing if the
 * id is absent. reset clears it again.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class MessageFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.MessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.celan_btn, "field 'celan_btn'");
    target.celan_btn = finder.castView(view, R.id.celan_btn, "field 'celan_btn'");
  }

  @Override public void reset(T target) {
    target.celan_btn = null;
  }
}
