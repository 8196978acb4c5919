package com.app.api;

import static org.junit.Assert.assertEquals;

import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** Local TCP: the login handshake, then the command in an AES payload framed with its checksum. */
@RunWith(RobolectricTestRunner.class)
public class MessageClientTest {
    private final DeviceComm comm = new DeviceComm();

    @Before
    public void setUp() throws Exception {
        GatewayStandIn.start();
        comm.setProtocol("TCP");
        DeviceComm.deviceIP = System.getProperty("gateway.host");
    }

    @After
    public void tearDown() {
        GatewayStandIn.stop();
    }

    @Test
    public void freshAirCommandChangesTheGatewayAndTheReadReturnsIt() throws Exception {
        assertEquals("ok", comm.ctrlDevFresh(1, 4, 1, 2, 3).getString("result"));   // fan 2, mode 3
        JSONObject fresh = comm.readDevFresh(1, 4);
        assertEquals(1, fresh.getInt("status"));
        assertEquals(2, fresh.getInt("fan"));
        assertEquals(3, fresh.getInt("mode"));
    }
}
