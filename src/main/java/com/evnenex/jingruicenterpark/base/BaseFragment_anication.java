/*
 * Adds a required onEvent(MyDialogEvent) handler on top of BaseFragment1's layout and injection
 * setup.
 */
package com.evnenex.jingruicenterpark.base;

import com.evnenex.jingruicenterpark.event.MyDialogEvent;

/**
 * 同 BaseFragment1，另外接收 EventBus 的 MyDialogEvent。
 */
public abstract class BaseFragment_anication extends BaseFragment1 {
    public abstract void onEvent(MyDialogEvent eventData);
}
