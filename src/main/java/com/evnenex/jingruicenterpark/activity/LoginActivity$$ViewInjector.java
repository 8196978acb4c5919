/*
 * Binds the phone and password fields, the login button and the register and forgot-password texts
 * of LoginActivity by view ID, and nulls them on reset.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class LoginActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup throws if its view is missing from source, and the quoted field text names the
   * field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    // castView casts to the type the field declares, EditText for both input fields here.
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.txt_register, "field 'txt_register'");
    // TextView for both link texts, so a layout view of another type fails at this step.
    target.txt_register = finder.castView(view, R.id.txt_register, "field 'txt_register'");
    view = finder.findRequiredView(source, R.id.txt_forget_password, "field 'txt_forget_password'");
    target.txt_forget_password = finder.castView(view, R.id.txt_forget_password, "field 'txt_forget_password'");
  }

  /**
   * After reset the activity holds none of these five views.
   */
  @Override public void reset(T target) {
    target.edit_phone = null;
    target.edit_password = null;
    target.btn_login = null;
    target.txt_register = null;
    target.txt_forget_password = null;
  }
}
