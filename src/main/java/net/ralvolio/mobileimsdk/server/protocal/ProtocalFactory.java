package net.ralvolio.mobileimsdk.server.protocal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Builds and parses the IM packets. Types: 0 login, 3 logout, 50 the server's login reply
 * (content {"code":0,"userId":n}); other types carry application data.
 */
public class ProtocalFactory
{
	public static final int FROM_CLIENT_TYPE_OF_LOGIN = 0;
	public static final int FROM_CLIENT_TYPE_OF_LOGOUT = 3;
	public static final int FROM_SERVER_TYPE_OF_RESPONSE_LOGIN = 50;

	public static Protocal parse(byte[] bytes, int len)
	{
		return new Gson().fromJson(CharsetHelper.getString(bytes, len), Protocal.class);
	}

	public static Protocal createPLoginInfo(String loginName, String loginPsw)
	{
		JsonObject info = new JsonObject();
		info.addProperty("loginName", loginName);
		info.addProperty("loginPsw", loginPsw);
		return new Protocal(FROM_CLIENT_TYPE_OF_LOGIN, info.toString(), -1, 0);
	}

	public static Protocal createPLoginoutInfo(int user_id)
	{
		return new Protocal(FROM_CLIENT_TYPE_OF_LOGOUT, null, user_id, 0);
	}

	public static JsonObject parsePLoginInfoResponse(String dataContent)
	{
		return new Gson().fromJson(dataContent, JsonObject.class);
	}
}
