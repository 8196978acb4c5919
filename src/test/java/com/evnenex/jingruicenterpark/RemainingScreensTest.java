/*
 * Drives the app's screens one at a time through the App driver, against servers started once for
 * the class, and checks each screen's list, dialog, click or closing. Most tests start a screen by
 * intent with open, which returns whatever activity is current after 300 ms of app time. The
 * server test logs in first and puts a local relay between the app and its API base, so it can
 * read the raw reply. The API base is shared state, so that test restores it in a finally block
 * and later tests reach the server directly.
 */
package com.evnenex.jingruicenterpark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evnenex.jingruicenterpark.Test.TestActivity;
import com.evnenex.jingruicenterpark.Utils.ApiHelper;
import com.evnenex.jingruicenterpark.activity.AnimationActivity;
import com.evnenex.jingruicenterpark.activity.CallActivity;
import com.evnenex.jingruicenterpark.activity.ForgetPasswordActivity;
import com.evnenex.jingruicenterpark.activity.Slide_Main_New_Activity;
import com.evnenex.jingruicenterpark.activity.TalkDetailActivity;
import com.evnenex.jingruicenterpark.activity.WuYeTongZhiActivity;
import com.evnenex.jingruicenterpark.fragment.ConfigDialogFragment;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver, while
     * the servers are static and shared by the whole class.
     */
    private final App app = new App();

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once here and stopped after the last test, so all tests share the same server
        // data.
        App.startStandIns();
    }

    @AfterClass
    public static void stopServers() {
        App.stopStandIns();
    }

    private Activity open(Class<? extends Activity> screen) {
        app.start(new Intent(RuntimeEnvironment.getApplication(), screen), -1);
        // The returned activity may not be screen if screen opens another one within the 300 ms.
        return app.run(300);
    }

    private Activity logIn() {
        return app.logIn("13800000001", "jr123456");
    }

    @Test
    public void cardListShowsFourPicturesThatTakeClicks() {
        RecyclerView list = (RecyclerView) open(MainActivity.class).findViewById(R.id.rv_frag_card);
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 0 is already laid out, so findViewByPosition returns its view rather than null.
        ImageView first = (ImageView) list.getLayoutManager().findViewByPosition(0);
        assertNotNull(first.getDrawable());
        // performClick returns true only when a click listener ran, so this proves the picture
        // takes taps.
        assertTrue(first.performClick());
    }

    @Test
    public void slideMenuOpensThePropertyCards() {
        assertTrue(open(Slide_Main_New_Activity.class) instanceof Slide_Main_New_Activity);
        Activity cards = app.click(R.id.wuye);
        // Written in full because the unqualified MainActivity in this package is the card-list
        // screen.
        assertTrue(cards instanceof com.evnenex.jingruicenterpark.viewpagercards.MainActivity);
        assertEquals(3, ((ViewPager) cards.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(app.texts().containsAll(Arrays.asList("物业缴费", "物业投诉")));
    }

    @Test
    public void animationSheetClearAllClosesTheScreen() {
        open(AnimationActivity.class);
        app.click(R.id.clearall);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(app.texts().containsAll(Arrays.asList("清除全部", "取消")));
        // The sheet has its own view with the clearall id; the screen's view with that id only
        // opened the sheet, so this click must go through the dialog.
        sheet.findViewById(R.id.clearall).performClick();
        assertTrue(app.current().isFinishing());
    }

    @Test
    public void passwordScreenClosesOnItsBackArrow() {
        open(ForgetPasswordActivity.class).findViewById(R.id.back).performClick();
        assertTrue(app.current().isFinishing());
    }

    @Test
    public void noticeListLoadsMoreBeforeAnyRefresh() {
        XListView list = (XListView) open(WuYeTongZhiActivity.class).findViewById(R.id.xListView);
        // the footer's "查看更多"
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        // The adapter count includes the header and footer rows, so the count minus 2 is the
        // number of notices; one load-more before any refresh must reach 40.
        app.runUntil(() -> list.getAdapter().getCount() - 2 == 40);
        assertEquals(40, list.getAdapter().getCount() - 2);
    }

    @Test
    public void talkCentreOpensTheCallScreen() {
        open(TalkDetailActivity.class);
        app.click(R.id.talk_enter);
        assertTrue(app.texts().containsAll(Arrays.asList("中心0", "中心3")));
        // The centre list is in the dialog that talk_enter opened, not in the activity.
        ListView centres = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mListView_device);
        // Index 2 is the third centre row; picking it must move to the call screen.
        shadowOf(centres).performItemClick(2);
        assertTrue(app.run(300) instanceof CallActivity);
    }

    @Test
    public void testScreenGetsTheFamilyFromTheServer() throws Exception {
        logIn();
        // a relay in front of the app server keeps what the server answered
        final String server = ApiHelper.api;
        final StringBuilder reply = new StringBuilder();
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", ex -> {
            // Drops the five characters of "/api/" from the path and appends the rest to the real
            // base, so "/api/x" goes to server + "x".
            HttpURLConnection c = (HttpURLConnection) new URL(server + ex.getRequestURI().getPath().substring(5)).openConnection();
            // With output enabled, HttpURLConnection sends the forwarded request as a POST that
            // carries the app's body.
            c.setDoOutput(true);
            try (InputStream in = ex.getRequestBody(); OutputStream out = c.getOutputStream()) {
                out.write(in.readAllBytes());
            }
            byte[] body = c.getInputStream().readAllBytes();
            // The reply is kept as UTF-8 text for the assertion and also passed on unchanged to
            // the app.
            reply.append(new String(body, "UTF-8"));
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        relay.start();
        // Points the app at the relay; the "/api/" suffix is what the handler strips again.
        ApiHelper.api = "http://127.0.0.1:" + relay.getAddress().getPort() + "/api/";
        try {
            open(TestActivity.class);
            app.run(1000);
        } finally {
            // Restored even when the screen throws, so later tests reach the server directly.
            ApiHelper.api = server;
            relay.stop(0);
        }
        // The reply is also the assertion message, so a failure shows what the server sent.
        assertTrue(reply.toString(), reply.toString().contains("\"result\":\"100\"") && reply.toString().contains("familyList"));
    }

    @Test
    public void configDialogKeepsItsMessageAndClosesOnBack() throws Exception {
        Activity host = open(CallActivity.class);
        // Counted down by the callback given to newInstance; the await below fails if it has not
        // run within two seconds.
        final CountDownLatch dismissed = new CountDownLatch(1);
        ConfigDialogFragment dialog = ConfigDialogFragment.newInstance(host, "设置", "消息", dismissed::countDown);
        dialog.show(host.getFragmentManager(), "config");
        app.run(100);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("消息", dialog.getArguments().getString("message"));
        Dialog shown = dialog.getDialog();
        shown.findViewById(R.id.back).performClick();
        app.run(100);
        assertFalse(shown.isShowing());
        // Closing with back must also remove the fragment from the platform fragment manager, not
        // only hide its dialog.
        assertNull(host.getFragmentManager().findFragmentByTag("config"));
        assertTrue(dismissed.await(2, TimeUnit.SECONDS));
    }
}
