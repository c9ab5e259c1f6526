/*
 * Robolectric tests that drive the SDK's after-login steps against the YingServer held by
 * GameHost. Each test sets up an account on that server and logs it in. It then runs the main
 * looper until a dialog shows, clicks the dialog's views by resource name, and checks the server's
 * records, UserSpStore, toasts and the game's result list. start runs before every test to
 * initialise the host and clear the no-tips flag. loggedOut puts back the default time zone, which
 * localTime swaps out so the code under test sees a chosen local time of day.
 */
package com.renreno.ying.login;

import static com.u8.sdk.GameHost.idleUntil;
import static com.u8.sdk.GameHost.server;
import static com.u8.sdk.GameHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.dialog.BindPhoneDialog;
import com.renreno.ying.login.dialog.BindPhonePromptDialog;
import com.renreno.ying.login.dialog.BindPhoneGuestDialog;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.login.dialog.OnlineLimitDialog;
import com.renreno.ying.login.dialog.PhoneToastDialog;
import com.renreno.ying.login.dialog.RealNameDialog;
import com.renreno.ying.login.playtime.StorageFileUtil;
import com.renreno.ying.server.YingServer;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;

/** After-login rules: phone binding, real name, under-age notice, play-time limit and curfew, GS upload. */
@RunWith(RobolectricTestRunner.class)
public class BindAndLimitTest {
    /**
     * Path prefix of play-time reports; tests count the requests whose path starts with it to see
     * when reporting stops or restarts.
     */
    private static final String LIMIT = "api/antiAddiction/onlineLimit/";
    /**
     * Read when JUnit builds the test instance, before any test calls localTime, so loggedOut can
     * restore the zone the JVM started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void start() throws Exception {
        GameHost.startAndInit();
        // Clears the no-tips choice so every test begins with the bind prompt allowed.
        UserSpStore.setNoTips(false);
    }

    @After
    public void loggedOut() {
        // Without this, a zone set by localTime would carry into later tests in the same JVM and
        // shift their curfew arithmetic.
        TimeZone.setDefault(zone);
    }

    @Test
    public void accountWithoutPhone_bindsPhone_promptGone() throws Exception {
        // No phone number is set on this account, so login ends at the bind prompt.
        server.addAccount("bindacc01", "secret01", 2);
        GameHost.loginWithAccount("bindacc01", "secret01");
        Dialog prompt = awaitPrompt();
        assertTrue(text(prompt, "yingsdk_dialog_ying_bind_phone_toast_tip").contains("账号未绑定手机"));
        click(prompt, "yingsdk_dialog_ying_btn_bind");
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof BindPhoneDialog);

        String code = sendCode(bind, "13700000001");
        GameHost.<EditText>view(bind, "yingsdk_login_registered_edit_code").setText(code);
        // Seeds the stored account file before the bind, so the check below shows the bind adds to
        // the file instead of overwriting it.
        StorageFileUtil.writeFile(bind.getContext(), StorageFileUtil.FILE_NAME, "[{\"userID\":\"bindold01\",\"token\":\"t0\",\"accountType\":1,\"phone\":\"13700000009\"}]");
        click(bind, "yingsdk_dialog_btn_bind");
        idleUntil(() -> !bind.isShowing());
        // the account an earlier bind stored stays beside this one
        String stored = StorageFileUtil.readFile(StorageFileUtil.FILE_NAME);
        assertTrue(stored, stored.contains("bindold01") && stored.contains("bindacc01"));

        // The bind must reach both sides: the server's account record and the locally stored
        // phone.
        assertEquals("13700000001", server.accounts.get("bindacc01").phoneNumber);
        assertEquals("13700000001", UserSpStore.getPhoneNumber());
        assertEquals("恭喜绑定成功，可以使用手机号登录哦", ShadowToast.getTextOfLatestToast());
        // With the phone now bound, logging in again must not bring the prompt back within its 1 s
        // delay.
        relogin("bindacc01", "secret01");
        assertNull(promptAfterDelay());
    }

    @Test
    public void noTipsToday_keepsPromptAwayUntilNextDay() throws Exception {
        server.addAccount("bindacc02", "secret02", 2);
        GameHost.loginWithAccount("bindacc02", "secret02");
        // Choosing no-tips today must keep the prompt away on the next login the same day.
        click(awaitPrompt(), "yingsdk_dialog_ying_btn_notips");
        relogin("bindacc02", "secret02");
        assertNull(promptAfterDelay());

        // Moves the stored timestamp back 86,400,000 ms (one day), so the next login counts as a
        // new day and the prompt returns.
        UserSpStore.setCurrentTimeMillis(String.valueOf(System.currentTimeMillis() - 86_400_000L));
        relogin("bindacc02", "secret02");
        awaitPrompt();
    }

    @Test
    public void guest_bindsPhoneWithPassword() throws Exception {
        String guest = loginAsNewGuest();
        Dialog prompt = awaitPrompt();
        assertTrue(text(prompt, "yingsdk_dialog_ying_bind_phone_toast_tip").contains("游客账号"));
        click(prompt, "yingsdk_dialog_ying_btn_bind");
        Dialog bind = ShadowDialog.getLatestDialog();
        // A guest gets the guest bind dialog, which also asks for a password because a guest
        // account has none.
        assertTrue(bind instanceof BindPhoneGuestDialog);

        String code = sendCode(bind, "13700000002");
        GameHost.<EditText>view(bind, "yingsdk_login_registered_edit_code").setText(code);
        GameHost.<EditText>view(bind, "yingsdk_login_registered_edit_password").setText("pass1234");
        click(bind, "yingsdk_dialog_btn_bind");
        idleUntil(() -> !bind.isShowing());

        assertEquals("13700000002", server.accounts.get(guest).phoneNumber);
        // The server keeps the MD5 digest of the new password, not the plain text.
        assertEquals(CryptoUtil.digest("pass1234", "MD5"), server.accounts.get(guest).pwd);
        assertEquals("13700000002", UserSpStore.getPhoneNumber());
    }

    @Test
    public void realName_forced_invalidNumberToastOnly_validVerifies() throws Exception {
        YingServer.Account account = server.addAccount("realname01", "secret03", 2);
        // A bound phone keeps the bind prompt out of the way, so the first dialog is the real-name
        // one.
        account.phoneNumber = "13700000003";
        account.enableIdCardAuth = 1;
        account.forceIdCardAuth = 1;
        GameHost.loginWithAccount("realname01", "secret03");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // forced: no close button, Back only tells why
        assertEquals(View.GONE, view(dialog, "yingsdk_dialog_btn_close").getVisibility());
        // Back is swallowed by the forced dialog; it stays open and only the reason is toasted.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertEquals("您的账号已超过15天体验期，请尽快实名认证", ShadowToast.getTextOfLatestToast());

        GameHost.<EditText>view(dialog, "yingsdk_login_realname_edit_userid").setText("张三");
        // An 8-character number fails the local format check, so no request is sent to the id-card
        // endpoint.
        GameHost.<EditText>view(dialog, "yingsdk_login_realname_edit_password").setText("11010120");
        click(dialog, "yingsdk_dialog_btn_realname");
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requestsTo("api/auth/idCard/").isEmpty());

        // A full 18-character value passes the format check and goes to the server.
        GameHost.<EditText>view(dialog, "yingsdk_login_realname_edit_password").setText("11010120000101123X");
        click(dialog, "yingsdk_dialog_btn_realname");
        idleUntil(() -> !dialog.isShowing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserSpStore.getRealName());
        assertEquals("张三", UserSpStore.getName());
        assertEquals("11010120000101123X", UserSpStore.getCard());
        // The id number must never appear in the dialog's log output.
        assertTrue(ShadowLog.getLogsForTag(RealNameDialog.logTag).stream().noneMatch(l -> l.msg.contains("11010120000101123X")));
        assertEquals(1, account.idCardAuth);
    }

    @Test
    public void underAge_loginShowsServerNotice_okOnlyCloses() throws Exception {
        YingServer.Account account = server.addAccount("minor01", "secret04", 2);
        account.phoneNumber = "13700000004";
        account.enableIdCardAuth = 1;
        account.idCardAuth = 1;
        // Verified and aged 15, so login ends at the server's under-age notice.
        account.age = 15;
        GameHost.loginWithAccount("minor01", "secret04");
        // Advances looper time 3 s so the delayed notice becomes due and shows.
        idleFor(3);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof OnlineLimitDialog && notice.isShowing());
        assertEquals(YingServer.UNDER_AGE_MSG, text(notice, "yingsdk_game_anti_tvMsg"));

        // For an under-age notice, OK only closes the dialog: the user stays logged in and the
        // game gets no logout result.
        click(notice, "yingsdk_game_anti_btEnter");
        assertFalse(notice.isShowing());
        assertEquals("minor01", UserSpStore.getUserId());
        assertFalse(U8SDK.getInstance().results.contains("8:logout success"));
    }

    @Test
    public void onlineLimit_reached_limitDialog_okLogsOut() throws Exception {
        localTime(12 * 3_600_000L); // far from the 22:00 curfew
        YingServer.Account account = playTimeAccount("limit01");
        // A limit of 0 means the very first report already finds the limit reached.
        account.onlineLimit = 0;
        GameHost.loginWithAccount("limit01", "secret");
        Dialog limit = awaitLimitDialog();
        assertEquals(YingServer.ONLINE_LIMIT_MSG, text(limit, "yingsdk_game_anti_tvMsg"));
        // reports stop at the limit
        assertEquals(1, server.requestsTo(LIMIT).size());

        // On the limit dialog, OK logs the user out, tells the game once and clears the stored
        // user id.
        click(limit, "yingsdk_game_anti_btEnter");
        assertTrue(U8SDK.getInstance().results.contains("8:logout success"));
        assertEquals(1, U8SDK.getInstance().logoutCount);
        assertEquals("", UserSpStore.getUserId());
    }

    @Test
    public void curfew_reportAt22_underLimitAsksAgain8sLater_limitLogsOut() throws Exception {
        localTime(22 * 3_600_000L - 60_000L); // 21:59
        YingServer.Account account = playTimeAccount("night01");
        GameHost.loginWithAccount("night01", "secret");
        // Waits for the report sent at login.
        idleUntil(() -> server.requestsTo(LIMIT).size() == 1); // online report at login
        // Forty seconds of looper time, a real pause for the server threads, then queued tasks
        // run. The count staying at 1 shows that nothing else reports while local time is before
        // 22:00.
        idleFor(40);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requestsTo(LIMIT).size());

        // the wall clock passes 22:00 with the looper's: the 22:00 report, under the limit, restarts
        // the reports (online and night at once) and asks once more 8 s later
        localTime(22 * 3_600_000L + 30_000L);
        idleFor(40);
        // Four reports in all: the login one, the 22:00 one, then the restarted online and night
        // reports.
        idleUntil(() -> server.requestsTo(LIMIT).size() == 4);
        // From now on the server answers that the limit is reached, so the re-ask 8 s later
        // (covered by 9 s of looper time) is the fifth report and brings up the limit dialog.
        account.onlineLimit = 0;
        idleFor(9);
        Dialog limit = awaitLimitDialog();
        assertEquals(5, server.requestsTo(LIMIT).size());
        assertEquals(YingServer.ONLINE_LIMIT_MSG, text(limit, "yingsdk_game_anti_tvMsg"));
        click(limit, "yingsdk_game_anti_btEnter");
        assertTrue(U8SDK.getInstance().results.contains("8:logout success"));
    }

    @Test
    public void guestRegistration_uploadsToGsReportUrl() throws Exception {
        String guest = loginAsNewGuest();
        idleUntil(() -> !server.requestsTo("gs/report").isEmpty());
        // TreeMap orders the parameters by key, which is the order the signature uses.
        Map<String, String> p = new TreeMap<>(server.requestsTo("gs/report").get(0).params);
        assertEquals(guest, p.get("user_id"));
        assertEquals("gsch01", p.get("channel_id"));
        assertEquals("gsapp01", p.get("app_id"));
        assertEquals("agent01", p.get("agent_id"));
        assertEquals("android", p.get("platform"));
        // Thirteen digits: a millisecond epoch time.
        assertTrue(p.get("timestamp").matches("\\d{13}"));
        // The sign is left out of its own input. The rest are joined as key=value with & in key
        // order, e.g. agent_id=agent01&app_id=gsapp01&channel_id=gsch01&..., and
        // &secret=gssecret01 is appended before taking the MD5 digest.
        String sign = p.remove("sign");
        StringBuilder query = new StringBuilder();
        p.forEach((k, v) -> query.append(query.length() == 0 ? "" : "&").append(k).append('=').append(v));
        assertEquals(CryptoUtil.digest(query + "&secret=gssecret01", "MD5"), sign);
    }

    // ---- helpers ----

    /** The code reads the wall clock in the default time zone: a zone where it is now this time of day. */
    private static void localTime(long msOfDay) {
        long day = 86_400_000L;
        // The offset from now to the wanted time of day, taken modulo a day, lies in [0, day).
        // Example: at 20:00 UTC, asking for 12:00 gives -8 h mod 24 h = 16 h.
        long offset = Math.floorMod(msOfDay - System.currentTimeMillis(), day);
        // Offsets past half a day are moved down by a day, so 16 h becomes -8 h (UTC-8, where it
        // is 12:00). The result stays within ±12 h, which fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    /** Verified, play-time reports on, phone bound (no bind prompt). */
    private static YingServer.Account playTimeAccount(String userID) {
        YingServer.Account account = server.addAccount(userID, "secret", 2);
        // Any phone value marks the account as bound, so play-time tests get no bind prompt.
        account.phoneNumber = "139" + Math.abs(userID.hashCode() % 100_000_000L);
        account.idCardAuth = 1;
        account.age = 30;
        // Turns on the server's play-time reports for this account.
        account.enableOnlineLimit = 1;
        return account;
    }

    /** Chooser → guest → PhoneToastDialog → guest: a new guest registers; its user id. */
    private static String loginAsNewGuest() throws Exception {
        Ying.login();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        click(ShadowDialog.getLatestDialog(), "yingsdk_login_btn_guest");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PhoneToastDialog);
        click(ShadowDialog.getLatestDialog(), "yingsdk_dialog_ying_btn_guest");
        // The game hears "4:Login Success" only after the new guest has registered and logged in.
        idleUntil(() -> U8SDK.getInstance().results.contains("4:Login Success"));
        return UserSpStore.getUserId();
    }

    private static void relogin(String userID, String password) throws Exception {
        // logout(false) logs out without the confirmation dialog that logout(true) shows.
        Ying.logout(false);
        // Cleared so later checks of the results list see only this login.
        U8SDK.getInstance().results.clear();
        GameHost.loginWithAccount(userID, password);
    }

    /** Types the phone, taps 发送验证码, returns the code the server sent. */
    private static String sendCode(Dialog bind, String phone) throws Exception {
        GameHost.<EditText>view(bind, "yingsdk_login_registered_edit_userid").setText(phone);
        click(bind, "yingsdk_login_registered_phone_btn_sendSms");
        // The server records the sent code on its own thread, so this polls until the code
        // appears.
        idleUntil(() -> server.smsCodes.containsKey(phone));
        return server.smsCodes.get(phone);
    }

    private static Dialog awaitPrompt() throws Exception {
        idleUntil(() -> showingPrompt() != null);
        return showingPrompt();
    }

    /** The bind prompt comes 1 s after login when it comes at all. */
    private static Dialog promptAfterDelay() throws Exception {
        // Waits past the prompt's 1 s delay, then runs whatever the main looper has queued.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        return showingPrompt();
    }

    private static Dialog showingPrompt() {
        // Only a prompt that is still showing counts; dismissed prompts stay in the shown list.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BindPhonePromptDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** The server answers on its own threads and the tip comes 1 s (looper time) later. */
    private static Dialog awaitLimitDialog() throws Exception {
        idleUntil(() -> {
            // Each poll moves looper time by 100 ms, so the tip's 1 s delay elapses while the
            // server threads answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() instanceof OnlineLimitDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void idleFor(int seconds) {
        // Moves only the main looper's clock; server threads and the wall clock are not advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    private static String text(Dialog dialog, String id) {
        return GameHost.<TextView>view(dialog, id).getText().toString();
    }
}
