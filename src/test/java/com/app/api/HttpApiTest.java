package com.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixdavo.z_gt_library.DeviceComm;

import java.net.URLDecoder;

import org.json.JSONObject;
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
        // A test may point baseUrl elsewhere, so it is restored for the next test.
        TenementUrlEx.baseUrl = System.getProperty("gateway.cloud");
    }

    /** getRegisterCode turns the session cookie on; its first request has no cookie yet and must still go out. */
    @Test
    public void theRegisterCodeArrivesOnTheFirstCallWithCookiesOn() throws Exception {
        GatewayCloudStandIn.start();
        DeviceComm comm = new DeviceComm();
        comm.setHostUrl(TenementUrlEx.baseUrl, "jrcp-app", "jrcp-secret");
        assertEquals(6, comm.getRegisterCode().getString("obj").length());
    }

    /** The user check succeeds but the key check after it cannot reach the cloud: that is no login. */
    @Test
    public void aKeyCheckThatFailsIsNoLogin() throws Exception {
        GatewayCloudStandIn.start();
        new DeviceComm().setHostUrl(TenementUrlEx.baseUrl, "jrcp-app", "jrcp-secret");
        JSONObject user = new JSONObject().put("telephone", AesCipher.encrypt("13800000001")).put("password", AesCipher.encrypt("123456"));
        String checkUser = TenementUrlEx.buildUrl(ApiPath.setcheckUserUrl);
        // The check-user URL was built above. Only the key check after it goes to port 1, where
        // nothing is expected to listen.
        TenementUrlEx.baseUrl = "http://127.0.0.1:1";
        assertFalse(HttpApi.login(checkUser, new RequestSigner().signRequest(user)).optBoolean("success"));
    }

    /** A typed password or name goes whole into the query-string requests, as the server decodes them. */
    @Test
    public void typedValuesReachTheQueryWhole() throws Exception {
        // Unencoded, '&' would split the value, and space and '+' would change it.
        assertEquals("a&b +c", query(TenementUrl.buildUrl(ApiPath.registerUser, "u", "t", "c", "a&b +c"), "password"));
        assertEquals("Li & Wang", query(TenementUrl.buildUrl(ApiPath.editInfo, "u", "t", "1", "Li & Wang"), "name"));
    }

    private static String query(String url, String key) throws Exception {
        // This splits on the raw '&' and decodes afterwards. A value comes back whole only if the
        // URL encoded its '&', space and '+'.
        for (String p : url.substring(url.indexOf('?') + 1).split("&")) {
            if (p.startsWith(key + "=")) return URLDecoder.decode(p.substring(key.length() + 1), "UTF-8");
        }
        return null;
    }
}
