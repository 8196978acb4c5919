/*
 * Binds the four views of WoDeSettingActivity's layout to its fields by resource id and clears
 * them again. inject finds each required view through the ButterKnife finder and casts it to the
 * field's type. reset sets the same four fields back to null.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class WoDeSettingActivity$$ViewInjector<T extends com.evnenex.jingruicenterpark.activity.WoDeSettingActivity> implements ButterKnife.Injector<T> {
    /**
     * Each required lookup fails on an absent id, with the quoted field name in the report.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.wode_seting_yin, "field 'wode_seting_yin'");
      target.wode_seting_yin = finder.castView(view, R.id.wode_seting_yin, "field 'wode_seting_yin'");
      view = finder.findRequiredView(source, R.id.wode_setting_tongzhi, "field 'wode_setting_tongzhi'");
      target.wode_setting_tongzhi = finder.castView(view, R.id.wode_setting_tongzhi, "field 'wode_setting_tongzhi'");
      view = finder.findRequiredView(source, R.id.back, "field 'back'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view = finder.findRequiredView(source, R.id.quit, "field 'quit'");
      target.quit = finder.castView(view, R.id.quit, "field 'quit'");
    }

    /**
     * This mirrors inject field for field.
     */
    @Override public void reset(T target) {
      target.wode_seting_yin = null;
      target.wode_setting_tongzhi = null;
      target.back = null;
      target.quit = null;
    }
  }
