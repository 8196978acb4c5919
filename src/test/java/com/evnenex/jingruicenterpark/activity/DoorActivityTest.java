package com.evnenex.jingruicenterpark.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.AppServer;
import start.App;
import start.LockStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorActivityTest {
    private final App app = new App();

    @BeforeClass
    public static void startStandIns() throws Exception {
        App.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        App.stopStandIns();
    }

    /** Logs in, opens the home page's door card, then its Bluetooth door screen. */
    private Activity doorDetail() {
        // Bluetooth LE is reported as present for the door screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        app.logIn("13800000001", "jr123456");
        app.click(R.id.card_door);
        app.click(R.id.access_door);
        return app.run(500);
    }

    /** Runs the main looper task by task (the flip passes through a face within one frame here) until the view shows; the lock's result comes on the screen's Bluetooth thread. */
    private boolean flipsTo(int id) throws InterruptedException {
        View view = app.current().findViewById(id);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // This waits up to 10 s of wall clock. The 1 ms sleep between tasks lets the screen's
        // Bluetooth thread post the lock's result.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !view.isShown(); Thread.sleep(1)) {
            main.runOneTask();
        }
        return view.isShown();
    }

    @Test
    public void aLockInRangeOpensAndTheScreenShowsSuccess() throws Exception {
        new LockStandIn("00:34:17:01:7E:00", 0x01, new byte[]{0x11, 0x11, 0x11, 0x11, 0x00, 0x00, 0x00, 0x10});
        assertTrue(doorDetail() instanceof DoorDetailActivity);
        app.click(R.id.open_door);

        assertTrue(flipsTo(R.id.open_success));
        assertEquals("打开成功", ShadowToast.getTextOfLatestToast());
    }

    /** Threads running the door screen's code. */
    private static long screenThreads() {
        // Counts the threads that, at this moment, have a door screen frame anywhere on their
        // stack.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(DoorDetailActivity.class.getName()))).count();
    }

    @Test
    public void noLockInRangeShowsNotFound() {
        long others = screenThreads(); // of door screens that earlier tests left open
        doorDetail();
        // another app's broadcast of the same action, without a type
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("LIGHT"));
        // The not-found toast must still come after that foreign broadcast.
        app.click(R.id.open_door);
        app.run(2000);

        assertEquals("未搜到设备", ShadowToast.getTextOfLatestToast());
        // closed, the screen leaves none of its threads running
        app.click(R.id.pull_down);
        app.run(500);
        assertEquals(others, screenThreads());
    }

    @Test
    public void afterAFailedLoginTheDoorScreensOpenWithoutARoom() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        MainfragmentActivityTest.logInWithAWrongPassword(app);
        app.click(R.id.card_door);
        app.click(R.id.access_door);
        app.click(R.id.open_door);
        app.click(R.id.remote_moshi);
        assertTrue(app.run(1000) instanceof DoorRemoteActivity);
    }

    /** The row of the current screen's door list that shows this door's name. */
    private View row(String name) {
        ListView list = app.current().findViewById(R.id.xListView_scan);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name_device);
            // contentEquals compares text of any CharSequence type, such as a Spanned.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // A name missing from the rows on screen fails the test.
        throw new AssertionError("no row " + name);
    }

    private String doorControl() {
        Map<String, String> done = AppServer.lastDoorControl();
        // These are deviceMac and deviceValue of the last door-control request the app server
        // received.
        return done.get("deviceMac") + " " + done.get("deviceValue");
    }

    @Test
    public void theRemoteListOpensADoorAndALiftFloorOnTheServer() throws Exception {
        doorDetail();
        app.click(R.id.remote_moshi);
        assertTrue(app.run(1000) instanceof DoorRemoteActivity);
        // The gate 小区大门 is listed under the type 其他.
        assertEquals("其他", ((TextView) row("小区大门").findViewById(R.id.first_txt)).getText().toString());

        row("1栋1单元门").findViewById(R.id.first_image).performClick();
        app.run(1000);
        assertEquals("00:34:17:01:7E:00 0", doorControl());
        assertEquals("门禁打开成功", ShadowToast.getTextOfLatestToast());

        // The user taps floor 5 in this lift's floor picker (the next row is another lift, floors 1-3).
        View lift = row("1栋1号电梯");
        lift.findViewById(R.id.second_iamge).performClick();
        app.run(300);
        GridView floors = ShadowDialog.getLatestDialog().findViewById(R.id.louceng_gridview);
        for (int i = 0; i < floors.getChildCount(); i++) {
            // Only floor cells already laid out in the grid are searched.
            if ("5".contentEquals(((TextView) floors.getChildAt(i).findViewById(R.id.txt_louceng)).getText())) {
                floors.getChildAt(i).performClick();
            }
        }
        app.run(300);
        // Opening the lift sends the floor picked above, 5, as its value.
        lift.findViewById(R.id.first_image).performClick();
        app.run(1000);
        assertEquals("00:34:17:01:7E:04 5", doorControl());
        assertEquals("电梯打开成功", ShadowToast.getTextOfLatestToast());
        // Scrolled to the end and back, the gate's row may get a one-button row's view.
        ListView list = app.current().findViewById(R.id.xListView_scan);
        // Three row heights down and back make the list recycle its row views.
        list.scrollListBy(3 * lift.getHeight());
        app.run(100);
        list.scrollListBy(-3 * lift.getHeight());
        app.run(100);
        // The gate's row keeps its second button even on a view recycled from a one-button row.
        assertEquals(View.VISIBLE, row("南门道闸").findViewById(R.id.second_iamge).getVisibility());
    }
}
