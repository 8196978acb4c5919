package net.ralvolio.mobileimsdk.server.protocal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Builds and parses the IM packets. Types: 0 login (content {"name","psw"}), 1 the server's login
 * reply (content {"code":0,"userId":n}), 2 logout; other types carry application data.
 */
public class ProtocalFactory
{
	public static final int TYPE_LOGIN = 0;
	public static final int TYPE_LOGIN_REPLY = 1;
	public static final int TYPE_LOGOUT = 2;

	public static Protocal parse(byte[] bytes, int len)
	{
		// Protocal has no no-arg constructor, so Gson skips its field initializers. A missing from
		// or to reads as 0, not -1, and no fingerprint is generated.
		return new Gson().fromJson(CharsetHelper.getString(bytes, len), Protocal.class);
	}

	public static Protocal createLogin(String name, String psw)
	{
		JsonObject info = new JsonObject();
		info.addProperty("name", name);
		info.addProperty("psw", psw);
		// From is -1 because no user id exists before login.
		return new Protocal(TYPE_LOGIN, info.toString(), -1, 0);
	}

	public static Protocal createLogout(int userId)
	{
		return new Protocal(TYPE_LOGOUT, null, userId, 0);
	}

	public static JsonObject parseLoginReply(String dataContent)
	{
		return new Gson().fromJson(dataContent, JsonObject.class);
	}
}
