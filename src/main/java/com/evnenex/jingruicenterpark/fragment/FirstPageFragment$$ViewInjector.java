/*
 * Binds FirstPageFragment's five ImageView fields to views of the given source by resource id, and
 * clears them again. inject looks up each required id, then casts it to the field type, passing
 * the field name for error messages. reset sets the same five fields to null so the views can be
 * released.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class FirstPageFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.FirstPageFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id must exist in the source. findRequiredView fails with the given description when it
   * does not.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.celan_btn, "field 'celan_btn'");
    target.celan_btn = finder.castView(view, R.id.celan_btn, "field 'celan_btn'");
    view = finder.findRequiredView(source, R.id.card_door, "field 'card_door'");
    target.card_door = finder.castView(view, R.id.card_door, "field 'card_door'");
    view = finder.findRequiredView(source, R.id.card_smart_home, "field 'card_smart_home'");
    target.card_smart_home = finder.castView(view, R.id.card_smart_home, "field 'card_smart_home'");
    view = finder.findRequiredView(source, R.id.card_huanjing, "field 'card_huanjing'");
    target.card_huanjing = finder.castView(view, R.id.card_huanjing, "field 'card_huanjing'");
    view = finder.findRequiredView(source, R.id.card_jiankong, "field 'card_jiankong'");
    target.card_jiankong = finder.castView(view, R.id.card_jiankong, "field 'card_jiankong'");
  }

  @Override public void reset(T target) {
    target.celan_btn = null;
    target.card_door = null;
    target.card_smart_home = null;
    target.card_huanjing = null;
    target.card_jiankong = null;
  }
}
