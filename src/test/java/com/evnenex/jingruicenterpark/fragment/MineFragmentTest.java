/*
 * Tests the "mine" tab end to end. Each test logs in from the launcher and opens the tab, then
 * edits the address, adds and removes a family member, or checks for an update. It confirms both
 * what the screens show and what was saved or sent. family reads the member count shown on the
 * tab, checked before and after the member changes. The servers start once for the class, and the
 * member test ends with the count it began with.
 */
package com.evnenex.jingruicenterpark.fragment;

import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.evnenex.jingruicenterpark.Dao.AccountInfo;
import com.evnenex.jingruicenterpark.Dao.Dao;
import com.evnenex.jingruicenterpark.R;
import com.evnenex.jingruicenterpark.Utils.SharedPreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab from the app's start, logged in as the owner 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final App app = new App();

    @BeforeClass
    public static void startStandIns() throws Exception {
        App.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        App.stopStandIns();
    }

    private void openMineTab() {
        app.logIn("13800000001", "jr123456");
        app.click(R.id.mine);
        app.run(1000);
    }

    private String family() {
        return ((TextView) app.current().findViewById(R.id.family_txt)).getText().toString();
    }

    @Test
    public void aNewAddressShowsAfterTheReload() {
        openMineTab();
        app.click(R.id.wode_yuanjiao);
        app.run(1000);
        app.click(R.id.address_rel);
        app.type(R.id.edit_dizhi, "2栋3单元0303");
        app.click(R.id.bancun);
        app.run(1000);
        assertTrue(app.texts().contains("2栋3单元0303"));
        app.click(R.id.back);
        app.run(1000);
        // The new address is also checked in the account saved locally under account.bin, not only
        // on screen.
        assertEquals("2栋3单元0303", ((AccountInfo) Dao.getLocal("account.bin")).address);
    }

    @Test
    public void aFamilyMemberIsAddedThenDeleted() {
        openMineTab();
        // The seed account starts with one family member.
        assertEquals("1", family());
        app.click(R.id.home_member);
        app.run(1000);
        // no home gateway account: the member goes straight to the server
        SharedPreferencesUtil.saveData(app.current(), "dnk_account", "");
        app.click(R.id.add_member);
        app.click(R.id.bancun);
        // Saving with both fields empty is refused with a toast.
        assertEquals("姓名或者手机号不能为空", ShadowToast.getTextOfLatestToast());
        app.type(R.id.edit_name, "王五");
        app.type(R.id.edit_phone, "13800000009");
        app.click(R.id.bancun);
        app.run(1000);
        assertTrue(app.texts().contains("13800000009"));
        app.click(R.id.back);
        app.run(1000);
        // The added member raises the tab's count to 2 once its page is left.
        assertEquals("2", family());
        app.click(R.id.home_member);
        app.run(1000);
        ((ListView) app.current().findViewById(R.id.member_list)).getChildAt(1).findViewById(R.id.btnDelete).performClick();
        // Deleting the member list's second row must bring the count back to 1.
        app.run(1000);
        app.click(R.id.back);
        app.run(1000);
        assertEquals("1", family());
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Code 2 must count as up to date and code 1 as older, so the server's offer is newer than
        // 1 and not newer than 2.
        self.setLongVersionCode(2);
        openMineTab();
        app.click(R.id.about);
        app.click(R.id.check_upgrate);
        app.run(1000);
        assertEquals("您的应用为最新版本", ShadowToast.getTextOfLatestToast());
        app.click(R.id.back);
        self.setLongVersionCode(1);
        app.click(R.id.about);
        app.click(R.id.check_upgrate);
        app.run(1000);
        assertTrue(app.texts().contains("版本更新至1.1"));
        // Confirming the update dialog starts the download, which must finish within the 1000 ms
        // run.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkbutton_id).performClick();
        app.run(1000);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }
}
