/*
 * Binds the seventeen layout views that Menu_New_Fragment uses onto its fields, and later clears
 * them. inject looks up each view id through the ButterKnife Finder from the given source and
 * casts it to the field's type. reset sets the same seventeen fields back to null. The fragment
 * must not touch these fields before inject has run or after reset has run.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

/**
 * The type parameter lets the injector bind Menu_New_Fragment or any subclass of it. The fields
 * are package-visible, so they can be written directly.
 */
public class Menu_New_Fragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.Menu_New_Fragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines finds and then casts.
    // findRequiredView fails when the id is not in the inflated layout, so a missing view shows up
    // at injection time instead of as a later null.
    View view;
    // The quoted text describes the field in the error message that is raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.shouye_new, "field 'shouye_new'");
    target.shouye_new = finder.castView(view, R.id.shouye_new, "field 'shouye_new'");
    view = finder.findRequiredView(source, R.id.wuye, "field 'wuye'");
    target.wuye = finder.castView(view, R.id.wuye, "field 'wuye'");
    view = finder.findRequiredView(source, R.id.mine, "field 'mine'");
    target.mine = finder.castView(view, R.id.mine, "field 'mine'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.cirle_image, "field 'cirle_image'");
    target.cirle_image = finder.castView(view, R.id.cirle_image, "field 'cirle_image'");
    view = finder.findRequiredView(source, R.id.item_wuye, "field 'item_wuye'");
    target.item_wuye = finder.castView(view, R.id.item_wuye, "field 'item_wuye'");
    view = finder.findRequiredView(source, R.id.wuye_txt, "field 'wuye_txt'");
    target.wuye_txt = finder.castView(view, R.id.wuye_txt, "field 'wuye_txt'");
    view = finder.findRequiredView(source, R.id.item_mine, "field 'item_mine'");
    target.item_mine = finder.castView(view, R.id.item_mine, "field 'item_mine'");
    view = finder.findRequiredView(source, R.id.mine_txt, "field 'mine_txt'");
    target.mine_txt = finder.castView(view, R.id.mine_txt, "field 'mine_txt'");
    view = finder.findRequiredView(source, R.id.item_message, "field 'item_message'");
    target.item_message = finder.castView(view, R.id.item_message, "field 'item_message'");
    view = finder.findRequiredView(source, R.id.message_txt, "field 'message_txt'");
    target.message_txt = finder.castView(view, R.id.message_txt, "field 'message_txt'");
    view = finder.findRequiredView(source, R.id.item_shouye, "field 'item_shouye'");
    target.item_shouye = finder.castView(view, R.id.item_shouye, "field 'item_shouye'");
    view = finder.findRequiredView(source, R.id.shouye_txt, "field 'shouye_txt'");
    target.shouye_txt = finder.castView(view, R.id.shouye_txt, "field 'shouye_txt'");
    view = finder.findRequiredView(source, R.id.baojing, "field 'baojing'");
    target.baojing = finder.castView(view, R.id.baojing, "field 'baojing'");
    view = finder.findRequiredView(source, R.id.item_baojing, "field 'item_baojing'");
    target.item_baojing = finder.castView(view, R.id.item_baojing, "field 'item_baojing'");
    view = finder.findRequiredView(source, R.id.txt_baojing, "field 'txt_baojing'");
    target.txt_baojing = finder.castView(view, R.id.txt_baojing, "field 'txt_baojing'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
  }

  /**
   * reset clears exactly the fields that inject set. After this runs, callbacks that arrive late,
   * such as handler_avatar or init_local_account, find null views, which is why they check for
   * null before using them.
   */
  @Override 
  public void reset(T target) {
    target.shouye_new = null;
    target.wuye = null;
    target.mine = null;
    target.message = null;
    target.cirle_image = null;
    target.item_wuye = null;
    target.wuye_txt = null;
    target.item_mine = null;
    target.mine_txt = null;
    target.item_message = null;
    target.message_txt = null;
    target.item_shouye = null;
    target.shouye_txt = null;
    target.baojing = null;
    target.item_baojing = null;
    target.txt_baojing = null;
    target.user_name = null;
  }
}
