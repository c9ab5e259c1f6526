package com.u8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.login.dialog.AccountLoginDialog;

import com.renreno.ying.server.YingServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for the tests: the server stand-in, the game Activity, the Application hook and initSDK.
 * Static state (plugins, stored settings) lives as long as the Robolectric sandbox, as it would in one app process.
 */
public final class GameHost {
    public static final YingServer server = new YingServer();
    private static boolean serverStarted;

    private GameHost() {
    }

    /** The host's config for this game: the same app id as the manifest's Ying_AppID. */
    public static SDKParams params() {
        return new SDKParams().put("Ying_AppID", "app1001").put("Ying_Notify_Url", "http://127.0.0.1:18611/notify")
                .put("TouTiao_AppName", "demo").put("TouTiao_Appid", "1234").put("Ying_ChannelID", "ch01");
    }

    /** Server up, a new game Activity, the host's Application hook run, nobody logged in. */
    public static Activity start() throws Exception {
        if (!serverStarted) {
            server.start();
            serverStarted = true;
        }
        server.requests.clear();
        server.down = false;
        server.omit.clear();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "a1b2c3d4");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        U8SDK u8 = U8SDK.getInstance();
        u8.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        u8.setApplication(RuntimeEnvironment.getApplication());
        u8.setContext(activity);
        u8.setSDKParams(params());
        new YingSDKProxyApplication().onProxyCreate();
        // nobody logged in: the session an earlier test of this sandbox left is forgotten
        UserSpStore.setUserId("");
        UserSpStore.setLoginType("");
        Field loggedIn = LoginManager.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        loggedIn.setBoolean(LoginManager.getInstance(), false);
        return activity;
    }

    /** start(), then Ying.initSDK with the permission answer handed back through the host. */
    public static Activity startAndInit() throws Exception {
        Activity activity = start();
        Ying.initSDK(U8SDK.getInstance().getSDKParams());
        U8SDK.getInstance().onRequestPermissionResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{0});
        return activity;
    }

    /** The view with this id name in a dialog or window. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Dialog dialog, String idName) {
        Context c = dialog.getContext();
        return (T) dialog.findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName()));
    }

    /** As a player does: Ying.login() → chooser → account button → user id + password → login; waits for the game's result 4. */
    public static void loginWithAccount(String userID, String password) throws Exception {
        Ying.login();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        GameHost.<Button>view(ShadowDialog.getLatestDialog(), "yingsdk_login_btn_ying").performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountLoginDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameHost.<EditText>view(dialog, "yingsdk_login_registered_edit_userid").setText(userID);
        GameHost.<EditText>view(dialog, "yingsdk_login_registered_edit_password").setText(password);
        int before = U8SDK.getInstance().results.size();
        GameHost.<Button>view(dialog, "yingsdk_dialog_ying_btn_login").performClick();
        idleUntil(() -> U8SDK.getInstance().results.subList(before, U8SDK.getInstance().results.size()).contains("4:Login Success"));
    }

    /** PAUSED looper: run what background threads posted until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
