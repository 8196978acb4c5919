/*
 * Chooses the link to the device each time detect runs. With Wi-Fi up, it first tries UDP by
 * sending a mode command and polling UdpDiscovery.dhcpPending. If that fails, it tries TCP by
 * broadcasting discovery, and otherwise it falls back to HTTP. The outcome is written to
 * DeviceComm.protocol. This class's own static protocol field is set to HTTP near the start of
 * each run and is what checkTcp reads as success. The UDP check sends nothing unless
 * ProtocolMonitor.socket has been opened.
 */
package com.app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixdavo.z_gt_library.DeviceComm;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONObject;

//////////////////////////////////////////////////////////////////////////////////////////////////
//Protocol Detector. 判断当前通信协议
//////////////////////////////////////////////////////////////////////////////////////////////////
public class ProtocolDetector {

	public static String wifiIp = "";//本机WIFI的IP
	/**
	 * Set by detect only on the TCP path, just before checkTcp runs.
	 */
	public static String gatewayIp = "";
	public static Protocol protocol = Protocol.UNKNOWN;
	
	//获取网关Ip地址
	public static String getGatewayIp(Context context) {
		DhcpInfo d;
		WifiManager wifi  = (WifiManager)context.getSystemService(
				Context.WIFI_SERVICE);
		d = wifi.getDhcpInfo();
		String s = "";
		// DhcpInfo.gateway keeps the first octet in its low byte, so 0x0101A8C0 reads as
		// 192.168.1.1.
		s += String.valueOf((d.gateway & 0xFF));
		s += '.';
		s += String.valueOf((d.gateway >> 8 & 0xFF));
		s += '.';
		s += String.valueOf((d.gateway >> 16 & 0xFF));
		s += '.';
		s += String.valueOf((d.gateway >> 24 & 0xFF));
		// When the gateway.host system property is set, it replaces the address read from DHCP.
		return System.getProperty("gateway.host", s);
	}

	/**
	 * Guards detect against re-entry; a second call made while this is true clears it instead of
	 * probing.
	 */
	public boolean checking = false;
	
	private boolean checkTcp(JSONObject params)  {
		boolean rv = false;
		int count = 1;
		
		// If TCP was already in use, discovery gets three rounds instead of one.
		if (DeviceComm.protocol== Protocol.TCP) {
			count = 3;
		}

		for (int i=0;i<count; ++i) {
			if (protocol== Protocol.TCP) {
				rv = true;
				break;
			}
			
			// Raised only for the wait window below and lowered after it, whether or not a reply
			// came.
			UdpDiscovery.waitingForIp = true;
			UdpDiscovery.sendBroadcast(params,null);
			
			// Five 100 ms sleeps give about 500 ms per round; an interrupt only cuts one sleep
			// short.
			int cc = 5;
			do {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				
			} while (--cc > 0);
			
			UdpDiscovery.waitingForIp = false;
		}
		
		// Read again after the last round, because the field may change during that round's wait.
		if (protocol == Protocol.TCP) {
			rv = true;
		}
		
		return rv;
	}
	
	private static boolean checkUdp(Context context)  {
		boolean rv = false;
		@SuppressWarnings("unused")
		UdpDiscovery d = new UdpDiscovery(context);

		// Without the socket opened by ProtocolMonitor nothing is sent, and the result rests only
		// on DeviceComm.protocol.
		if (ProtocolMonitor.socket != null) {
			for (int i=0;i<3; ++i) {
				if (DeviceComm.protocol == Protocol.UDP) {
					rv = true;
					break;
				}
				// The last byte of the shared template array is overwritten in place with the
				// 8-bit sum of all bytes before it.
				byte []d1 = CommandTemplates.cmdSetMode;
				int sum = ByteChecksum.checksum8(d1, d1.length - 1);
				d1[d1.length - 1] = (byte)sum;
				UdpDiscovery.sendTo(d1, DeviceComm.deviceIP, DeviceComm.port);
				
				// The loop ends after 300 ms or as soon as the flag is cleared, and the flag is
				// lowered again either way.
				UdpDiscovery.dhcpPending = true;
				long t = System.currentTimeMillis();
				while ((System.currentTimeMillis() - t) < 300 && UdpDiscovery.dhcpPending) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}				
				}
				UdpDiscovery.dhcpPending = false;
			}
		}
		
		if (DeviceComm.protocol == Protocol.UDP) {
			rv = true;
		}
		

		
		return rv;
	}
	
	private static String getWifiIp(Context context) {
		 WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		 WifiInfo wifiinfo = wifiManager.getConnectionInfo(); 
		 // Missing connection info yields 0, which formats as 0.0.0.0.
		 int IPAddress = wifiinfo == null ? 0 : wifiinfo.getIpAddress(); 
		 byte[] myIPAddress = new byte[] { (byte) (IPAddress & 0xff), 
				 (byte) (IPAddress >> 8 & 0xff), (byte) (IPAddress >> 16 & 0xff), 
				 (byte) (IPAddress >> 24 & 0xff) }; 
		 String strIP = "";
		 try {
			strIP = InetAddress.getByAddress(myIPAddress).getHostAddress().toString();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}		 
		 // The gateway.host property, when set, overrides the detected Wi-Fi address too.
		 return System.getProperty("gateway.host", strIP);
	}
	
		public boolean detect(Context context,String addr) {//这个方法被不停循环调用
			boolean rv = false;
			
			// A call arriving while checking is set returns false without probing and leaves the
			// flag cleared.
			if (checking) {
				checking = false;
				return rv;
			}
			checking = true;
			
			try {
				ConnectivityManager cnnMgr = (ConnectivityManager)context.getSystemService(
						Context.CONNECTIVITY_SERVICE);
				NetworkInfo.State status = cnnMgr.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
				// Set before probing, so checkTcp reports success only if the field turns to TCP
				// during its wait.
				protocol = Protocol.HTTP;
				
				if (status == NetworkInfo.State.CONNECTED ||
					status == NetworkInfo.State.CONNECTING)
				{//判断WIFI网络是否连接上
					wifiIp = getWifiIp(context);
					// TCP is tried only after the UDP check fails.
					if (checkUdp(context)) {//判断UDP是否正常
						DeviceComm.protocol=Protocol.UDP;
						rv = true;
					} else {
						gatewayIp = getGatewayIp(context);//找到网关IP
						
						rv = checkTcp(LocalJsonCommands.readNetwork());
						if (rv) {
							DeviceComm.protocol=Protocol.TCP;
						}else{
							DeviceComm.protocol=Protocol.HTTP;
						}
					}
				}else{
					DeviceComm.protocol=Protocol.HTTP;
				}
				
			} catch (Exception e) {
				// Any exception is only logged, and rv keeps whatever value it had reached.
				e.printStackTrace();
			}
			
			// Cleared on every path past the guard, so the next call probes again.
			checking = false;
			
			return rv;
		}
	
}
