/*
 * Plain Fragment base that only obliges subclasses to implement an onEvent handler taking a
 * MyDialogEvent.
 */
package com.evnenex.jingruicenterpark.base;

import android.support.v4.app.Fragment;

import com.evnenex.jingruicenterpark.event.MyDialogEvent;

/**
 * 父fragment类：子类自己创建视图，并接收 EventBus 的 MyDialogEvent。
 */
public abstract class BaseFragmentTransaction extends Fragment {
    public abstract void onEvent(MyDialogEvent eventData);
}
