package com.app.api;

import static org.junit.Assert.assertEquals;

import com.ixdavo.z_gt_library.DeviceComm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GatewayCloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    @After
    public void tearDown() {
        GatewayCloudStandIn.stop();
    }

    /** getRegisterCode turns the session cookie on; its first request has no cookie yet and must still go out. */
    @Test
    public void theRegisterCodeArrivesOnTheFirstCallWithCookiesOn() throws Exception {
        GatewayCloudStandIn.start();
        DeviceComm comm = new DeviceComm();
        comm.setHostUrl(TenementUrlEx.baseUrl, "jrcp-app", "jrcp-secret");
        assertEquals(6, comm.getRegisterCode().getString("obj").length());
    }
}
