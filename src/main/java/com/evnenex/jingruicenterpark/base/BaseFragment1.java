/*
 * Base fragment whose onCreateView inflates the subclass layout without attaching it, injects the
 * annotated fields, and then runs onView and onEvent in that order. Each subclass is also a click
 * listener.
 */
package com.evnenex.jingruicenterpark.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 父fragment类：加载 viewId() 的布局，注入控件，然后 onView(view)，再 onEvent()。
 */
public abstract class BaseFragment1 extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(viewId(), container, false);
        // Injection comes before onView, so injected fields are already set there.
        ButterKnife.inject(this, view);
        onView(view);
        onEvent();
        return view;
    }

    /**
     * 设置资源xml
     */
    protected abstract int viewId();

    /**
     * 控件初始化
     */
    protected abstract void onView(View view);

    /**
     * 事件响应
     */
    protected abstract void onEvent();
}
