// Stand-in for the JPush SDK (a push service, not rebuilt): no messages arrive; the registration id is a random id kept for the install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	public static void init(Context context) {
		Log.i("JPush", "init (stand-in, no push server)");
	}

	public static void stopPush(Context context) {
		Log.i("JPush", "stopPush");
	}

	public static void resumePush(Context context) {
		Log.i("JPush", "resumePush");
	}

	/** The same id on every call for this install. */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
		String id = prefs.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
			prefs.edit().putString("registrationId", id).commit();
		}
		return id;
	}
}
