package com.evnenex.jingruicenterpark.base;

import android.support.v4.app.Fragment;

/**
 * 父fragment类：子类自己创建视图（onCreateView）。
 */
public class BaseFragment extends Fragment {
}
