package net.ralvolio.mobileimsdk.android.event;

/**
 * Callback for data pushed from the server or another user.
 */
public interface CloudTalkTransDataEvent
{
	/**
	 * <pre>
	 * 数据接收事件回调函数。
	 * </pre>
	 * 
	 * @param fingerPrintOfProtocal 随服务器消息发出的特征码
	 * @param from_user_id 发送数据的用户的id，即消息由谁发出
	 * @param dataContent 收到的消息内容
	 */
	void onReceive(String fingerPrintOfProtocal, int from_user_id, String dataContent);
}
