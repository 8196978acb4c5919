/*
 * Binds the five views of WDeMainActivity's layout to its fields by resource id and releases them
 * in reset. inject finds each required view through the ButterKnife finder and casts it to its
 * field's type, including the CircleImageView avatar. reset nulls the same five fields.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.widget.CircleImageView;

public class WDeMainActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.WDeMainActivity> implements ButterKnife.Injector<T> {
  /**
   * A missing id makes findRequiredView fail, and the quoted field name identifies which binding
   * broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wode_setting, "field 'wode_setting'");
    target.wode_setting = finder.castView(view, R.id.wode_setting, "field 'wode_setting'");
    view = finder.findRequiredView(source, R.id.wode_yuanjiao, "field 'wode_yuanjiao'");
    target.wode_yuanjiao = finder.castView(view, R.id.wode_yuanjiao, "field 'wode_yuanjiao'");
    view = finder.findRequiredView(source, R.id.home_member, "field 'home_member'");
    target.home_member = finder.castView(view, R.id.home_member, "field 'home_member'");
    view = finder.findRequiredView(source, R.id.celan_btn, "field 'celan_btn'");
    target.celan_btn = finder.castView(view, R.id.celan_btn, "field 'celan_btn'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
  }

  /**
   * This clears exactly the fields inject assigned, so the activity no longer holds its views.
   */
  @Override public void reset(T target) {
    target.wode_setting = null;
    target.wode_yuanjiao = null;
    target.home_member = null;
    target.celan_btn = null;
    target.about = null;
  }
}
