/*
 * Binds the back, add_member and member_list views of HomeMemberActivity by view ID into its
 * fields, and clears them again on reset.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class HomeMemberActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.HomeMemberActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an ID is absent from source, using the quoted text in the message.
   * castView then casts the view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.add_member, "field 'add_member'");
    target.add_member = finder.castView(view, R.id.add_member, "field 'add_member'");
    view = finder.findRequiredView(source, R.id.member_list, "field 'member_list'");
    target.member_list = finder.castView(view, R.id.member_list, "field 'member_list'");
  }

  /**
   * Leaves the target holding none of the three views.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.add_member = null;
    target.member_list = null;
  }
}
