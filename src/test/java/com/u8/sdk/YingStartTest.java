package com.u8.sdk;

import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.bytedance.applog.GameReportHelper;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.plugin.interfaces.ILogin;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.server.YingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The host's side of the SDK: start, init, role reports, special functions, login entry. */
@RunWith(RobolectricTestRunner.class)
public class YingStartTest {

    @Test
    public void appStart_storesMetaDataAndLoadsListedPlugins() throws Exception {
        // Only start(), not initSDK, so every value checked here must come from the Application
        // hook alone.
        Activity activity = GameHost.start();
        assertEquals("http://127.0.0.1:18611/", LocalStorage.getString("Ying_BaseUrl"));
        assertEquals("app1001", LocalStorage.getString("Ying_AppID"));
        PluginManager plugins = PluginManager.getDefault(activity.getApplication());
        assertTrue(plugins.findPlugin("core") instanceof ICore);
        assertTrue(plugins.findPlugin("login") instanceof ILogin);
    }

    @Test
    public void initSDK_waitsForPermissionThenReportsDeviceAndTellsGame() throws Exception {
        GameHost.start();
        Ying.initSDK(U8SDK.getInstance().getSDKParams());
        // The game is told of init at once, before any permission answer, so this is the first
        // entry of results.
        assertEquals("1:init success", U8SDK.getInstance().results.get(0));
        // Gives background threads time to send; the report must still be missing because no
        // permission answer has come yet.
        Thread.sleep(300);
        assertTrue(server.requestsTo("api/other/device/report/").isEmpty());

        // A result of -1 is a refusal, so the report waits for an answer rather than for a granted
        // permission.
        U8SDK.getInstance().onRequestPermissionResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{-1});
        // The app id is appended to the report path, which is why this waits on the full path
        // while the other checks use the prefix.
        GameHost.idleUntil(() -> !server.requestsTo("api/other/device/report/app1001").isEmpty());
        YingServer.Request report = server.requestsTo("api/other/device/report/").get(0);
        assertEquals("ch01", report.params.get("channelID"));
        assertEquals("a1b2c3d4", report.params.get("deviceID"));
        assertEquals(32, report.params.get("sign").length());
        assertEquals("app1001", report.headers.get("Y-SDK-APP"));
    }

    @Test
    public void submitExtraData_mapsDataTypesToOpTypes() throws Exception {
        GameHost.startAndInit();
        // The stub's event list is static and outlives earlier tests, so it is cleared before
        // counting.
        GameReportHelper.events.clear();
        for (int type = 1; type <= 4; type++) {
            Ying.submitExtraData(role(type));
        }
        GameHost.idleUntil(() -> server.requestsTo("api/analytics/userLog/report/").size() >= 3);
        // After three reports have arrived, waits a little longer so that a fourth report would
        // still be caught by the count below.
        Thread.sleep(200);
        List<YingServer.Request> reports = server.requestsTo("api/analytics/userLog/report/app1001");
        assertEquals(3, reports.size());
        // Four data types give only two ByteDance events: one role creation and one level update,
        // in this order.
        assertEquals("[createGameRole:hero, updateLevel:12]", GameReportHelper.events.toString());
        List<String> ops = new java.util.ArrayList<>();
        for (YingServer.Request r : reports) {
            ops.add(r.params.get("opType"));
            assertEquals("r9|12|hero|3|s3", r.params.get("roleID") + "|" + r.params.get("roleLevel") + "|"
                    + r.params.get("roleName") + "|" + r.params.get("serverID") + "|" + r.params.get("serverName"));
        }
        // Reports are sent from background threads in no fixed order, so opTypes are sorted before
        // comparing.
        java.util.Collections.sort(ops);
        assertEquals("[2, 3, 5]", ops.toString());
    }

    @Test
    public void setGameVersion_isSentAsHeader_emptyNameDoesNothing() throws Exception {
        Activity activity = GameHost.startAndInit();
        YingSpecial special = new YingSpecial(activity);
        // An empty function name must change nothing; were 9.9.9 stored, the header below would
        // show it.
        special.callSpecailFunc(activity, "", new SDKParams().put("ver", "9.9.9"));
        special.callSpecailFunc(activity, "setGameVersion", new SDKParams().put("ver", "2.0.1"));
        Ying.submitExtraData(role(3));
        GameHost.idleUntil(() -> !server.requestsTo("api/analytics/userLog/report/").isEmpty());
        assertEquals("2.0.1", server.requestsTo("api/analytics/userLog/report/").get(0).headers.get("Y-GAME-VER"));
    }

    @Test
    public void login_withoutNetwork_tellsGameAndShowsToast() throws Exception {
        Activity activity = GameHost.startAndInit();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Ying.login();
        // Index 1, since index 0 holds the init result from startAndInit.
        assertEquals("0:The network now is unavailable", U8SDK.getInstance().results.get(1));
        assertEquals("当前无网络，请重新登录", ShadowToast.getTextOfLatestToast());
        // Passes when no dialog was ever created or the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void login_withNetwork_showsChooserWithItsFourButtons() throws Exception {
        Activity activity = GameHost.startAndInit();
        Ying.login();
        // The chooser appears only after posted work runs on the paused main looper.
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        for (String id : new String[]{"yingsdk_dialog_btn_close", "yingsdk_login_btn_guest", "yingsdk_login_btn_ying", "yingsdk_login_btn_phone"}) {
            // Each id is looked up by its resource name; the id is the failure message.
            assertTrue(id, chooser.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())) instanceof Button);
        }
    }

    /**
     * Every type gets the same role, so each report must carry r9|12|hero|3|s3 whatever its
     * opType.
     */
    private static UserExtraData role(int type) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setRoleID("r9");
        data.setRoleLevel("12");
        data.setRoleName("hero");
        data.setServerID(3);
        data.setServerName("s3");
        return data;
    }
}
