package start;

import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the app from its launcher activity, with the stand-ins on this
 * machine. Given -Daccount and -Dpassword it logs in and shows the home screen; without them it
 * presses login with the phone field empty.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        App.startStandIns();
        try {
            App app = new App();
            app.launch();
            app.show();
            // 3.5 s of looper time, as in App.logIn, before the login screen is used.
            app.run(3500);
            app.show();
            String account = System.getProperty("account", "");
            if (account.isEmpty()) {
                app.click(R.id.btn_login);
            } else {
                app.type(R.id.edit_phone, account);
                app.type(R.id.edit_password, System.getProperty("password", ""));
                app.click(R.id.btn_login);
                app.runUntil(() -> Dao.getLocal("project.bin") != null);
                // Two more seconds, so the home screen fills in before the last screenshot.
                app.run(2000);
            }
            app.show();
        } finally {
            // In finally, so the servers stop even when a step throws.
            App.stopStandIns();
        }
    }
}
