/*
 * Runs a background loop that calls ProtocolDetector.detect about every 29 seconds and logs the
 * chosen protocol in DeviceComm.protocol. When detect returns false, the loop falls back to HTTP.
 * The constructor opens the shared UDP socket that the detector's UDP check needs before it can
 * send.
 */
package com.app.api;

import android.content.Context;
import android.util.Log;

import com.ixdavo.z_gt_library.DeviceComm;

import java.net.DatagramSocket;
import java.net.SocketException;

//////////////////////////////////////////////////////////////////////////////////////////////////
// Protocol Monitor.
//////////////////////////////////////////////////////////////////////////////////////////////////

public class ProtocolMonitor implements Runnable {

	private volatile boolean running = false;
	private int     tick    = 0;
	private Context context = null;
	private String address  = null;

	/**
	 * Bound to local port 16000 by the constructor and left unchanged if binding fails.
	 */
	public static DatagramSocket socket;
	public ProtocolMonitor(Context c,String addr) {
		context = c;
		address = addr;
		try {
		    //提前打开UDP用的SOCKET
		    socket = new DatagramSocket(16000);
		    UdpDiscovery.startReceiver();
        } catch (SocketException e) {
            e.printStackTrace();
        }
	}


	public boolean isRunning() {
		return running;
	}

	public void stop() {
		running = false;
		// Gives the loop, which sleeps 100 ms per pass, time to see the cleared flag before tick
		// is reset.
		try {Thread.sleep(200); } catch (InterruptedException e) {e.printStackTrace();}
		tick = 0;		
	}

	@Override
	public void run() {

		ProtocolDetector d = new ProtocolDetector();
		running = true;
		// Starting above the 290 threshold makes the first pass detect at once.
		tick = 300;
		while (running) {
			// 290 ticks of about 100 ms each is roughly 29 s, plus however long detect takes.
			if (tick >= 290) { // almost 30s
				tick = 0;
				if(d.detect(context,address)){
                    // These branches only log; each writes back the value it just tested.
                    if(DeviceComm.protocol== Protocol.UDP) {
                        Log.d("The gateway","UDP");
                        DeviceComm.protocol= Protocol.UDP;
                    } else {
						if(DeviceComm.protocol== Protocol.TCP){
						Log.d("The gateway","TCP");
						DeviceComm.protocol= Protocol.TCP;}
						else {
							Log.d("The gateway","HTTP");
							DeviceComm.protocol= Protocol.HTTP;
						}
                    }
				}else{
					Log.d("The gateway","HTTP");
                    DeviceComm.protocol=Protocol.HTTP;
				}
			}
			
			try {
				Thread.sleep(100);
				// Skipped on interrupt, so an interrupted sleep does not count toward the
				// interval.
				tick++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
