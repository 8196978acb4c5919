/*
 * Sends a light command to a local gateway over UDP and reads the state back. The gateway is
 * started before each test and stopped after it.
 */
package com.app.api;

import static org.junit.Assert.assertEquals;

import com.ixdavo.z_gt_library.DeviceComm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayStandIn;

/** Local UDP: CommandTemplates frames with checksum8 last, answered by the reply codes buildResponse reads. */
@RunWith(RobolectricTestRunner.class)
public class CommandSenderTest {
    private final DeviceComm comm = new DeviceComm();

    @Before
    public void setUp() throws Exception {
        GatewayStandIn.start();
        // The socket is static, so it is created only once and reused by later tests.
        if (ProtocolMonitor.socket == null) comm.createSocket();
        comm.setProtocol("UDP");
        DeviceComm.deviceIP = System.getProperty("gateway.host");
        DeviceComm.port = 3001;
    }

    @After
    public void tearDown() {
        GatewayStandIn.stop();
    }

    @Test
    public void lightCommandChangesTheGatewayAndTheReadReturnsIt() throws Exception {
        // Expects result "ok" from the write, then status 1 from a read with the same two leading
        // arguments.
        assertEquals("ok", comm.ctrlDevLight(2, 1, 1).getString("result"));
        assertEquals(1, comm.readDevLight(2, 1).getInt("status"));
    }
}
