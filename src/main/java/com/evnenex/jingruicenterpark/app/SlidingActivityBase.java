package com.evnenex.jingruicenterpark.app;

import android.view.View;
import android.view.ViewGroup;

import com.evnenex.jingruicenterpark.SlidingMenu;

/**
 * This defines the SlidingActivityBase interface, which is used in the communication between
 * the activities, fragments, action bars, views, and SlidingMenu.
 * 这定义了SlidingActivityBase接口，这是在活动之间使用的通信,碎片,活动栏,看法,和SlidingMenu。
 */
public interface SlidingActivityBase {

	/**
	 * Returns the sliding menu object attached to the activity.
	 * 返回滑动菜单对象附加到活动。
	 * @return the sliding menu object attached to the activity.
	 */
    SlidingMenu getSlidingMenu();

    /**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 * 切换SlidingMenu。如果是开放的,它将被关闭,反之亦然。
     */
    void toggle();

    /**
	 * Close the SlidingMenu and open the secondary menu.
	 * 关闭SlidingMenu并打开次级菜单。
     */
    void showSecondaryMenu();

    /**
	 * Close the SlidingMenu and show the content view.
	 * 关闭SlidingMenu,显示内容视图。
     */
    void showContent();

    /**
	 * Opens the SlidingMenu and show the menu view.
	 * 开口SlidingMenu显示菜单视图。
     */
    void showMenu();

    /**
	 * Sets the sliding enabled/disabled.
	 * 设置滑动开启/禁用。
     * @param b true to enable sliding, false to disable sliding.
     */
    void setSlidingActionBarEnabled(boolean b);

    /**
	 * 用id设置后面的视图。
	 * Sets the behind view given the resource id.
     * @param id the resource id of the view to put in the behind frame
     */
    void setBehindContentView(int id);

    /**
	 * 在左侧
	 * Set the view to the left.
     *
     * @param v          the view to put in the left frame
     * @param layoutParams LayoutParams for the view
     */
    void setBehindContentView(View v, ViewGroup.LayoutParams layoutParams);

    /**
	 * Set the view to the left.  This will be wrapped with an appropriate layout.
	 * 设置左边的视图。这将被包装适当的布局。
     *
     * @param view the view to put in the left frame
     */
    void setBehindContentView(View view);
}
