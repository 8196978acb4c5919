/*
 * Binds the four views of the add-member screen into an AddHomeMemberActivity through ButterKnife.
 * inject looks up each id in the source, casts the view to the field's type and stores it. reset
 * sets the same four fields back to null so the target stops holding the views.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class AddHomeMemberActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.AddHomeMemberActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, so all four ids
    // must exist in the layout the target inflates.
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view = finder.findRequiredView(source, R.id.bancun, "field 'bancun'");
    target.bancun = finder.castView(view, R.id.bancun, "field 'bancun'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
  }

  @Override public void reset(T target) {
    target.close = null;
    target.bancun = null;
    target.edit_name = null;
    target.edit_phone = null;
  }
}
