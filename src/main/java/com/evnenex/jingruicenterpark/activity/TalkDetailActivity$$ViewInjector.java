/*
 * Binds TalkDetailActivity's three image views (talk_enter, talk_danyuan and pull_down) to its
 * fields by resource id, casting each to ImageView. findRequiredView throws if an id is absent.
 * reset sets the three fields back to null so the views are no longer held.
 */
package com.evnenex.jingruicenterpark.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.R;

public class TalkDetailActivity$$ViewInjector<T extends TalkDetailActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.talk_enter, "field 'talk_enter'");
        target.talk_enter = finder.castView(view, R.id.talk_enter, "field 'talk_enter'");
        view = finder.findRequiredView(source, R.id.talk_danyuan, "field 'talk_danyuan'");
        target.talk_danyuan = finder.castView(view, R.id.talk_danyuan, "field 'talk_danyuan'");
        view = finder.findRequiredView(source, R.id.pull_down, "field 'pull_down'");
        target.pull_down = finder.castView(view, R.id.pull_down, "field 'pull_down'");
    }

    @Override public void reset(T target) {
        target.talk_enter = null;
        target.talk_danyuan = null;
        target.pull_down = null;
    }
}
