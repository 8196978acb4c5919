/*
 * Exercises the home shell's tabs with the seed account. The servers run once for the whole class,
 * while AppServer's data is reset and the account logs in again before each test. The alarm tests
 * count and reach rows through rows and row, which skip the list's header, and they check
 * server-side effects through AppServer.alarm. pull fakes a swipe down to refresh a list, and back
 * returns to the previous screen by letting App pop the finishing activity.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.activity.DetailActivity;
import com.evnenex.jingruicenterpark.activity.DoorActivity;
import com.evnenex.jingruicenterpark.activity.ReadBaoJingActivity;
import com.evnenex.jingruicenterpark.activity.SmartHomeActivity;
import com.evnenex.jingruicenterpark.activity.WuYeDetailActivity;
import com.evnenex.jingruicenterpark.activity.WuYeTongZhiActivity;
import com.evnenex.jingruicenterpark.activity.WuYeTouSuActivity;
import com.evnenex.jingruicenterpark.maxwin.view.XListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import start.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home shell's tabs after logging in with the seed account: home page, alarms, property. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private final App app = new App();

    @BeforeClass
    public static void startStandIns() throws Exception {
        App.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        App.stopStandIns();
    }

    @Before
    public void logIn() {
        // Reset before each login so that deletions and read marks from one test do not change
        // counts the next test expects, such as the 10 first-page rows.
        AppServer.reset();
        app.logIn("13800000001", "jr123456");
    }

    @Test
    public void theHomePageShowsTheCommunityAndTheWeatherOfTheCityAskedAndItsCardsOpenTheirScreens() {
        // sc_environment of P0001 (its PM2.5 has a decimal), then the stand-in's figures for 上海, the city the queries ask for
        List<String> figures = List.of("24", "55%", "42.5", "45", "23℃", "65%");
        app.runUntil(() -> app.texts().containsAll(figures));
        // runUntil gives up after 10 s without failing, so the assert repeats the check and prints
        // every collected text if it fails.
        assertTrue(app.texts().toString(), app.texts().containsAll(figures));

        // Each card must open its screen within click's 300 ms run; back then allows 1500 ms for
        // the home shell to return before the next card is looked up.
        app.click(R.id.card_door);
        assertTrue(app.current() instanceof DoorActivity);
        back();
        app.click(R.id.card_smart_home);
        assertTrue(app.current() instanceof SmartHomeActivity);
        back();
        app.click(R.id.card_jiankong);
        assertTrue(app.current() instanceof DetailActivity);
    }

    @Test
    public void theAlarmListPagesAndStopsAtTheLastPage() {
        XListView list = alarms();
        // The first page holds 10 alarms; one press of the "more" footer loads the last 2, making
        // 12.
        assertEquals(10, rows(list));
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        // The footer's load-more view is found inside the list by its text.
        View more = found.get(0);
        more.performClick();
        app.runUntil(() -> rows(list) == 12);
        assertEquals(12, rows(list));

        // The shown-dialog count stands for requests sent: it must not grow when "more" is pressed
        // on the last page.
        int shown = ShadowDialog.getShownDialogs().size();
        more.performClick();
        app.run(1500);
        assertEquals("no request past the last page", shown, ShadowDialog.getShownDialogs().size());

        // A pull refresh reloads only the first page, so the list drops back from 12 to 10 rows.
        pull(list);
        app.runUntil(() -> rows(list) == 10);
        assertEquals(10, rows(list));
    }

    @Test
    public void openingAnAlarmMarksItReadOnTheServer() {
        XListView list = alarms();
        // Row 0 is alarm 12 on the server; its detail page must show its area, type and time.
        row(list, 0).performClick();
        app.run(500);
        assertTrue(app.current() instanceof ReadBaoJingActivity);
        assertTrue(app.texts().containsAll(List.of("客厅", "烟感报警", "2024-05-13 10:24:00")));

        app.click(R.id.back);
        app.run(1000);
        // Back on the list, the server's readSign for alarm 12 is "1" and the row's unread dot is
        // hidden.
        assertEquals("1", AppServer.alarm("12").get("readSign"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.circle_image).getVisibility());
    }

    @Test
    public void deletingAnAlarmFromItsRowRemovesItAndTheListOpensTheRightOne() {
        XListView list = alarms();
        ((ViewGroup) row(list, 0)).getChildAt(1).performClick();
        app.run(1000);
        // The row's second child deleted alarm 12: it is gone from the server, and the list holds
        // 9 rows.
        assertNull(AppServer.alarm("12"));
        assertEquals(9, rows(list));

        // After the delete, row 0 must open alarm 11, so the list's positions follow its data.
        row(list, 0).performClick();
        app.run(500);
        assertTrue(app.texts().contains("阳台"));
        app.click(R.id.back);
        app.run(1000);
        assertEquals("1", AppServer.alarm("11").get("readSign"));
    }

    @Test
    public void theComplaintCardAndTheNoticeListOpenTheirScreens() {
        app.click(R.id.wuye);
        ViewPager pager = app.current().findViewById(R.id.viewPager);
        // The property tab's pager is scanned for the page that has a click listener, and that
        // page is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        app.run(300);
        assertTrue(app.current() instanceof WuYeTouSuActivity);
        back();

        app.click(R.id.wuye_tongzhi);
        assertTrue(app.current() instanceof WuYeTongZhiActivity);
        XListView list = app.current().findViewById(R.id.xListView);
        pull(list);
        // The notice list fills only after a pull refresh; 2500 ms lets it load before the first
        // row's detail button is pressed.
        app.run(2500);
        row(list, 0).findViewById(R.id.wuye_xiangqing).performClick();
        app.run(300);
        assertTrue(app.current() instanceof WuYeDetailActivity);
    }

    private XListView alarms() {
        // Opens the alarm tab and gives the first page 1500 ms to load.
        app.click(R.id.baojing);
        app.run(1500);
        return app.current().findViewById(R.id.xListView_scan);
    }

    /** Rows of the list, without its header and footer. */
    private static int rows(XListView list) {
        // With 10 alarms loaded the adapter counts 12, so this returns 10.
        return list.getAdapter().getCount() - 2;
    }

    private static View row(XListView list, int position) {
        // Turns a data position into a child index: +1 skips the header, and subtracting the first
        // visible position allows for scrolling, so position 0 at the top is child 1.
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View list) {
        // All events share one timestamp; after the down at y 20, 19 moves of 20 pixels carry the
        // finger to y 400 before it is lifted.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private void back() {
        // Finishes the screen; the run lets App see it finishing, pop it and resume the screen
        // below.
        app.current().onBackPressed();
        app.run(1500);
    }
}
