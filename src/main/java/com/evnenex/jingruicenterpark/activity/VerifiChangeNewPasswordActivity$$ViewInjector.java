/*
 * Binds the back button, the two new-password fields and the confirm button of
 * VerifiChangeNewPasswordActivity by view ID, and nulls them on reset.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class VerifiChangeNewPasswordActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.VerifiChangeNewPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws if its ID is missing from source, and the quoted string names the
   * field in that message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.edit_password_new, "field 'edit_password_new'");
    // castView casts to the field's declared type, EditText for both password fields.
    target.edit_password_new = finder.castView(view, R.id.edit_password_new, "field 'edit_password_new'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'edit_password_again'");
    target.edit_password_again = finder.castView(view, R.id.edit_password_again, "field 'edit_password_again'");
    view = finder.findRequiredView(source, R.id.new_password_confirm, "field 'new_password_confirm'");
    // Button for the confirm control, so a different view type in the layout fails here.
    target.new_password_confirm = finder.castView(view, R.id.new_password_confirm, "field 'new_password_confirm'");
  }

  /**
   * After this the activity holds no references to these views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.edit_password_new = null;
    target.edit_password_again = null;
    target.new_password_confirm = null;
  }
}
