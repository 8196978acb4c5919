package com.ixdavo.z_gt_library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.api.Protocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceCommTest {
    private final DeviceComm comm = new DeviceComm();

    @After
    public void tearDown() {
        comm.stopCheck();
        GatewayStandIn.stop();
    }

    @Test
    public void startCheckPicksUdpWhenTheGatewayAnswersTheProbeOnWifi() throws Exception {
        GatewayStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        comm.startCheck(context, System.getProperty("gateway.host"), 3001, "13800000001", "123456", "", "GW000001");
        for (int i = 0; i < 30 && DeviceComm.protocol != Protocol.UDP; i++) Thread.sleep(100);
        assertEquals("UDP", comm.getProtocol());
    }
}
