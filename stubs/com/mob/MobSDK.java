// Stand-in for the MobSDK: the SMS service needs no account here, so init only records that it was called.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {
	public static void init(Context context, String appKey, String appSecret) {
		Log.i("MobSDK", "init (stand-in, no server)");
	}
}
