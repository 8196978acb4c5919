/*
 * Binds the activity's content_frame field: inject finds the required view by its resource id
 * through the finder, casts it and stores it on the target, and reset sets that field back to
 * null.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class MainfragmentActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.MainfragmentActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_frame, "field 'content_frame'");
    target.content_frame = finder.castView(view, R.id.content_frame, "field 'content_frame'");
  }

  @Override public void reset(T target) {
    target.content_frame = null;
  }
}
