/*
 * Binds the title text, the back arrow and the next-step button of ForgetPasswordActivity. inject
 * finds each required view by its id, casts it to the field's type and assigns it to the target,
 * and reset clears all three fields to null. A missing id stops inject with the field named.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.titlecen_id, "field 'titlecen_id'");
		target.titlecen_id = (TextView) finder.castView(view, R.id.titlecen_id, "field 'titlecen_id'");
		view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
		view = (View) finder.findRequiredView(source, R.id.next_step, "field 'next_step'");
		target.next_step = (Button) finder.castView(view, R.id.next_step, "field 'next_step'");
	}

	@Override
	public void reset(T target) {
		target.titlecen_id = null;
		target.back = null;
		target.next_step = null;
	}
}
