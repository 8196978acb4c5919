package net.ralvolio.mobileimsdk.android.core2;

import android.content.Context;

import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import net.ralvolio.mobileimsdk.android.ClientCoreSDK;
import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.ProtocalFactory;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends IM packets to the server over the client's UDP socket. Each send returns 0 on success,
 * or an error code: 1 not logged in, 2 no server address, 3 network error.
 */
public class LocalUDPDataSender
{
	private static final String TAG = LocalUDPDataSender.class.getSimpleName();

	public static final int OK = 0;
	public static final int NOT_LOGGED_IN = 1;
	public static final int NO_SERVER = 2;
	public static final int NETWORK_ERROR = 3;

	private static LocalUDPDataSender instance = null;

	private Context context = null;

	/**
	 * The context from the first call is kept. Later calls get the same instance, whatever context
	 * they pass.
	 */
	public static LocalUDPDataSender getInstance(Context context)
	{
		if (instance == null)
			instance = new LocalUDPDataSender(context);
		return instance;
	}

	private LocalUDPDataSender(Context context)
	{
		this.context = context;
	}

	public int sendLogin(String name, String psw)
	{
		return send(ProtocalFactory.createLogin(name, psw), true);
	}

	/**
	 * Tells the server and releases the socket, whatever the send returned.
	 */
	public int sendLogout()
	{
		int code = OK;
		// A logout packet goes out only while a user id is set. It uses the login's socket and
		// never opens one.
		if (ClientCoreSDK.getInstance().getCurrentUserId() != -1)
			code = send(ProtocalFactory.createLogout(ClientCoreSDK.getInstance().getCurrentUserId()), false);
		ClientCoreSDK.getInstance().release();
		return code;
	}

	public int sendCommonData(Protocal p)
	{
		if (ClientCoreSDK.getInstance().getCurrentUserId() == -1)
		{
			LogUtil.e(TAG, "【IMCORE】not logged in, drop:" + p.getDataContent());
			return NOT_LOGGED_IN;
		}
		return send(p, false);
	}

	/**
	 * Only a login opens the socket; other packets go out on the socket the login opened.
	 */
	private int send(Protocal p, boolean open)
	{
		String serverHost = ClientCoreSDK.getInstance().getServerHost();
		// This is checked before the socket, so with no address a login opens nothing.
		if (serverHost == null)
			return NO_SERVER;
		try
		{
			DatagramSocket socket = ClientCoreSDK.getInstance().getSocket(open);
			// Null only when open is false and no login socket exists, so it counts as not logged
			// in.
			if (socket == null)
				return NOT_LOGGED_IN;
			byte[] data = p.toBytes();
			// The host is resolved on every send. A failed lookup, like any other exception here,
			// ends as NETWORK_ERROR.
			socket.send(new DatagramPacket(data, data.length,
					InetAddress.getByName(serverHost), ClientCoreSDK.getInstance().getServerPort()));
			return OK;
		}
		catch (Exception e)
		{
			LogUtil.e(TAG, "【IMCORE】send failed:" + e);
			return NETWORK_ERROR;
		}
	}
}
