/*
 * Binds the sixteen widgets of the forgotten-password screen to the matching fields of
 * ForgetPasswordfActivity, and can later clear them. inject looks up each view by resource id in
 * the given source, casts it to the field's declared widget type and stores it on the target.
 * reset nulls the same sixteen fields. inject has to run before the activity uses any of these
 * fields, and reset undoes it.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

/**
 * Generic over T so one binder serves ForgetPasswordfActivity and any subclass, since every field
 * it writes is declared on that class.
 */
public class ForgetPasswordfActivity$$ViewInjector<T extends ForgetPasswordfActivity> implements ButterKnife.Injector<T> {

    /**
     * Every lookup goes through findRequiredView, so a layout without one of these ids fails here
     * instead of leaving a null field. The description string names the field in that failure, and
     * castView reports a widget of the wrong type in the same way.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for each lookup; only the cast result is kept on the
        // target.
        View view;
        view = finder.findRequiredView(source, R.id.edit_ver_1, "field 'edit_ver_1'");
        target.edit_ver_1 = (EditText) finder.castView(view, R.id.edit_ver_1, "field 'edit_ver_1'");
        view = finder.findRequiredView(source, R.id.edit_ver_2, "field 'edit_ver_2'");
        target.edit_ver_2 = (EditText) finder.castView(view, R.id.edit_ver_2, "field 'edit_ver_2'");
        view = finder.findRequiredView(source, R.id.edit_ver_3, "field 'edit_ver_3'");
        target.edit_ver_3 = (EditText) finder.castView(view, R.id.edit_ver_3, "field 'edit_ver_3'");
        view = finder.findRequiredView(source, R.id.edit_ver_4, "field 'edit_ver_4'");
        target.edit_ver_4 = (EditText) finder.castView(view, R.id.edit_ver_4, "field 'edit_ver_4'");
        view = finder.findRequiredView(source, R.id.btn_phone, "field 'btn_phone'");
        target.btn_phone = (Button) finder.castView(view, R.id.btn_phone, "field 'btn_phone'");
        view = finder.findRequiredView(source, R.id.line_phone, "field 'line_phone'");
        target.line_phone = (LinearLayout) finder.castView(view, R.id.line_phone, "field 'line_phone'");
        view = finder.findRequiredView(source, R.id.line_verify, "field 'line_verify'");
        target.line_verify = (LinearLayout) finder.castView(view, R.id.line_verify, "field 'line_verify'");
        view = finder.findRequiredView(source, R.id.set_login_password, "field 'set_login_password'");
        target.set_login_password = (LinearLayout) finder.castView(view, R.id.set_login_password, "field 'set_login_password'");
        view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
        target.edit_password = (EditText) finder.castView(view, R.id.edit_password, "field 'edit_password'");
        view = finder.findRequiredView(source, R.id.img_see_password, "field 'img_see_password'");
        target.img_see_password = (CheckBox) finder.castView(view, R.id.img_see_password, "field 'img_see_password'");
        view = finder.findRequiredView(source, R.id.btn_password, "field 'btn_password'");
        target.btn_password = (Button) finder.castView(view, R.id.btn_password, "field 'btn_password'");
        view = finder.findRequiredView(source, R.id.login_pass, "field 'login_pass'");
        target.login_pass = (LinearLayout) finder.castView(view, R.id.login_pass, "field 'login_pass'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
        target.btn_login = (Button) finder.castView(view, R.id.btn_login, "field 'btn_login'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
        target.edit_phone = (EditText) finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
        target.txt_time = (TextView) finder.castView(view, R.id.txt_time, "field 'txt_time'");
        view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
        target.txt_phone = (TextView) finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    }

    /**
     * Nulls exactly the fields inject set, in the same order, so the target no longer holds the
     * views; any later use of those fields by the activity would meet null.
     */
    @Override
    public void reset(T target) {
        target.edit_ver_1 = null;
        target.edit_ver_2 = null;
        target.edit_ver_3 = null;
        target.edit_ver_4 = null;
        target.btn_phone = null;
        target.line_phone = null;
        target.line_verify = null;
        target.set_login_password = null;
        target.edit_password = null;
        target.img_see_password = null;
        target.btn_password = null;
        target.login_pass = null;
        target.btn_login = null;
        target.edit_phone = null;
        target.txt_time = null;
        target.txt_phone = null;
    }
}
