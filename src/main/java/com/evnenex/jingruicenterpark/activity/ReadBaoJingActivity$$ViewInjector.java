/*
 * Binds the back button and the three alarm text views of ReadBaoJingActivity by view ID, and
 * clears them on reset.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class ReadBaoJingActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.ReadBaoJingActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an ID is absent. castView casts each view to its field's type:
   * ImageView for back and TextView for the other three.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.zoneName, "field 'zoneName'");
    target.zoneName = finder.castView(view, R.id.zoneName, "field 'zoneName'");
    view = finder.findRequiredView(source, R.id.alarmType, "field 'alarmType'");
    target.alarmType = finder.castView(view, R.id.alarmType, "field 'alarmType'");
    view = finder.findRequiredView(source, R.id.alarmTime, "field 'alarmTime'");
    target.alarmTime = finder.castView(view, R.id.alarmTime, "field 'alarmTime'");
  }

  /**
   * Leaves the target holding none of these views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.zoneName = null;
    target.alarmType = null;
    target.alarmTime = null;
  }
}
