/*
 * Binds seven views of WoDeAccountActivity by view ID into the fields of the same names, and reset
 * sets all seven to null.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class WoDeAccountActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.WoDeAccountActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an ID is absent from source. castView casts to whatever type the
   * matching field declares, so a layout view of another type fails at that line.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Each pair looks the view up by ID and then assigns it. The lookups are independent of one
    // another, so their order does not matter.
    view = finder.findRequiredView(source, R.id.edit_user_name, "field 'edit_user_name'");
    target.edit_user_name = finder.castView(view, R.id.edit_user_name, "field 'edit_user_name'");
    view = finder.findRequiredView(source, R.id.save_user_name, "field 'save_user_name'");
    target.save_user_name = finder.castView(view, R.id.save_user_name, "field 'save_user_name'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    view = finder.findRequiredView(source, R.id.address_rel, "field 'address_rel'");
    target.address_rel = finder.castView(view, R.id.address_rel, "field 'address_rel'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txt_address'");
    target.txt_address = finder.castView(view, R.id.txt_address, "field 'txt_address'");
    view = finder.findRequiredView(source, R.id.change_password_rel, "field 'change_password_rel'");
    target.change_password_rel = finder.castView(view, R.id.change_password_rel, "field 'change_password_rel'");
  }

  /**
   * After reset the activity keeps no reference to any of the seven views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.edit_user_name = null;
    target.save_user_name = null;
    target.txt_phone = null;
    target.address_rel = null;
    target.txt_address = null;
    target.change_password_rel = null;
  }
}
