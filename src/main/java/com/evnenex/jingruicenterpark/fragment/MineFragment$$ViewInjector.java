/*
 * Looks up seven views in the MineFragment layout by id and stores each one in the field of the
 * same name on the target. reset then sets those same seven fields back to null. inject has to run
 * after the layout is inflated, because findRequiredView fails when an id is missing. The text
 * passed with each id names the field that failed.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.widget.RoundImageView;

public class MineFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.MineFragment> implements ButterKnife.Injector<T> {
  /**
   * castView converts each view to the type of its field. For example, R.id.wode_yuanjiao has to
   * be a RoundImageView, or inject fails at that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.family_txt, "field 'family_txt'");
    target.family_txt = finder.castView(view, R.id.family_txt, "field 'family_txt'");
  }

  /**
   * Clears the bindings so the views are not held after the view goes away; handler_avatar checks
   * for these nulls.
   */
  @Override public void reset(T target) {
    target.wode_setting = null;
    target.wode_yuanjiao = null;
    target.home_member = null;
    target.celan_btn = null;
    target.about = null;
    target.userName = null;
    target.family_txt = null;
  }
}
