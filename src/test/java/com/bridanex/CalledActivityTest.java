package com.bridanex;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.activity.LoginActivity;
import com.evnenex.jingruicenterpark.activity.MainfragmentActivity;
import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.IntercomCloud;
import start.App;

import static com.evnenex.jingruicenterpark.activity.MainfragmentActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A door-station call to the logged-in app: the intercom cloud stand-in places it and plays the door station. */
@RunWith(RobolectricTestRunner.class)
public class CalledActivityTest {
    // the house of the seed account's intercom data (mcInfo)
    private static final String AREA_ID = "12490";
    private static final String ADDRESS = "0000011111";

    @BeforeClass
    public static void startStandIns() throws Exception {
        App.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        App.stopStandIns();
    }

    /**
     * Logging out after each test keeps one test's session out of the next login.
     */
    @After
    public void signOut() {
        CloudTalkManager.getInstance().logout();
    }

    /** Logs in, lets the door station call and answers once the call screen rings; returns the session id. */
    private static int answered(App app) {
        int sessid = IntercomCloud.placeCall(AREA_ID, ADDRESS, "1号门口机");
        app.runUntil(() -> app.current() instanceof CalledActivity);
        // the window manager shows the call screen (the driver leaves windows hidden, which stops its call clock)
        app.current().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        assertTrue(app.texts().contains("接听"));
        app.click(R.id.btnAnswerCall);
        // Wait on what the cloud received, because the app sends its reports from its own threads.
        app.runUntil(() -> IntercomCloud.reports(sessid).contains("2016:1"));
        return sessid;
    }

    @Test
    public void aCallRingsAndOpensTheDoorOnceAnswered() {
        App app = login("13800000001", "jr123456");
        int sessid = answered(app);

        app.click(R.id.btnUnlock);

        app.runUntil(() -> IntercomCloud.reports(sessid).contains("2003:1"));
        List<String> commands = IntercomCloud.openLockCommands();
        assertEquals("{\"action\":\"TALDERA_CMD_REQUEST_OPEN_LOCK\",\"sessionId\":" + sessid + "}", commands.get(commands.size() - 1));
        // the phone buzzes when the door station reports the door open
        assertEquals(300, shadowOf((Vibrator) app.current().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void anAnsweredCallOutlastsTheRingingLimitUntilHungUp() {
        App app = login("13800000001", "jr123456");
        int sessid = answered(app);
        // 70 s of app time passes the ringing limit, and the answered call must stay open through
        // it.
        app.run(70000);
        assertTrue(app.current() instanceof CalledActivity);
        AudioManager audio = (AudioManager) app.current().getSystemService(Context.AUDIO_SERVICE);

        app.click(R.id.btnHangupCall);

        app.runUntil(() -> IntercomCloud.reports(sessid).contains("2007:1"));
        // the call is ended once: the SDK's session threads (real time) see the end, and report no second end
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; ) {
            // Each pass also moves the app's clock, so main-thread work can follow what those
            // threads do.
            app.run(100);
        }
        // Both report kinds are counted together, and exactly one of them must reach the cloud.
        assertEquals(1, IntercomCloud.reports(sessid).stream().filter(r -> r.startsWith("2007:") || r.startsWith("2009:")).count());
        assertTrue(app.current() instanceof MainfragmentActivity);
        // the closed call screen turns the speaker off
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void aCallAfterLogoutDoesNotRing() {
        App app = login("13800000001", "jr123456");
        app.click(R.id.mine);
        app.click(R.id.wode_setting);
        app.click(R.id.quit);

        // After logout the cloud cannot place the call, so it returns -1.
        assertEquals(-1, IntercomCloud.placeCall(AREA_ID, ADDRESS, "1号门口机"));
        // 3 s is enough for a call that did ring to open its screen.
        app.run(3000);
        assertTrue(app.current() instanceof LoginActivity);
    }
}
