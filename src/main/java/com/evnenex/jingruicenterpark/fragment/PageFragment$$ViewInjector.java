/*
 * Binds each view field of a PageFragment to the widget with the matching id under a layout root,
 * and later clears those fields again. inject looks up each id with findRequiredView and then
 * converts the result with castView to the field's declared type. reset sets the same fields back
 * to null. PageFragment.onCreateView calls ButterKnife.inject(this, view) before initEvent, so
 * these fields are filled before any listener is attached to them.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

/**
 * The type parameter lets the injector fill PageFragment or any subclass. The target fields are
 * package-visible in PageFragment, which is why they can be assigned here directly.
 */
public class PageFragment$$ViewInjector<T extends com.evnenex.jingruicenterpark.fragment.PageFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated layout root and finder decides how ids are searched in it. Every lookup
   * is required. If an id is missing, the finder reports an error using the quoted description
   * instead of leaving that field null, so later fields are not reached.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each field is assigned right after its own lookup, so
    // the value from a previous lookup is never carried over.
    View view;
    view = finder.findRequiredView(source, R.id.air_control_img, "field 'air_control_img'");
    // castView infers the target type from the field being assigned. If the layout puts a
    // different widget class under this id, binding fails here rather than at first use.
    target.air_control_img = finder.castView(view, R.id.air_control_img, "field 'air_control_img'");
    view = finder.findRequiredView(source, R.id.list_scroll, "field 'list_scroll'");
    target.list_scroll = finder.castView(view, R.id.list_scroll, "field 'list_scroll'");
    view = finder.findRequiredView(source, R.id.scroll_detail, "field 'scroll_detail'");
    target.scroll_detail = finder.castView(view, R.id.scroll_detail, "field 'scroll_detail'");
    view = finder.findRequiredView(source, R.id.imag_air, "field 'imag_air'");
    target.imag_air = finder.castView(view, R.id.imag_air, "field 'imag_air'");
    view = finder.findRequiredView(source, R.id.imag_air_di_nuan, "field 'imag_air_di_nuan'");
    target.imag_air_di_nuan = finder.castView(view, R.id.imag_air_di_nuan, "field 'imag_air_di_nuan'");
    view = finder.findRequiredView(source, R.id.scroll_di_nuan, "field 'scroll_di_nuan'");
    target.scroll_di_nuan = finder.castView(view, R.id.scroll_di_nuan, "field 'scroll_di_nuan'");
    view = finder.findRequiredView(source, R.id.di_nuan_select, "field 'di_nuan_select'");
    target.di_nuan_select = finder.castView(view, R.id.di_nuan_select, "field 'di_nuan_select'");
    view = finder.findRequiredView(source, R.id.imag_air_xin_feng, "field 'imag_air_xin_feng'");
    target.imag_air_xin_feng = finder.castView(view, R.id.imag_air_xin_feng, "field 'imag_air_xin_feng'");
    view = finder.findRequiredView(source, R.id.scroll_xin_feng, "field 'scroll_xin_feng'");
    target.scroll_xin_feng = finder.castView(view, R.id.scroll_xin_feng, "field 'scroll_xin_feng'");
    view = finder.findRequiredView(source, R.id.xin_feng_select, "field 'xin_feng_select'");
    target.xin_feng_select = finder.castView(view, R.id.xin_feng_select, "field 'xin_feng_select'");
    // From here on, each pair binds one label or button of the "kongtiao" panel. The order matches
    // the field declarations, but no step depends on another.
    view = finder.findRequiredView(source, R.id.zhire_kongtiao, "field 'zhire_kongtiao'");
    target.zhire_kongtiao = finder.castView(view, R.id.zhire_kongtiao, "field 'zhire_kongtiao'");
    view = finder.findRequiredView(source, R.id.low_fengsu_kongtiao, "field 'low_fengsu_kongtiao'");
    target.low_fengsu_kongtiao = finder.castView(view, R.id.low_fengsu_kongtiao, "field 'low_fengsu_kongtiao'");
    view = finder.findRequiredView(source, R.id.wendu_kongtiao, "field 'wendu_kongtiao'");
    target.wendu_kongtiao = finder.castView(view, R.id.wendu_kongtiao, "field 'wendu_kongtiao'");
    view = finder.findRequiredView(source, R.id.moshi_kongtiao, "field 'moshi_kongtiao'");
    target.moshi_kongtiao = finder.castView(view, R.id.moshi_kongtiao, "field 'moshi_kongtiao'");
    view = finder.findRequiredView(source, R.id.wendu_add_kongtiao, "field 'wendu_add_kongtiao'");
    target.wendu_add_kongtiao = finder.castView(view, R.id.wendu_add_kongtiao, "field 'wendu_add_kongtiao'");
    view = finder.findRequiredView(source, R.id.wendu_delete_kongtiao, "field 'wendu_delete_kongtiao'");
    target.wendu_delete_kongtiao = finder.castView(view, R.id.wendu_delete_kongtiao, "field 'wendu_delete_kongtiao'");
    view = finder.findRequiredView(source, R.id.fengsu_add_kongtiao, "field 'fengsu_add_kongtiao'");
    target.fengsu_add_kongtiao = finder.castView(view, R.id.fengsu_add_kongtiao, "field 'fengsu_add_kongtiao'");
    view = finder.findRequiredView(source, R.id.fengsu_delete_kongtiao, "field 'fengsu_delete_kongtiao'");
    target.fengsu_delete_kongtiao = finder.castView(view, R.id.fengsu_delete_kongtiao, "field 'fengsu_delete_kongtiao'");
    view = finder.findRequiredView(source, R.id.close_kongtiao, "field 'close_kongtiao'");
    target.close_kongtiao = finder.castView(view, R.id.close_kongtiao, "field 'close_kongtiao'");
    // These pairs bind the "dinuan" panel: its temperature and mode labels, the mode and step
    // buttons, and the on/off button.
    view = finder.findRequiredView(source, R.id.wendu_dinuan, "field 'wendu_dinuan'");
    target.wendu_dinuan = finder.castView(view, R.id.wendu_dinuan, "field 'wendu_dinuan'");
    view = finder.findRequiredView(source, R.id.mode_dinuan, "field 'mode_dinuan'");
    target.mode_dinuan = finder.castView(view, R.id.mode_dinuan, "field 'mode_dinuan'");
    view = finder.findRequiredView(source, R.id.model_dinuan, "field 'model_dinuan'");
    target.model_dinuan = finder.castView(view, R.id.model_dinuan, "field 'model_dinuan'");
    view = finder.findRequiredView(source, R.id.wendu_add_dinuan, "field 'wendu_add_dinuan'");
    target.wendu_add_dinuan = finder.castView(view, R.id.wendu_add_dinuan, "field 'wendu_add_dinuan'");
    view = finder.findRequiredView(source, R.id.wendu_delete_dinuan, "field 'wendu_delete_dinuan'");
    target.wendu_delete_dinuan = finder.castView(view, R.id.wendu_delete_dinuan, "field 'wendu_delete_dinuan'");
    view = finder.findRequiredView(source, R.id.close_dinuan, "field 'close_dinuan'");
    target.close_dinuan = finder.castView(view, R.id.close_dinuan, "field 'close_dinuan'");
    // These pairs bind the "xinfeng" panel widgets. The misspelled 'fegnsu_xinfeng' matches the
    // id, the field name and the description string, so renaming any one of them requires renaming
    // all three.
    view = finder.findRequiredView(source, R.id.zhileng_xinfeng, "field 'zhileng_xinfeng'");
    target.zhileng_xinfeng = finder.castView(view, R.id.zhileng_xinfeng, "field 'zhileng_xinfeng'");
    view = finder.findRequiredView(source, R.id.wendu_xinfeng, "field 'wendu_xinfeng'");
    target.wendu_xinfeng = finder.castView(view, R.id.wendu_xinfeng, "field 'wendu_xinfeng'");
    view = finder.findRequiredView(source, R.id.fegnsu_xinfeng, "field 'fegnsu_xinfeng'");
    target.fegnsu_xinfeng = finder.castView(view, R.id.fegnsu_xinfeng, "field 'fegnsu_xinfeng'");
    view = finder.findRequiredView(source, R.id.model_xinfeng, "field 'model_xinfeng'");
    target.model_xinfeng = finder.castView(view, R.id.model_xinfeng, "field 'model_xinfeng'");
    view = finder.findRequiredView(source, R.id.fengsu_add_xinfeng, "field 'fengsu_add_xinfeng'");
    target.fengsu_add_xinfeng = finder.castView(view, R.id.fengsu_add_xinfeng, "field 'fengsu_add_xinfeng'");
    view = finder.findRequiredView(source, R.id.fengsu_delete_xinfeng, "field 'fengsu_delete_xinfeng'");
    target.fengsu_delete_xinfeng = finder.castView(view, R.id.fengsu_delete_xinfeng, "field 'fengsu_delete_xinfeng'");
    view = finder.findRequiredView(source, R.id.close_xinfeng, "field 'close_xinfeng'");
    target.close_xinfeng = finder.castView(view, R.id.close_xinfeng, "field 'close_xinfeng'");
    // These are the three PercentRelativeLayout containers. PageFragment.initEvent hides all three
    // and then shows only those whose device name appears in its device list.
    view = finder.findRequiredView(source, R.id.air_per_rel, "field 'air_per_rel'");
    target.air_per_rel = finder.castView(view, R.id.air_per_rel, "field 'air_per_rel'");
    view = finder.findRequiredView(source, R.id.dinuan_per_rel, "field 'dinuan_per_rel'");
    target.dinuan_per_rel = finder.castView(view, R.id.dinuan_per_rel, "field 'dinuan_per_rel'");
    view = finder.findRequiredView(source, R.id.xinfeng_per_rel, "field 'xinfeng_per_rel'");
    target.xinfeng_per_rel = finder.castView(view, R.id.xinfeng_per_rel, "field 'xinfeng_per_rel'");
  }

  /**
   * Clears exactly the 35 fields that inject assigns, in the same order. After this runs, the
   * fragment's listeners and handler must not touch these fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.air_control_img = null;
    target.list_scroll = null;
    target.scroll_detail = null;
    target.imag_air = null;
    target.imag_air_di_nuan = null;
    target.scroll_di_nuan = null;
    target.di_nuan_select = null;
    target.imag_air_xin_feng = null;
    target.scroll_xin_feng = null;
    target.xin_feng_select = null;
    target.zhire_kongtiao = null;
    target.low_fengsu_kongtiao = null;
    target.wendu_kongtiao = null;
    target.moshi_kongtiao = null;
    target.wendu_add_kongtiao = null;
    target.wendu_delete_kongtiao = null;
    target.fengsu_add_kongtiao = null;
    target.fengsu_delete_kongtiao = null;
    target.close_kongtiao = null;
    target.wendu_dinuan = null;
    target.mode_dinuan = null;
    target.model_dinuan = null;
    target.wendu_add_dinuan = null;
    target.wendu_delete_dinuan = null;
    target.close_dinuan = null;
    target.zhileng_xinfeng = null;
    target.wendu_xinfeng = null;
    target.fegnsu_xinfeng = null;
    target.model_xinfeng = null;
    target.fengsu_add_xinfeng = null;
    target.fengsu_delete_xinfeng = null;
    target.close_xinfeng = null;
    target.air_per_rel = null;
    target.dinuan_per_rel = null;
    target.xinfeng_per_rel = null;
  }
}
