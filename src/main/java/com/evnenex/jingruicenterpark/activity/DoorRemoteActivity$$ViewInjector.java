/*
 * Binds the mode label, the pull-down arrow and the device list of DoorRemoteActivity. inject
 * finds each required view by its id, casts it to the field type and assigns it, and reset nulls
 * the three fields again. A missing id makes inject fail with the field named.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;

public class DoorRemoteActivity$$ViewInjector<T extends DoorRemoteActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.remote_moshi, "field 'remote_moshi'");
		target.remote_moshi = (TextView) finder.castView(view, R.id.remote_moshi, "field 'remote_moshi'");
		view = (View) finder.findRequiredView(source, R.id.pull_down, "field 'pull_down'");
		target.pull_down = (ImageView) finder.castView(view, R.id.pull_down, "field 'pull_down'");
		view = (View) finder.findRequiredView(source, R.id.xListView_scan, "field 'xListView_scan'");
		target.xListView_scan = (XListView) finder.castView(view, R.id.xListView_scan, "field 'xListView_scan'");
	}

	@Override
	public void reset(T target) {
		target.remote_moshi = null;
		target.pull_down = null;
		target.xListView_scan = null;
	}
}
