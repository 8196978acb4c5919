package com.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayCloudStandIn;
import standin.GatewayStandIn;

/** Cloud HTTP: every body is signed by RequestSigner, and the cloud stand-in recomputes the sign. */
@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {
    private final DeviceComm comm = new DeviceComm();

    @Before
    public void setUp() throws Exception {
        GatewayStandIn.start();
        GatewayCloudStandIn.start();
        comm.setHostUrl(TenementUrlEx.baseUrl, "jrcp-app", "jrcp-secret");
        comm.setProtocol("HTTP");
    }

    @After
    public void tearDown() {
        GatewayCloudStandIn.stop();
        GatewayStandIn.stop();
    }

    @Test
    public void signedLoginAndAirCommandReachTheGatewayThroughTheCloud() throws Exception {
        assertEquals("ok", comm.setcheckUserUrl("13800000001", "123456").getString("result"));
        assertNotEquals("", DeviceComm.sessionid);
        assertEquals("ok", comm.ctrlDevAir(1, 2, 1, 2, 3, 24).getString("result"));
        JSONObject air = comm.readDevAir(1, 2);
        assertEquals(1, air.getInt("status"));
        assertEquals(2, air.getInt("mode"));
        assertEquals(3, air.getInt("fan"));
        assertEquals(24, air.getInt("temp"));
    }

    @Test
    public void aBadSignIsRefused() throws Exception {
        comm.setcheckUserUrl("13800000001", "123456");
        RequestSigner.appSecret = "not-the-secret";
        JSONObject reply = comm.ctrlDevLight(1, 1, 1);
        assertEquals("no", reply.getString("result"));
        assertEquals("签名错误", reply.getString("msg"));
        assertEquals(0, GatewayStandIn.handle(JsonCommands2.readLightDevice(1, 1)).getInt("status"));
    }
}
