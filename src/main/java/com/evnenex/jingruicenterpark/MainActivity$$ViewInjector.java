/*
 * Binds MainActivity's mRvFragCard to the rv_frag_card view in inject and sets it to null in
 * reset. ButterKnife finds this class by the target's name plus the $$ViewInjector suffix, and
 * findRequiredView throws when no such view exists.
 */
package com.evnenex.jingruicenterpark;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends MainActivity>
implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.rv_frag_card, "field 'mRvFragCard'");
        target.mRvFragCard = ((RecyclerView)finder.castView(view, R.id.rv_frag_card, "field 'mRvFragCard'"));
    }

    @Override
    public void reset(T target) {
        target.mRvFragCard = null;
    }
}
