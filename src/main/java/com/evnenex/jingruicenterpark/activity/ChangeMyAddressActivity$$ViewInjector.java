/*
 * Binds the close and save images and the address field into a ChangeMyAddressActivity through
 * ButterKnife. Each id must be present in the source, or findRequiredView fails with the quoted
 * field text. reset sets the same three fields back to null.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class ChangeMyAddressActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.ChangeMyAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view = finder.findRequiredView(source, R.id.bancun, "field 'bancun'");
    target.bancun = finder.castView(view, R.id.bancun, "field 'bancun'");
    view = finder.findRequiredView(source, R.id.edit_dizhi, "field 'edit_dizhi'");
    target.edit_dizhi = finder.castView(view, R.id.edit_dizhi, "field 'edit_dizhi'");
  }

  @Override public void reset(T target) {
    target.close = null;
    target.bancun = null;
    target.edit_dizhi = null;
  }
}
