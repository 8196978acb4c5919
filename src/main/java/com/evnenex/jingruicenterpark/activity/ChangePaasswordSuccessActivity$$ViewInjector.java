/*
 * Binds the confirm button into a ChangePaasswordSuccessActivity through ButterKnife. The
 * new_password_confirm id must exist in the source, or findRequiredView fails with the quoted
 * field text. reset sets the field back to null.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class ChangePaasswordSuccessActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.ChangePaasswordSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_password_confirm, "field 'new_password_confirm'");
    target.new_password_confirm = finder.castView(view, R.id.new_password_confirm, "field 'new_password_confirm'");
  }

  @Override public void reset(T target) {
    target.new_password_confirm = null;
  }
}
