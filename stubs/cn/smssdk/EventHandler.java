// Stand-in for the Mob SMS SDK: receives the outcome of each SMS request (see SMSSDK).
package cn.smssdk;

public abstract class EventHandler {
	/** result is SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR; on an error data is a Throwable whose message is JSON with "status" and "detail". */
	public abstract void afterEvent(int event, int result, Object data);
}
