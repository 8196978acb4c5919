/*
 * Binds SmartHomeActivity's four injected view fields to their views by id, and clears them again.
 * inject looks up each id through the finder, which fails with the quoted field description when a
 * view is missing, then casts the view to the field's type. reset sets the same four fields back
 * to null.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class SmartHomeActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.SmartHomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_holder, "field 'image_holder'");
    target.image_holder = (RelativeLayout) finder.castView(view, R.id.image_holder, "field 'image_holder'");
    view = finder.findRequiredView(source, R.id.pull_down, "field 'pull_down'");
    target.pull_down = (ImageView) finder.castView(view, R.id.pull_down, "field 'pull_down'");
    view = finder.findRequiredView(source, R.id.access_smart_home, "field 'access_smart_home'");
    target.access_smart_home = (Button) finder.castView(view, R.id.access_smart_home, "field 'access_smart_home'");
    view = finder.findRequiredView(source, R.id.top_img, "field 'top_img'");
    target.top_img = (ImageView) finder.castView(view, R.id.top_img, "field 'top_img'");
  }

  /**
   * Drops the view references so the target no longer holds its views after unbinding.
   */
  @Override public void reset(T target) {
    target.image_holder = null;
    target.pull_down = null;
    target.access_smart_home = null;
    target.top_img = null;
  }
}
