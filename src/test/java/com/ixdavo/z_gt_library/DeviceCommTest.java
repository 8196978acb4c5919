/*
 * Tests DeviceComm against GatewayStandIn. The first test checks that startCheck on a connected
 * Wi-Fi network settles on UDP. The second checks that a time scene stored over TCP keeps a step
 * that runs another scene. tearDown stops the check loop and the gateway after each test.
 */
package com.ixdavo.z_gt_library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.api.Protocol;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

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
        // A connected Wi-Fi network is set so the check can take the local path to the gateway.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        comm.startCheck(context, System.getProperty("gateway.host"), 3001, "13800000001", "123456", "", "GW000001");
        // DeviceComm.protocol is static and is polled every 100 ms, at most 30 times, until it
        // turns to UDP.
        for (int i = 0; i < 30 && DeviceComm.protocol != Protocol.UDP; i++) Thread.sleep(100);
        assertEquals("UDP", comm.getProtocol());
    }

    /** A time scene whose step runs scene 1 keeps that step: running the time scene runs scene 1 (the living-room light). */
    @Test
    public void aTimeSceneKeepsItsSceneStep() throws Exception {
        GatewayStandIn.start();
        // Without startCheck, the gateway address and the channel are set by hand.
        DeviceComm.deviceIP = System.getProperty("gateway.host");
        comm.setProtocol("TCP");
        ArrayList<JSONObject> steps = new ArrayList<>();
        steps.add(new JSONObject().put("action", "ctrlScene").put("devNo", 1).put("actionNo", 0).put("time", 0));
        assertEquals("ok", comm.setTimeScene(9, steps).getString("result"));
        // Scene 9 is run on the gateway directly; light 1 of area 1 turning on shows the stored
        // step ran scene 1.
        GatewayStandIn.handle(new JSONObject().put("action", "ctrlScene").put("sceneNo", 9));
        assertEquals(1, GatewayStandIn.handle(new JSONObject().put("action", "readDev").put("devType", "light").put("areaNo", 1).put("devNo", 1)).getInt("status"));
    }
}
