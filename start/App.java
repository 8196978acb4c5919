package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.R;

import standin.AppServer;
import standin.GatewayCloudStandIn;
import standin.GatewayStandIn;
import standin.IntercomCloud;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, under Robolectric: starts the stand-in servers, starts the manifest's launcher
 * activity, lets the main looper run, starts the activities the app asks for (with their results),
 * allows the permissions they ask for, and tells what each screen shows.
 */
public class App {
    /**
     * Kept in step with requestCodes: the same index holds an activity and its request code, -1
     * when it was not started for a result.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shots;
    /**
     * The request already granted. getLastRequestedPermission keeps returning it, so each request
     * is answered once.
     */
    private ShadowActivity.PermissionsRequest answered;

    public static void startStandIns() throws Exception {
        AppServer.start();
        IntercomCloud.start();
        GatewayStandIn.start();
        GatewayCloudStandIn.start();
    }

    public static void stopStandIns() {
        GatewayCloudStandIn.stop();
        GatewayStandIn.stop();
        IntercomCloud.stop();
        AppServer.stop();
    }

    /** Starts the activity the manifest names as launcher. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // -1: the launcher is not started for a result.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
    }

    public Activity start(Intent intent, int requestCode) {
        // the phone's Wi-Fi lease, which Robolectric leaves unset (the gateway.host setting names the gateway)
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        if (!stack.isEmpty()) {
            // The activity underneath pauses and stops, as when another activity covers it.
            top().pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            // The intent names a class that is not on the classpath.
            throw new IllegalStateException(e);
        }
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets the app run for the given time: the main looper, the network threads, started and finished activities. */
    public Activity run(long millis) {
        // Each pass advances the main looper's clock by 50 ms, and the 5 ms real sleep gives the
        // network threads time. For example, run(300) is 6 passes, about 30 ms of real time.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            step();
        }
        return current();
    }

    private void step() {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = current();
        allowPermissions(activity);
        // Robolectric records a start in the application's list, and a start from an activity
        // also in that activity's list with its request code: take it from both.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        int requestCode = -1;
        // The same Intent object in both lists means it was started for a result, so its request
        // code is taken.
        if (next != null && forResult != null && forResult.intent == next) {
            requestCode = shadow.getNextStartedActivityForResult().requestCode;
        }
        // getNextStartedActivity has already removed it, so an implicit intent that resolves to
        // nothing is dropped.
        if (next != null && next.getComponent() == null) {
            next.setComponent(resolve(next));
        }
        boolean finishing = activity.isFinishing();
        if (next != null && next.getComponent() != null) {
            // An activity that finishes while starting another is destroyed without passing back a
            // result.
            if (finishing) {
                stack.remove(stack.size() - 1).destroy();
                requestCodes.remove(requestCodes.size() - 1);
            }
            start(next, requestCode);
        } else if (finishing) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int doneRequestCode = requestCodes.remove(requestCodes.size() - 1);
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                // A result is passed back only when the finished activity was started with a
                // request code of 0 or more.
                if (doneRequestCode >= 0) {
                    shadowOf(current()).receiveResult(done.get().getIntent(),
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                // The activity now on top comes back to the front.
                top().restart().resume();
            }
        }
    }

    /** The user allows what the activity asks for in the system's permission dialog. */
    private void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all 0, which is PERMISSION_GRANTED for every permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    private ComponentName resolve(Intent intent) {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Null when no activity matches the intent.
        return info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Lets the app run until the condition holds (the servers answer on the app's network threads), 10 s at most. */
    public boolean runUntil(BooleanSupplier condition) {
        // t counts looper time. Each run(100) sleeps only about 10 ms of real time, so 10 s of app
        // time takes about 1 s or more.
        for (int t = 0; t < 10000 && !condition.getAsBoolean(); t += 100) {
            run(100);
        }
        return condition.getAsBoolean();
    }

    /** From the launcher: the account typed on the login screen, login pressed, until the home shell has logged in. */
    public Activity logIn(String account, String password) {
        launch();
        // Gives the launcher 3.5 s of looper time before the login fields are looked up.
        run(3500);
        type(R.id.edit_phone, account);
        type(R.id.edit_password, password);
        click(R.id.btn_login);
        // Login counts as done once project.bin is stored locally.
        runUntil(() -> Dao.getLocal("project.bin") != null);
        return current();
    }

    /** Clicks a view of the current screen by id, then lets the app run a moment. */
    public Activity click(int id) {
        // An id missing from the current screen gives null here, and the click throws.
        View view = current().findViewById(id);
        view.performClick();
        return run(300);
    }

    public void type(int id, String text) {
        ((TextView) current().findViewById(id)).setText(text);
    }

    /** The texts a user sees on the current screen, its dialog and its latest toast, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint, so the hint is what the user sees.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Prints the current screen's texts and writes its screenshot under target/screens. */
    public void show() throws Exception {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts()) {
            System.out.println("   " + text);
        }
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, and createBitmap throws on 0, hence at least 1 × 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example "03-LoginActivity.png". The counter keeps the files in screen order.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot: " + file);
    }
}
