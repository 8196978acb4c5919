/*
 * Carries the LAN side of gateway traffic over the one socket ProtocolMonitor.socket. sendTo and
 * sendBroadcast write to that socket, and the thread started by startReceiver reads it and passes
 * each datagram to received. Other classes raise the public static flags before sending, and
 * received clears them or acts on them when the matching answer arrives. sendBroadcast needs a
 * Context to find the subnet broadcast address; it uses the one passed in or the one left by an
 * earlier constructor call.
 */
package com.app.api;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.ixdavo.z_gt_library.DeviceComm;
import com.ixdavo.z_gt_library.UDPCallback;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONException;
import org.json.JSONObject;

//////////////////////////////////////////////////////////////////////////////////////////////////
// UDP Discovery. Sends frames and readNet broadcasts on ProtocolMonitor.socket and takes in the
// gateway's answers: frames go to receiveBuffer, readNet answers to whoever is searching, other
// JSON messages to the listener.
//////////////////////////////////////////////////////////////////////////////////////////////////
public class UdpDiscovery {

	public static boolean dhcpPending = false;			// a sent frame waits for its answer
	public static byte[] receiveBuffer = new byte[64];	// the last frame received
	public static boolean waitingForIp = false;			// ProtocolDetector waits for a readNet answer
	public static boolean gatewayScanEnabled = false;	// getGateway collects readNet answers
	public static boolean gatewayNotFound = false;		// setDHCP waits for a readNet answer
	public static UDPCallback listener = null;
	public static Handler alertHandler = null;
	/**
	 * Static, so each construction overwrites it and sendBroadcast reads whichever Context was
	 * stored last.
	 */
	private static Context context = null;

	public UdpDiscovery(Context c) {
		context = c;
		// The handler is made only once, on the main looper of the first Context given; later
		// constructions keep it.
		if (alertHandler == null) {
			alertHandler = new Handler(c.getMainLooper());
		}
	}

	public static void sendTo(byte[] data, String ip, int port) {
		try {
			// Send failures, including an unresolvable host, are printed and swallowed, so callers
			// get no error back.
			ProtocolMonitor.socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//向局域网广播, 地址取自DHCP
	public static void sendBroadcast(JSONObject params, Context c) {
		if (c != null) {
			// A Context passed here is stored through the constructor before the address is worked
			// out.
			new UdpDiscovery(c);
		}
		DhcpInfo d = context == null ? null : ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
		int b = d == null ? -1 : (d.ipAddress & d.netmask) | ~d.netmask;
		String address = (b & 0xFF) + "." + (b >> 8 & 0xFF) + "." + (b >> 16 & 0xFF) + "." + (b >> 24 & 0xFF);
		try {
			ProtocolMonitor.socket.setBroadcast(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The system property gateway.host, when set, replaces the computed broadcast address.
		sendTo(params.toString().getBytes(), System.getProperty("gateway.host", address), DeviceComm.port);
	}

	public static boolean sameSubnet(String ip1, String ip2) {
		if (ip1 == null || ip2 == null) return false;
		return ip1.replaceAll("\\.\\d+$", "").equals(ip2.replaceAll("\\.\\d+$", ""));
	}

	public static void startReceiver() {
		final DatagramSocket socket = ProtocolMonitor.socket;
		Thread receiver = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[2048];
				// Exceptions inside the loop are only printed, so the thread keeps reading until
				// the socket is closed.
				while (!socket.isClosed()) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					try {
						socket.receive(p);
						received(p);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// As a daemon, the thread does not keep the process alive on its own.
		receiver.setDaemon(true);
		receiver.start();
	}

	private static void received(DatagramPacket p) throws JSONException {
		byte[] d = p.getData();
		int n = p.getLength();
		// A leading '{' marks a JSON message; anything else is tested as a binary frame.
		if (d[0] == '{') {
			String text = new String(d, 0, n);
			JSONObject json = new JSONObject(text);
			if ("readNet".equals(json.optString("action"))) {
				// While scanning, every readNet answer is added, so a gateway that answers twice
				// is listed twice.
				if (gatewayScanEnabled) DeviceComm.gateways.add(json);
				// Only the first readNet answer after the flag is raised sets deviceIP, because
				// the flag is cleared at once.
				if (gatewayNotFound) {
					DeviceComm.deviceIP = p.getAddress().getHostAddress();
					gatewayNotFound = false;
				}
				if (waitingForIp) ProtocolDetector.protocol = Protocol.TCP;
			} else if (listener != null) {
				new CallbackHelper().dispatch(listener, json.optString("action"), text);
			}
		} else if (n > 5 && n <= receiveBuffer.length && ByteChecksum.checksum8(d, n - 1) == (d[n - 1] & 0xFF)) {
			// Only n bytes are copied; bytes past n keep the previous frame's values.
			System.arraycopy(d, 0, receiveBuffer, 0, n);
			if (receiveBuffer[3] == 'D') {
				new CommandSender().buildResponse(-1, -1);	// on the same subnet this switches to UDP
			}
			// Any valid frame clears the pending flag, whatever its reply code.
			dhcpPending = false;
		}
	}
}
