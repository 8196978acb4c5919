/*
 * Binds DetailActivity's single image_holder field to the RelativeLayout with that id, failing if
 * it is missing or of another type; reset clears the field again.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class DetailActivity$$ViewInjector<T extends DetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_holder, "field 'image_holder'");
    target.image_holder = (RelativeLayout) finder.castView(view, R.id.image_holder, "field 'image_holder'");
  }

  @Override public void reset(T target) {
    target.image_holder = null;
  }
}
