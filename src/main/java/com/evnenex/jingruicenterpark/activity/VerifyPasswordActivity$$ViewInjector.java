/*
 * Binds the four views of VerifyPasswordActivity's layout to its fields by resource id, and clears
 * them again. inject looks up each id through the ButterKnife finder and casts the view to the
 * field's declared type. reset nulls the same four fields so the activity stops holding its views.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class VerifyPasswordActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.VerifyPasswordActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, so an absent id fails here rather than leaving a null
     * field. The quoted description names the field, so a missing or mistyped view reports which
     * field failed.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.receive_verify_password, "field 'receive_verify_password'");
      target.receive_verify_password = finder.castView(view, R.id.receive_verify_password, "field 'receive_verify_password'");
      view = finder.findRequiredView(source, R.id.verify_pass_next, "field 'verify_pass_next'");
      target.verify_pass_next = finder.castView(view, R.id.verify_pass_next, "field 'verify_pass_next'");
      view = finder.findRequiredView(source, R.id.back, "field 'back'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
      target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    }

    /**
     * This clears exactly the fields set by inject, in the same order.
     */
    @Override public void reset(T target) {
      target.receive_verify_password = null;
      target.verify_pass_next = null;
      target.back = null;
      target.edit_password = null;
    }
  }
