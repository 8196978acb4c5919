/*
 * Follows the launcher path: the splash screen comes first and gives way to the login screen
 * within 3.5 s of looper time. Pressing login with the phone field empty must show the empty-phone
 * toast.
 */
package com.evnenex.jingruicenterpark.activity;

import com.evnenex.jingruicenterpark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theLauncherShowsTheSplashThenTheLoginScreen() {
        App app = new App();
        assertTrue(app.launch() instanceof SplashActivity);
        assertTrue(app.run(3500) instanceof LoginActivity);

        app.click(R.id.btn_login);

        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
