/*
 * Checks that the analytics plugin "ad" feeds the OAID helper, AppLog, Reyun Tracking and
 * GameReportHelper at app start, SDK init, account login and logout, guest registration and host
 * resume and pause. Each test boots the host through GameHost and then reads static event lists on
 * those SDK classes, clearing them first where earlier startup or tests would already have added
 * entries.
 */
package com.renreno.ying.ad;

import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.login.dialog.PhoneToastDialog;
import com.reyun.tracking.sdk.Tracking;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The analytics plugin "ad": OAID, AppLog and Reyun init, account events, session events, role reports. */
@RunWith(RobolectricTestRunner.class)
public class AdvertPluginTest {

    @Test
    public void appStart_storesDeviceOaid() throws Exception {
        GameHost.start();
        // lastSupplier is the supplier the OAID helper handed back during start; its value must be
        // non-empty and stored under "oaid".
        String oaid = MdidSdkHelper.lastSupplier.getOAID();
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, LocalStorage.getString("oaid"));
    }

    @Test
    public void initSDK_startsAppLogAndReyunWithManifestKeys() throws Exception {
        // Cleared before startAndInit so that each list holds only the single init entry, carrying
        // the manifest's values.
        AppLog.events.clear();
        Tracking.events.clear();
        GameHost.startAndInit();
        assertEquals("[init:164023:ch01:true]", AppLog.events.toString());
        assertEquals("[init:3f8e2a91c4d05b67e1a2f3c4d5e6a7b8:_default_]", Tracking.events.toString());
    }

    @Test
    public void accountLoginAndLogout_reachAppLogAndReyun() throws Exception {
        GameHost.startAndInit();
        // addAccount returns the server record, and events are keyed by its id, not by the user
        // name.
        String id = server.addAccount("adplayer01", "secret01", 2).id;
        GameHost.loginWithAccount("adplayer01", "secret01");
        assertTrue(Tracking.events.contains("login:" + id));
        assertEquals(id, AppLog.userUniqueID);
        assertTrue(GameReportHelper.events.contains("login:" + id + ":true"));

        Ying.logout(false);
        // Logout must clear the unique id that login set on AppLog.
        assertNull(AppLog.userUniqueID);
    }

    @Test
    public void guestRegister_reportsAccountAndType() throws Exception {
        GameHost.startAndInit();
        // Cleared after init so that only events from the guest flow remain.
        Tracking.events.clear();
        GameReportHelper.events.clear();
        Ying.login();
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        GameHost.<Button>view(ShadowDialog.getLatestDialog(), "yingsdk_login_btn_guest").performClick();
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PhoneToastDialog);
        GameHost.<Button>view(ShadowDialog.getLatestDialog(), "yingsdk_dialog_ying_btn_guest").performClick();
        GameHost.idleUntil(() -> U8SDK.getInstance().results.contains("4:Login Success"));
        // Read while the guest is still logged in; the register event must carry this id.
        String id = UserSpStore.getSubmitId();
        Ying.logout(false);
        assertTrue(Tracking.events.contains("register:" + id));
        // The expected string keeps the plugin's own spelling of the type.
        assertTrue(GameReportHelper.events.contains("register:guset:true"));
    }

    @Test
    public void hostResumeAndPause_reachAppLogWithCurrentActivity() throws Exception {
        Activity activity = GameHost.startAndInit();
        AppLog.events.clear();
        U8SDK.getInstance().onResume();
        U8SDK.getInstance().onPause();
        // Events record the Activity through its toString, so both entries must name the activity
        // startAndInit returned.
        assertEquals("[resume:" + activity + ", pause:" + activity + "]", AppLog.events.toString());
    }
}
