// Stand-in for the JPush demo's ExampleUtil: string helper the app calls.
package com.jpushdemo;

public class ExampleUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
