/*
 * Static fields shared across the app for the application object, the current screen's Context and
 * the screen width; nothing here sets them.
 */
package com.evnenex.jingruicenterpark.dialog.dialog;

import android.content.Context;

import com.evnenex.jingruicenterpark.widget.ApplicationContext;

public class CommonData {	
	public static ApplicationContext applicationContext;
	public static Context mNowContext;//当前界面上下文
	public static int ScreenWidth;
}
