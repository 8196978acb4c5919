/*
 * Logging wrappers under the tag "DebugUtils"; because DEBUG is a false constant, d and e write
 * nothing, and test is empty.
 */
package com.evnenex.jingruicenterpark.engine.tools;

public class DebugTools {
	public static final boolean DEBUG = false;
	private static final String TAG = "DebugUtils";
	public static void test(){
	}
	public static void d(String info){
		if (DEBUG){
			android.util.Log.d(TAG, info);
		}

	}
	public static void e(String info){
		if (DEBUG){
			android.util.Log.e(TAG, info);
		}
	}
}
