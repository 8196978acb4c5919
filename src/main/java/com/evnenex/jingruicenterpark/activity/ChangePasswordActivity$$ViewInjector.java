/*
 * Binds the nine view fields of ChangePasswordActivity to the views in its inflated layout, and
 * clears them again. inject looks up each view by resource id through the ButterKnife Finder, then
 * casts it to the field's widget type. reset nulls the same fields so the activity stops holding
 * those views.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class ChangePasswordActivity$$ViewInjector<T extends ChangePasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes a lookup followed by a cast. findRequiredView throws if the id is absent, and
   * castView throws if the view has another type. The quoted string only names the field in those
   * error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_pass_rel, "field 'old_pass_rel'");
    target.old_pass_rel = (LinearLayout) finder.castView(view, R.id.old_pass_rel, "field 'old_pass_rel'");
    view = finder.findRequiredView(source, R.id.new_pass_rel, "field 'new_pass_rel'");
    target.new_pass_rel = (LinearLayout) finder.castView(view, R.id.new_pass_rel, "field 'new_pass_rel'");
    view = finder.findRequiredView(source, R.id.new_pass_next, "field 'new_pass_next'");
    target.new_pass_next = (Button) finder.castView(view, R.id.new_pass_next, "field 'new_pass_next'");
    view = finder.findRequiredView(source, R.id.new_password_confirm, "field 'new_password_confirm'");
    target.new_password_confirm = (Button) finder.castView(view, R.id.new_password_confirm, "field 'new_password_confirm'");
    view = finder.findRequiredView(source, R.id.phone_verrify_pass, "field 'phone_verrify_pass'");
    target.phone_verrify_pass = (TextView) finder.castView(view, R.id.phone_verrify_pass, "field 'phone_verrify_pass'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.edit_password_old, "field 'edit_password_old'");
    target.edit_password_old = (EditText) finder.castView(view, R.id.edit_password_old, "field 'edit_password_old'");
    view = finder.findRequiredView(source, R.id.edit_password_new, "field 'edit_password_new'");
    target.edit_password_new = (EditText) finder.castView(view, R.id.edit_password_new, "field 'edit_password_new'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'edit_password_again'");
    target.edit_password_again = (EditText) finder.castView(view, R.id.edit_password_again, "field 'edit_password_again'");
  }

  /**
   * This must null exactly the fields inject assigns. A view field added to inject needs a
   * matching line here, or the activity keeps the old view after reset.
   */
  @Override public void reset(T target) {
    target.old_pass_rel = null;
    target.new_pass_rel = null;
    target.new_pass_next = null;
    target.new_password_confirm = null;
    target.phone_verrify_pass = null;
    target.back = null;
    target.edit_password_old = null;
    target.edit_password_new = null;
    target.edit_password_again = null;
  }
}
