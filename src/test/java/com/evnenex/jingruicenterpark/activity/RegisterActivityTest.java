/*
 * Walks the phone-number flows from the login screen: registering with an SMS code and a scanned
 * room number, resetting a forgotten password, and changing the password from inside the app.
 * Helpers type the phone and wait for the code the SMS SDK recorded, fill the four code boxes, and
 * read the current screen's visibility or popup text. Each flow ends by logging in and checking
 * both the home shell and the saved loginflag preference. One test stops the app server to prove a
 * check happens before any request, and restarts it in finally so the other tests still reach it.
 */
package com.evnenex.jingruicenterpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;
import com.evnenex.jingruicenterpark.base.BaseActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.smssdk.SMSSDK;
import standin.AppServer;
import standin.CameraStandIn;
import start.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register, forgotten password and change password, from the login screen, against the app-server and SMS stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * A new driver per test, each starting again from the launch or a login.
     */
    private final App app = new App();

    @BeforeClass
    public static void startStandIns() throws Exception {
        App.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        App.stopStandIns();
    }

    // a screen that a test leaves open keeps its SMS handler
    @After
    public void forgetSmsHandlers() {
        // Runs after every test, pass or fail, so the next test's screen alone receives SMS
        // events.
        SMSSDK.unregisterAllEventHandler();
    }

    private void login(int link) {
        app.launch();
        // Waits 3.5 s of app time so the login screen and its links are up before the click.
        app.run(3500);
        // link is the id of a login-screen text such as txt_register or txt_forget_password.
        app.click(link);
    }

    // on the register or forgotten-password screen: the phone, then the code that the SMS stand-in sent
    private void phone(String phone) {
        app.type(R.id.edit_phone, phone);
        app.click(R.id.btn_phone);
        // Waits until the SDK has recorded a code sent to this number under country code "86";
        // tests read the code back the same way.
        app.runUntil(() -> SMSSDK.getSentCode("86", phone) != null);
    }

    // the four code boxes, one digit each, as the user moves from box to box
    private void typeCode(String code) {
        int[] boxes = {R.id.edit_ver_1, R.id.edit_ver_2, R.id.edit_ver_3, R.id.edit_ver_4};
        // substring(i, i + 1) for i up to 3 needs a code of at least four characters, or it
        // throws.
        for (int i = 0; i < 4; i++) {
            app.current().findViewById(boxes[i]).requestFocus();
            app.type(boxes[i], code.substring(i, i + 1));
        }
        // Gives the screen time to check the whole code before the caller looks at the result.
        app.run(500);
    }

    private boolean shown(int id) {
        return app.current().findViewById(id).getVisibility() == View.VISIBLE;
    }

    // drawn as Android's ViewGroup draws a child: visible, or still holding an animation
    private boolean drawn(int id) {
        View view = app.current().findViewById(id);
        // A view that is hiding with an animation still counts, so a hidden section passes only
        // once its animation is cleared.
        return view.getVisibility() == View.VISIBLE || view.getAnimation() != null;
    }

    // the screen's message popup, as last shown
    private String popText() {
        // The cast needs the current screen to extend BaseActivity; the text is whatever the popup
        // showed last.
        return ((TextView) ((BaseActivity) app.current()).popDialog.findViewById(R.id.gantan_txt)).getText().toString();
    }

    private boolean loggedIn() {
        // Both must hold: the home shell is current and the saved flag is true, which defaults to
        // false when never written.
        return app.current() instanceof MainfragmentActivity && (boolean) SharedPreferencesUtil.getData(app.current(), "loginflag", false);
    }

    @Test
    public void registerThenTheNewAccountLogsIn() throws Exception {
        login(R.id.txt_register);
        phone("13900000001");
        typeCode(SMSSDK.getSentCode("86", "13900000001"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // copyOf cuts the key's bytes to 16 or pads them with zeros to 16, giving an AES-128 key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        // The room number is encrypted and Base64-encoded, then handed to the camera so the
        // screen's scan reads it.
        CameraStandIn.show(Base64.getEncoder().encodeToString(cipher.doFinal("001-01-0102".getBytes(StandardCharsets.UTF_8))));
        app.current().findViewById(R.id.erweima_check).performClick();
        app.run(500);
        // The scan must decode back to the plain room number in the field.
        assertEquals("001-01-0102", ((TextView) app.current().findViewById(R.id.edit_checkroom)).getText().toString());
        app.click(R.id.btn_checkroom);
        // Checking the room opens the set-password section.
        app.runUntil(() -> shown(R.id.set_login_password));
        app.type(R.id.edit_password, "new12345");
        app.click(R.id.btn_password);
        app.runUntil(() -> shown(R.id.login_pass));
        app.click(R.id.btn_login);
        app.runUntil(this::loggedIn);
        assertTrue(loggedIn());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheCorrectedBoxIsTaken() {
        login(R.id.txt_register);
        phone("13900000002");
        String sent = SMSSDK.getSentCode("86", "13900000002");
        // The fourth digit of the sent code; the wrong code ends in "9" unless that is right, then
        // in "0", so it always differs: for "4829" the boxes get "4820".
        String last = sent.substring(3);
        typeCode(sent.substring(0, 3) + (last.equals("9") ? "0" : "9"));
        assertEquals("验证码不正确", popText());
        // The wrong code keeps the verify section up and does not reach the room step.
        assertTrue(shown(R.id.line_verify) && !shown(R.id.line_checkroom_num));
        // the user types the last digit again, over the wrong one
        app.current().findViewById(R.id.edit_ver_4).requestFocus();
        app.type(R.id.edit_ver_4, last);
        // Only the fourth box is typed again; the screen must recheck the code with the first
        // three digits kept.
        app.runUntil(() -> shown(R.id.line_checkroom_num));
        assertTrue(shown(R.id.line_checkroom_num));
    }

    @Test
    public void aTooShortPasswordIsRefusedBeforeAnyPost() throws Exception {
        // With the server stopped, only a check made before any request can give the toast below.
        AppServer.stop(); // a post would show "网络连接超时"
        try {
            login(R.id.txt_forget_password);
            phone("13800000002");
            typeCode(SMSSDK.getSentCode("86", "13800000002"));
            app.type(R.id.edit_password, "12345");
            app.click(R.id.btn_password);
            app.run(1000);
            // Five characters is below the six the screen needs.
            assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
            assertTrue(shown(R.id.set_login_password));
        } finally {
            // Restarted even on failure, since the servers are shared by the whole class.
            AppServer.start();
        }
    }

    @Test
    public void forgottenPasswordThenTheNewPasswordLogsIn() {
        login(R.id.txt_forget_password);
        phone("13800000002");
        // The popup must confirm the code was sent before it is typed.
        assertEquals("验证码已发送", popText());
        typeCode(SMSSDK.getSentCode("86", "13800000002"));
        app.type(R.id.edit_password, "reset777");
        app.click(R.id.btn_password);
        app.runUntil(() -> shown(R.id.login_pass));
        // An extra 600 ms lets the hiding animations end, so drawn sees the final state.
        app.run(600);
        assertFalse(drawn(R.id.line_phone) || drawn(R.id.line_verify) || drawn(R.id.set_login_password));
        app.click(R.id.btn_login);
        app.runUntil(this::loggedIn);
        assertTrue(loggedIn());
    }

    // the change-password screen (opened from the account screen), old and new password typed and confirmed
    private void changePassword(String old) {
        // Started from whatever screen is current, with no trip through the account screen.
        app.start(new Intent(app.current(), ChangePasswordActivity.class), -1);
        app.type(R.id.edit_password_old, old);
        app.click(R.id.new_pass_next);
        app.type(R.id.edit_password_new, "changed1");
        app.type(R.id.edit_password_again, "changed1");
        app.click(R.id.new_password_confirm);
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndTakesTheRightOne() {
        app.logIn("13800000001", "jr123456");
        assertTrue(loggedIn());
        changePassword("wrong999");
        // Waits for this exact text, since an earlier toast may still be the latest.
        app.runUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        // Back closes the change screen, so the next attempt starts a fresh one.
        app.click(R.id.back);
        changePassword("jr123456");
        app.runUntil(() -> app.current() instanceof ChangePaasswordSuccessActivity);
        // Confirming on the success screen must land on the logged-in home shell.
        app.click(R.id.new_password_confirm);
        app.runUntil(this::loggedIn);
        assertTrue(loggedIn());
    }

    @Test
    public void theSmsCodeScreenOpenedAgainLeadsToOneNewPasswordScreen() {
        app.logIn("13800000001", "jr123456");
        app.start(new Intent(app.current(), ChangePasswordActivity.class), -1);
        app.click(R.id.phone_verrify_pass);
        // Back and then the SMS-code button again, so that screen is opened twice.
        app.click(R.id.back);
        app.click(R.id.phone_verrify_pass);
        app.runUntil(() -> SMSSDK.getSentCode("86", "13800000001") != null);
        app.type(R.id.edit_password, SMSSDK.getSentCode("86", "13800000001"));
        app.click(R.id.verify_pass_next);
        app.runUntil(() -> app.current() instanceof VerifiChangeNewPasswordActivity);
        app.click(R.id.back);
        // Back from the new-password screen lands on the change screen, proving only one
        // new-password screen was stacked.
        assertTrue(app.current() instanceof ChangePasswordActivity);
    }
}
