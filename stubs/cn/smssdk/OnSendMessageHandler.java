// Stand-in for the Mob SMS SDK: asked before a code is sent; returning true stops the sending.
package cn.smssdk;

public interface OnSendMessageHandler {
	boolean onSendMessage(String country, String phone);
}
