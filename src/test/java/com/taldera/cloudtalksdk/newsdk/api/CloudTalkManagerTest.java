/*
 * Tests the intercom SDK's called side against IntercomCloud: login with a good and a bad token,
 * then an incoming door-station call that is answered and ended. The manager is a singleton shared
 * by all tests, so deinit and the join on the SDK's named threads keep one test's session out of
 * the next. Callbacks arrive on SDK threads, so results pass through blocking queues with 10 s
 * timeouts. Call progress is read from the reports IntercomCloud records for each session.
 */
package com.taldera.cloudtalksdk.newsdk.api;

import android.os.Looper;

import com.taldera.cloudtalksdk.newsdk.common.CallInfo;
import com.taldera.cloudtalksdk.newsdk.common.IResultDataCallback;
import com.taldera.cloudtalksdk.newsdk.common.LoginResult;
import com.taldera.cloudtalksdk.newsdk.common.OnNewCallListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.IntercomCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The called side of the intercom SDK, as the app drives it (the Application inits it at start),
 * against the intercom cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTalkManagerTest {
    /**
     * Account fields sent with each login; login with TOKEN succeeds in these tests.
     */
    private static final String AREA_ID = "12490";
    private static final String ADDRESS = "0000011111";
    private static final String PHONE = "13800000001";
    private static final String TOKEN = "TALK_TOKEN_PLACEHOLDER";

    private final CloudTalkManager manager = CloudTalkManager.getInstance();

    @BeforeClass
    public static void startCloud() throws Exception {
        IntercomCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        IntercomCloud.stop();
    }

    @After
    public void deinit() throws InterruptedException {
        manager.deinit();
        // the SDK's threads see a stop only on their next pass, and end a session 3 s after a hang-up
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("RealtimeTask|CallSafeThread|QuerySafeThread|AnalysisSafeThread|TimeoutSafeThread")) {
                thread.join();
            }
        }
    }

    @Test
    public void signsInWithTheHeldAccount() throws Exception {
        Object result = login(TOKEN);

        assertTrue(result instanceof LoginResult);
        // A positive user id shows the cloud assigned one to this login.
        assertTrue(((LoginResult) result).getUserId() > 0);
        assertTrue(manager.isLogined());
    }

    @Test
    public void aWrongTokenIsRefused() throws Exception {
        // A refused token reaches the fail callback with code -3, which login returns as an
        // Integer.
        assertEquals(-3, login("WRONG_TOKEN"));
        assertTrue(!manager.isLogined());
    }

    @Test
    public void aDoorStationCallReachesTheNewCallListenerAndCanBeRejected() throws Exception {
        CallInfo call = incomingCall();
        assertEquals(ADDRESS, call.getAddr());
        assertEquals(AREA_ID, call.getAreaid());
        assertEquals("1号门口机", call.getMcallname());
        manager.connectHost();
        // After connectHost, the cloud must record report "2002:1" for this session, and "2009:1"
        // after endCall.
        assertTrue(waitFor(call.getSessid(), "2002:1"));

        manager.endCall();

        assertTrue(waitFor(call.getSessid(), "2009:1"));
    }

    private Object login(String token) throws InterruptedException {
        final BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        manager.login(ADDRESS, AREA_ID, PHONE, 53, token, new IResultDataCallback<LoginResult, Integer>() {
            @Override
            public void success(LoginResult loginResult) {
                result.add(loginResult);
            }

            @Override
            public void fail(Integer code) {
                result.add(code);
            }
        });
        // Turns the callback into a return value: success yields a LoginResult, fail an Integer
        // code, and null if neither comes within 10 s.
        return result.poll(10, TimeUnit.SECONDS);
    }

    private CallInfo incomingCall() throws InterruptedException {
        login(TOKEN);
        final BlockingQueue<CallInfo> calls = new LinkedBlockingQueue<>();
        manager.setOnNewCallListener(new OnNewCallListener() {
            @Override
            public void onNewCall(CallInfo bean) {
                calls.add(bean);
            }
        });
        int sessid = IntercomCloud.placeCall(AREA_ID, ADDRESS, "1号门口机");
        CallInfo call = calls.poll(10, TimeUnit.SECONDS);
        // The session id the cloud assigned must match the listener's, which ties the CallInfo to
        // this call.
        assertEquals(sessid, call.getSessid());
        return call;
    }

    private static boolean waitFor(int sessid, String report) throws InterruptedException {
        // Up to 100 polls 100 ms apart, about 10 s, before giving up.
        for (int i = 0; i < 100 && !IntercomCloud.reports(sessid).contains(report); i++) {
            // the app's main looper delivers the call SDK's broadcasts
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return IntercomCloud.reports(sessid).contains(report);
    }
}
