// Stand-in for the Mob SMS SDK (an SMS service, not rebuilt): "sends" a random 4-digit code that it keeps and logs, and checks the code submitted against it.
package cn.smssdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
	private static final Map<String, String> codes = new ConcurrentHashMap<>();
	private static final SecureRandom random = new SecureRandom();

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone, OnSendMessageHandler listener) {
		if (listener != null && listener.onSendMessage(country, phone)) {
			return;
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(country + " " + phone, code);
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		// Unlike the Mob SDK, no SMS is sent, and handlers run at once on the caller's thread.
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent = codes.get(country + " " + phone);
		if (sent != null && sent.equals(code)) {
			codes.remove(country + " " + phone); // a code is good once
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
		}
	}

	/** Test hook: the code last "sent" to the phone (country "86" as the callers use), or null. */
	public static String getSentCode(String country, String phone) {
		return codes.get(country + " " + phone);
	}

	private static Throwable error(int status, String detail) {
		try {
			return new Throwable(new JSONObject().put("status", status).put("detail", detail).toString());
		} catch (JSONException e) {
			return e;
		}
	}

	// the callers post to their own Handlers, so the call may come on any thread
	private static void afterEvent(int event, int result, Object data) {
		for (EventHandler handler : handlers) {
			handler.afterEvent(event, result, data);
		}
	}
}
