/*
 * Binds the four views that DoorActivity uses. inject finds each view by its id in the source,
 * casts it to the field's type and stores it on the target, and reset sets those same fields back
 * to null. Every lookup uses the required variant, so a layout without one of these ids makes
 * inject fail with the field named, instead of leaving a null field.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class DoorActivity$$ViewInjector<T extends DoorActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.image_holder, "field 'image_holder'");
		target.image_holder = (RelativeLayout) finder.castView(view, R.id.image_holder, "field 'image_holder'");
		view = (View) finder.findRequiredView(source, R.id.top_img, "field 'top_img'");
		target.top_img = (ImageView) finder.castView(view, R.id.top_img, "field 'top_img'");
		view = (View) finder.findRequiredView(source, R.id.access_door, "field 'access_door'");
		target.access_door = (Button) finder.castView(view, R.id.access_door, "field 'access_door'");
		view = (View) finder.findRequiredView(source, R.id.pull_down, "field 'pull_down'");
		target.pull_down = (ImageView) finder.castView(view, R.id.pull_down, "field 'pull_down'");
	}

	@Override
	public void reset(T target) {
		// Clearing the fields drops the activity's references to its views.
		target.image_holder = null;
		target.top_img = null;
		target.access_door = null;
		target.pull_down = null;
	}
}
