package com.evnenex.jingruicenterpark.example.fragment;

import android.support.v4.app.Fragment;

/**
 * base for all fragment to extends
 */
public abstract class LauncherBaseFragment extends Fragment {
    /**
     * 开始动画
     */
    public abstract void startAnimation();

    /**
     * 停止动画
     */
    public abstract void stopAnimation();
}
