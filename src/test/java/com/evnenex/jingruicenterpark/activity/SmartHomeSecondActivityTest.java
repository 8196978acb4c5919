/*
 * Drives the device pages under Robolectric. Each test logs in through App and waits until the
 * gateway sign-in fills MyService.houseItem. It then opens the smart-home card, presses
 * air-conditioner or fresh-air controls, and checks both the page and the state GatewayStandIn
 * returns for its readDev action. The @Before/@After pair starts and stops every server around
 * each test, so a test can stop the cloud or the gateway to force which channel carries its
 * commands.
 */
package com.evnenex.jingruicenterpark.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.service.MyService;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.GatewayCloudStandIn;
import standin.GatewayStandIn;
import start.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartHomeSecondActivityTest {
    private final App app = new App();

    @Before
    public void startStandIns() throws Exception {
        App.startStandIns();
    }

    @After
    public void stopStandIns() {
        App.stopStandIns();
    }

    /** Logs in (the gateway sign-in runs behind it), then home page card → SmartHomeActivity → the device pages. */
    private void openDevicePages() throws Exception {
        // Cleared so the wait below can only pass once this login's gateway sign-in has set it
        // again.
        MyService.houseItem = null;
        app.logIn("13800000001", "jr123456");
        until(() -> MyService.houseItem != null);
        app.click(R.id.card_smart_home);
        app.click(R.id.access_smart_home);
        // The room tab's text appearing shows the device pages have loaded their areas.
        until(() -> app.texts().contains("卧室"));
    }

    private void until(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times and lets the app run 100 ms between polls, so about 20 s of looper
        // time at most; the assert after it fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !done.call(); i++) app.run(100);
        assertTrue(done.call());
    }

    /** Whether the air conditioner's switch on the area page shows "on". */
    private boolean airOn(int page) {
        // The page index picks one area's fragment; the switch state is read from the resource its
        // drawable was created from.
        ImageView button = ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.close_kongtiao);
        return shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.open_close;
    }

    private static JSONObject device(String type, int area, int dev) throws JSONException {
        // Asks the gateway for one device's state directly, bypassing the app, so assertions see
        // what a command changed there.
        return GatewayStandIn.handle(new JSONObject().put("action", "readDev").put("devType", type).put("areaNo", area).put("devNo", dev));
    }

    @Test
    public void anAirConditionerCommandOverTcpReachesTheGatewayAndThePageShowsItsState() throws Exception {
        openDevicePages();
        GatewayCloudStandIn.stop();   // only the gateway's TCP can carry the commands now
        // ProtocolMonitor picks the channel again every ~30 s, so TCP is set before each command
        MyService.deviceComm.setProtocol("TCP");
        app.click(R.id.air_control_img);
        // The panel must show these values before the first command, so the presses below start
        // from a known state.
        until(() -> app.texts().contains("26℃") && app.texts().contains("制热") && app.texts().contains("中速"));
        MyService.deviceComm.setProtocol("TCP");
        app.click(R.id.close_kongtiao);
        until(() -> airOn(0));
        // A status of 1 for device 2 of area 1 shows the switch press reached the gateway, not
        // only the page.
        assertEquals(1, device("air", 1, 2).getInt("status"));
        MyService.deviceComm.setProtocol("TCP");
        app.click(R.id.moshi_kongtiao);
        until(() -> app.texts().contains("制冷"));
        // Mode 2 on the gateway must match the mode text the page switched to.
        assertEquals(2, device("air", 1, 2).getInt("mode"));
    }

    @Test
    public void anAirConditionerCommandOverTheCloudShowsOnlyOnItsAreaPage() throws Exception {
        openDevicePages();
        GatewayStandIn.stop();   // the gateway keeps its states but takes no TCP/UDP: only the cloud reaches it
        MyService.deviceComm.setProtocol("HTTP");
        app.click(R.id.air_control_img);
        until(() -> app.texts().contains("26℃"));
        app.click(R.id.close_kongtiao);
        until(() -> airOn(0));
        assertEquals(1, device("air", 1, 2).getInt("status"));
        // Page 1 belongs to another area, and its switch must stay off, so the state is applied
        // only to the device's own area.
        assertFalse(airOn(1));
    }

    @Test
    public void aFreshAirCommandSendsModeAndFanInTheirPlaces() throws Exception {
        openDevicePages();
        MyService.deviceComm.setProtocol("HTTP");
        app.click(R.id.xin_feng_select);
        until(() -> app.texts().contains("过滤") && app.texts().contains("中速"));
        app.click(R.id.close_xinfeng);
        // The gateway's status is polled directly; once it reads 1, mode and fan must sit in their
        // own fields as 0 and 1, not swapped.
        until(() -> device("fresh", 1, 4).getInt("status") == 1);
        assertEquals(0, device("fresh", 1, 4).getInt("mode"));
        assertEquals(1, device("fresh", 1, 4).getInt("fan"));
    }

    @Test
    public void afterAFailedLoginTheDevicePagesOpenWithoutARoom() throws Exception {
        // No house is loaded after this login, yet the device pages must still open within the
        // 1000 ms run.
        MainfragmentActivityTest.logInWithAWrongPassword(app);
        app.click(R.id.card_smart_home);
        app.click(R.id.access_smart_home);
        assertTrue(app.run(1000) instanceof SmartHomeSecondActivity);
    }

    @Test
    public void leavingTheDevicePagesUploadsTheHouseConfig() throws Exception {
        openDevicePages();
        app.click(R.id.pull_down);
        app.run(1000);
        // The house config is uploaded while DeviceComm.busy is set, so the test waits for it to
        // clear before reading the saved config back.
        until(() -> !DeviceComm.busy);
        JSONObject house = MyService.deviceComm.loadConfig().getJSONObject("obj").getJSONObject("houseItem");
        assertTrue(house.has("fingerprintItems"));
    }
}
