package net.ralvolio.mobileimsdk.android;

import com.google.gson.JsonObject;
import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import net.ralvolio.mobileimsdk.android.core2.LocalUDPDataReceiver;
import net.ralvolio.mobileimsdk.android.event.ChatBaseEvent;
import net.ralvolio.mobileimsdk.android.event.CloudTalkTransDataEvent;
import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.ProtocalFactory;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Core of the UDP IM client: the server address, the local UDP socket, the user id the server
 * assigned at login (-1 while not logged in) and the event handlers that incoming packets go to.
 */
public class ClientCoreSDK
{
	private static final String TAG = ClientCoreSDK.class.getSimpleName();

	private static ClientCoreSDK instance = null;

	private String serverHost = null;
	private int serverPort = 0;
	private int currentUserId = -1;
	private DatagramSocket socket = null;

	private ChatBaseEvent chatBaseEvent = null;
	private CloudTalkTransDataEvent transDataEvent = null;

	public static ClientCoreSDK getInstance()
	{
		if (instance == null)
			instance = new ClientCoreSDK();
		return instance;
	}

	public void setServerAddress(String serverHost, int serverPort)
	{
		this.serverHost = serverHost;
		this.serverPort = serverPort;
	}

	public String getServerHost()
	{
		return serverHost;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	public int getCurrentUserId()
	{
		return currentUserId;
	}

	/**
	 * The socket is opened by a login and kept until release, so a new login from the same client
	 * reuses it and the server keeps reaching it. Null when there is none and open is false.
	 */
	public synchronized DatagramSocket getSocket(boolean open) throws SocketException
	{
		// A closed socket is replaced too. Each new socket gets a receiving thread of its own.
		if (open && (socket == null || socket.isClosed()))
		{
			socket = new DatagramSocket();
			LocalUDPDataReceiver.getInstance().startup(socket);
		}
		return socket;
	}

	/**
	 * Closes the socket (which ends the receiving loop) and forgets the user id.
	 */
	public synchronized void release()
	{
		// The id is cleared even when there is no socket to close.
		currentUserId = -1;
		if (socket != null)
		{
			// Closing makes the blocked receive throw. The receiving loop then sees the socket
			// closed, exits and reports onLinkClose(-1).
			socket.close();
			socket = null;
		}
	}

	public void setChatBaseEvent(ChatBaseEvent chatBaseEvent)
	{
		this.chatBaseEvent = chatBaseEvent;
	}

	public void setTransDataEvent(CloudTalkTransDataEvent transDataEvent)
	{
		this.transDataEvent = transDataEvent;
	}

	/**
	 * Dispatches one packet from the server: the login reply sets the user id and goes to the
	 * ChatBaseEvent, data packets go to the CloudTalkTransDataEvent.
	 */
	public void handleProtocal(Protocal p)
	{
		// This runs on the receiving thread, so the event handlers are called there too.
		if (p.getType() == ProtocalFactory.TYPE_LOGIN_REPLY)
		{
			JsonObject response = ProtocalFactory.parseLoginReply(p.getDataContent());
			// A reply without "code", or with code 0 but no "userId", throws here. The receiving
			// loop logs it, and the user id keeps its old value.
			int code = response.get("code").getAsInt();
			// Any nonzero code resets the id to -1, so a failed login also stops sends until the
			// next login.
			currentUserId = code == 0 ? response.get("userId").getAsInt() : -1;
			if (chatBaseEvent != null)
				chatBaseEvent.onLoginMessage(currentUserId, code);
		}
		else if (transDataEvent != null)
		{
			transDataEvent.onReceive(p.getFp(), p.getFrom(), p.getDataContent());
		}
		else
		{
			LogUtil.w(TAG, "no transDataEvent, drop type:" + p.getType());
		}
	}

	public void onLinkClose(int errorCode)
	{
		if (chatBaseEvent != null)
			chatBaseEvent.onLinkCloseMessage(errorCode);
	}
}
