/*
 * Drives sign-in, sign-out and forced logout from the app's launch, and checks what each leaves
 * behind: the current screen, the files in the app's private storage, and whether the intercom
 * manager is signed in. The static helpers login and logInWithAWrongPassword are also called from
 * other test classes to reach a logged-in or failed-login state. The intercom manager is a
 * singleton that outlives each test, so signOut logs it out after every test.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.fragment.BaoJingFragment;
import com.evnenex.jingruicenterpark.fragment.MineFragment;
import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import start.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in from the login screen, the home shell, log out: from the app's start, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainfragmentActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Started once for the class; each test then starts from the app's launch with its own
        // driver.
        App.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        App.stopStandIns();
    }

    @After
    public void signOut() {
        // The intercom sign-in is process state that survives between tests, so it is cleared
        // after each one.
        CloudTalkManager.getInstance().logout();
    }

    /** From the app's start: the account typed on the login screen, login pressed (the driver allows the permissions the home shell asks for). */
    public static App login(String phone, String password) {
        App app = new App();
        app.logIn(phone, password);
        // App.logIn can return before the intercom sign-in finishes; waiting on isLogined keeps
        // callers from placing calls too early.
        app.runUntil(() -> CloudTalkManager.getInstance().isLogined());
        // the intercom's call listener is set on the main thread after the sign-in
        app.run(500);
        return app;
    }

    /** From the app's start: a wrong password typed and login pressed, until the app has said so. */
    public static void logInWithAWrongPassword(App app) {
        app.launch();
        // 3.5 s of app time passes before typing, so the login fields are on screen.
        app.run(3500);
        app.type(R.id.edit_phone, "13800000001");
        app.type(R.id.edit_password, "wrong-pass");
        app.click(R.id.btn_login);
        // Any toast ends the wait; the caller checks its text.
        app.runUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void loginOpensTheHomeShellSignedIn() {
        App app = login("13800000001", "jr123456");

        assertTrue(app.current() instanceof MainfragmentActivity);
        // fileList gives no fixed order, so the names are sorted before comparing; these three
        // files are what a successful login writes.
        assertEquals(Arrays.asList("mcInfo.bin", "project.bin", "room.bin"), sorted(app.current().fileList()));
        assertTrue(CloudTalkManager.getInstance().isLogined());
        app.click(R.id.mine);
        app.runUntil(() -> app.texts().contains("张明"));
        assertTrue(app.texts().contains("张明"));
    }

    @Test
    public void aWrongPasswordShowsTheLoginFailure() {
        App app = new App();
        logInWithAWrongPassword(app);

        assertEquals("登录失败，账号未注册", ShadowToast.getTextOfLatestToast());
        // A failed login must write no files.
        assertEquals(0, app.current().fileList().length);
    }

    @Test
    public void logoutInTheSettingsReturnsToLoginAndSignsOut() {
        App app = login("13800000001", "jr123456");
        app.click(R.id.mine);
        app.click(R.id.wode_setting);

        app.click(R.id.quit);

        assertTrue(app.current() instanceof LoginActivity);
        assertEquals(0, app.current().fileList().length);
        assertFalse(CloudTalkManager.getInstance().isLogined());
    }

    @Test
    public void anAccountLoggedInElsewhereIsLoggedOutHere() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The device id set here is the one the app reports when it logs in.
        shadowOf(phone).setDeviceId("860000000000001");
        App app = login("13800000001", "jr123456");
        // the server now holds another phone for the account; it asks on the next return to the home shell
        shadowOf(phone).setDeviceId("860000000000002");
        app.click(R.id.mine);
        app.click(R.id.wode_setting);
        // Back from the settings returns to the home shell, which starts the check.
        app.click(R.id.back);
        // the app's "logged in elsewhere" dialog
        BooleanSupplier asked = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.checkbutton_id) != null;
        // The dialog is recognised by its confirm button id, since another dialog may be the
        // latest one.
        app.runUntil(asked);
        assertTrue(asked.getAsBoolean());

        ShadowDialog.getLatestDialog().findViewById(R.id.checkbutton_id).performClick();
        app.run(500);

        assertTrue(app.current() instanceof LoginActivity);
        assertEquals(0, app.current().fileList().length);
        // Confirming must clear the saved files and the intercom sign-in, as a normal logout does.
        assertFalse(CloudTalkManager.getInstance().isLogined());
    }

    /** The home shell's tab that shows. */
    private static Fragment tab(App app) {
        // The shell keeps its tabs in content_frame and hides or shows them, so the fragment that
        // is not hidden is the visible tab; null if none is.
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content_frame && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void anAlarmNotificationOpensTheAlarmsOnceNotOnEachReturn() {
        Bundle notice = new Bundle();
        notice.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "报警");
        notice.putString(JPushInterface.EXTRA_ALERT, "客厅烟感报警");
        Context context = RuntimeEnvironment.getApplication();
        App app = new App();
        // The alarm's title and text ride on the launch intent under "launchBundle", and the app
        // should open the alarm tab once the login succeeds.
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).putExtra("launchBundle", notice), -1);
        app.run(3500);
        app.type(R.id.edit_phone, "13800000001");
        app.type(R.id.edit_password, "jr123456");
        app.click(R.id.btn_login);
        // The shell must reach the alarm tab on its own after the login.
        app.runUntil(() -> tab(app) instanceof BaoJingFragment);
        assertTrue(tab(app) instanceof BaoJingFragment);

        app.click(R.id.mine);
        app.click(R.id.wode_setting);
        app.click(R.id.back);
        app.run(500);
        // Returning from the settings must show the tab left from, not the alarm tab again, so the
        // notification is acted on once.
        assertTrue(tab(app) instanceof MineFragment);
    }

    private static java.util.List<String> sorted(String[] names) {
        // Sorts the caller's array in place and returns a list backed by that array.
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
