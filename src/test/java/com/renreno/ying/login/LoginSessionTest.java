/*
 * Robolectric tests of the login session: guest registration and quick login, auto-login with a
 * stored token, changing account, logout, and the web page opened through YingSpecial. Each test
 * starts the host and logs in, either through the chooser dialogs or GameHost.loginWithAccount. It
 * follows the dialogs with showing and waitFor, counts game results with count, and reads the
 * server's request log to see which calls were made. Server replies are bent with server.omit, and
 * tokens are revoked to force failures.
 */
package com.renreno.ying.login;

import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.activity.AgreementActivity;
import com.renreno.ying.login.dialog.BindPhonePromptDialog;
import com.renreno.ying.login.dialog.LoginChoseDialog;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.login.dialog.AccountLoginDialog;
import com.renreno.ying.login.dialog.PhoneRegisterDialog;
import com.renreno.ying.login.dialog.PhoneToastDialog;
import com.renreno.ying.login.widget.AgreementWebView;
import com.renreno.ying.server.YingServer;
import com.u8.sdk.GameHost;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;
import com.u8.sdk.YingSpecial;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Guest login, auto-login, change of account, logout and the web page. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    /** The last dialog of this type that was shown, if it still shows. */
    private static Dialog showing(Class<? extends Dialog> type) {
        // Walks from the newest shown dialog back. Only the newest of the type decides: if it was
        // dismissed, the result is null even when an older one still shows.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return shown.get(i).isShowing() ? shown.get(i) : null;
            }
        }
        return null;
    }

    private static Dialog waitFor(Class<? extends Dialog> type) throws InterruptedException {
        GameHost.idleUntil(() -> showing(type) != null);
        return showing(type);
    }

    private static void click(Dialog dialog, String id) {
        GameHost.<Button>view(dialog, id).performClick();
    }

    private static long count(String result) {
        // Counts exact matches, so a second login adds a second "4:Login Success" instead of
        // leaving one entry.
        return U8SDK.getInstance().results.stream().filter(result::equals).count();
    }

    @Test
    public void guestLogin_registersNewGuest_thenQuickLoginOfStoredGuest_bindOpensPhoneRegistration() throws Exception {
        GameHost.startAndInit();
        Ying.login();
        Dialog chooser = waitFor(LoginDialog.class);
        click(chooser, "yingsdk_login_btn_guest");
        // Tapping bind on the guest notice opens phone registration in place of the notice and
        // logs nobody in.
        click(waitFor(PhoneToastDialog.class), "yingsdk_dialog_ying_btn_bind");
        assertTrue(showing(PhoneRegisterDialog.class) != null && showing(PhoneToastDialog.class) == null);

        // The chooser stays open behind the other dialogs, so it can be tapped again.
        click(chooser, "yingsdk_login_btn_guest");
        click(waitFor(PhoneToastDialog.class), "yingsdk_dialog_ying_btn_guest");
        GameHost.idleUntil(() -> count("4:Login Success") == 1);
        String guest = new JSONObject(U8SDK.getInstance().lastLoginResult).getString("userID");
        // Account type 3 is what the server stored for the new guest.
        assertEquals(3, server.accounts.get(guest).accountType);
        assertEquals("游客 : " + guest, ((TextView) GameHost.view(showing(LoginChoseDialog.class), "yingsdk_login_textview_accountname")).getText().toString());
        click(waitFor(BindPhonePromptDialog.class), "yingsdk_dialog_ying_btn_cancel"); // a guest has no phone: bind prompt

        // the stored guest's token is refused: AccountLoginDialog, closed → chooser → guest logs the same guest in again
        server.accounts.get(guest).token = "revoked";
        Ying.login();
        click(waitFor(AccountLoginDialog.class), "yingsdk_dialog_ying_btn_close");
        Dialog again = waitFor(LoginDialog.class);
        click(again, "yingsdk_login_btn_guest");
        server.omit.add("phoneNumber"); // a reply without the phone number shows the failure
        click(waitFor(PhoneToastDialog.class), "yingsdk_dialog_ying_btn_guest");
        // The failed reply only toasts; the success count stays at one.
        GameHost.idleUntil(() -> "Exception".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("4:Login Success"));
        server.omit.clear();
        click(again, "yingsdk_login_btn_guest");
        click(waitFor(PhoneToastDialog.class), "yingsdk_dialog_ying_btn_guest");
        GameHost.idleUntil(() -> count("4:Login Success") == 2);
        assertEquals(guest, new JSONObject(U8SDK.getInstance().lastLoginResult).getString("userID"));
        // A single register request across both guest logins: the second login reused the stored
        // guest.
        assertEquals(1, server.requestsTo("register/").size());
        List<YingServer.Request> logins = server.requestsTo("login/");
        YingServer.Request quick = logins.get(logins.size() - 1);
        // The quick login sends type 3, the stored guest id and the device id the host provides.
        assertEquals("3|" + guest + "|a1b2c3d4", quick.params.get("type") + "|" + quick.params.get("userID") + "|" + quick.params.get("androidID"));
        waitFor(BindPhonePromptDialog.class);
    }

    @Test
    public void autoLogin_storedAccountLogsInWithoutChooser_refusedTokenToastsThenLoginDialog() throws Exception {
        GameHost.startAndInit();
        AccountLoginTest.account("autoer01", "secret01");
        GameHost.loginWithAccount("autoer01", "secret01");
        // Dialogs shown so far; the loop below checks only those shown by the auto-login.
        int dialogs = ShadowDialog.getShownDialogs().size();

        Ying.login();
        GameHost.idleUntil(() -> count("4:Login Success") == 2);
        // The second login request carries the stored token, not the password.
        assertEquals(server.accounts.get("autoer01").token, server.requestsTo("login/").get(1).params.get("token"));
        // Every dialog since the auto-login began is the banner, so the chooser never opened.
        for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertTrue(d.getClass().getSimpleName(), d instanceof LoginChoseDialog);
        }

        // a reply without the real-name flag: the failure toast, then the login dialog
        server.omit.add("enableIdCardAuth");
        Ying.login();
        // Dismissed at once; only the toast that came before it matters here.
        waitFor(AccountLoginDialog.class).dismiss();
        assertEquals("登录失败，请检查账号密码", ShadowToast.getTextOfLatestToast());
        server.omit.clear();

        server.accounts.get("autoer01").token = "revoked";
        Ying.login();
        waitFor(AccountLoginDialog.class);
        // A refused token gives the expired-login toast and the account dialog. No new success is
        // counted and the chooser stays closed.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("4:Login Success"));
        assertNull(showing(LoginDialog.class));
    }

    @Test
    public void changeAccount_fromBanner_logsOutAndTellsGame() throws Exception {
        GameHost.startAndInit();
        AccountLoginTest.account("changer01", "secret01");
        GameHost.loginWithAccount("changer01", "secret01");
        // The banner's change button logs out at once, with no confirmation.
        click(showing(LoginChoseDialog.class), "yingsdk_dialog_ying_btn_changetype");
        assertEquals("8:logout success", U8SDK.getInstance().results.get(U8SDK.getInstance().results.size() - 1));
        assertEquals(1, U8SDK.getInstance().logoutCount);
        assertEquals("", UserSpStore.getUserId());
        assertNull(showing(LoginChoseDialog.class));
    }

    @Test
    public void logout_confirmOrCancel_atOnce_andNothingWhenLoggedOut() throws Exception {
        GameHost.startAndInit();
        AccountLoginTest.account("leaver01", "secret01");
        GameHost.loginWithAccount("leaver01", "secret01");

        // logout(true) asks first; the negative button keeps the session untouched.
        Ying.logout(true);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您真的要注销吗？", shadowOf(confirm).getMessage().toString());
        AccountLoginTest.press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, U8SDK.getInstance().logoutCount);
        assertEquals("leaver01", UserSpStore.getUserId());

        Ying.logout(true);
        // Confirming clears both the stored user id and the token and closes the banner.
        AccountLoginTest.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, U8SDK.getInstance().logoutCount);
        assertTrue(U8SDK.getInstance().results.contains("8:logout success"));
        assertEquals("", UserSpStore.getUserId());
        assertEquals("", UserSpStore.getToken());
        assertNull(showing(LoginChoseDialog.class));

        // logged out: the game's logout does nothing, no dialog, no toast
        ShadowToast.reset();
        // Baseline for checking that no dialog is added while logged out.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Ying.logout(true);
        Ying.logout(false);
        assertEquals(1, U8SDK.getInstance().logoutCount);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once logged in again, logout(false) logs out without any dialog and the count goes to 2.
        GameHost.loginWithAccount("leaver01", "secret01");
        Ying.logout(false);
        assertEquals(2, U8SDK.getInstance().logoutCount);
        assertEquals("", UserSpStore.getUserId());
    }

    @Test
    public void showWeb_opensAgreementPage_emptyTitleOrUrlNothing_backCloses() throws Exception {
        Activity game = GameHost.startAndInit();
        // Clearing makes getNextStartedActivity see only what this test starts.
        // checkActivities(true) makes starting an activity missing from the manifest throw.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        YingSpecial special = new YingSpecial(game);
        // An empty title or an empty URL starts nothing.
        special.callSpecailFunc(game, "showWeb", new SDKParams().put("title", "").put("webUrl", "http://127.0.0.1:18611/news.html"));
        special.callSpecailFunc(game, "showWeb", new SDKParams().put("title", "News").put("webUrl", ""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        special.callSpecailFunc(game, "showWeb", new SDKParams().put("title", "News").put("webUrl", "http://127.0.0.1:18611/news.html"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from the sent intent checks that the title and URL travel in it.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("News", ((TextView) page.findViewById("yingsdk_agreement_title")).getText().toString());
        assertEquals("http://127.0.0.1:18611/news.html", shadowOf((AgreementWebView) page.findViewById("ying_wbView")).getLastLoadedUrl());
        page.findViewById("yingsdk_agreement_back").performClick();
        // Back finishes only the web page, not the game activity.
        assertTrue(page.isFinishing());
        assertFalse(game.isFinishing());
    }
}
