package net.ralvolio.mobileimsdk.android.core2;

import com.taldera.cloudtalksdk.newsdk.utils.LogUtil;

import net.ralvolio.mobileimsdk.android.ClientCoreSDK;
import net.ralvolio.mobileimsdk.server.protocal.ProtocalFactory;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Reads the packets the server sends to the client's UDP socket on a thread of its own, until the
 * socket is closed, and hands each one to ClientCoreSDK.
 */
public class LocalUDPDataReceiver
{
	private static final String TAG = LocalUDPDataReceiver.class.getSimpleName();

	private static LocalUDPDataReceiver instance = null;

	public static LocalUDPDataReceiver getInstance()
	{
		if (instance == null)
			instance = new LocalUDPDataReceiver();
		return instance;
	}

	public void startup(final DatagramSocket socket)
	{
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				// 65507 is the largest UDP payload over IPv4. One buffer is reused, because each
				// packet is parsed before the next receive.
				byte[] buf = new byte[65507];
				while (!socket.isClosed())
				{
					try
					{
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						socket.receive(packet);
						ClientCoreSDK.getInstance().handleProtocal(ProtocalFactory.parse(packet.getData(), packet.getLength()));
					}
					catch (Exception e)
					{
						// A receive ended by release also throws. It is not logged, and the loop
						// exits on its next check.
						if (!socket.isClosed())
							LogUtil.e(TAG, "【IMCORE】receive failed:" + e);
					}
				}
				ClientCoreSDK.getInstance().onLinkClose(-1);
			}
		}, TAG);
		// As a daemon, this thread does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}
}
