/*
 * Drives the SDK's two register dialogs end to end under Robolectric, against the fake server
 * reached through GameHost.server. Each test starts from the chooser that Ying.login() shows for a
 * new player and clicks through to a register dialog by view-id names. It then types into the
 * dialog's fields and checks toasts, the requests the server saw and the login result recorded on
 * the U8SDK instance. The helpers share the main looper: click idles it once, so a dialog the
 * click opens is the latest one, while clickUntilToast and clickUntilLoggedIn poll with
 * GameHost.idleUntil for answers that arrive after a server round trip. Server flags a test
 * changes (omit, down) are set back before it ends.
 */
package com.renreno.ying.login.dialog;

import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renreno.ying.base.config.YingConfig;
import com.renreno.ying.login.activity.AgreementActivity;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Account register, phone register with an SMS code, and the agreement link of both register dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** A new player: Ying.login() shows the chooser. */
    static LoginDialog chooser() throws Exception {
        GameHost.startAndInit();
        Ying.login();
        // The chooser appears asynchronously, so this waits until the latest dialog is a
        // LoginDialog instead of reading it right after login().
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        return (LoginDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the view and returns the dialog shown last. */
    static Dialog click(Dialog dialog, String id) {
        GameHost.view(dialog, id).performClick();
        // Idling runs the work the click posted, so a dialog the click opens is already the latest
        // one; if the click opens nothing, the caller gets whichever dialog was latest before.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, String id, String text) {
        GameHost.<TextView>view(dialog, id).setText(text);
    }

    /** Clicks and waits for the toast the answer brings. */
    static void clickUntilToast(Dialog dialog, String id, String toast) throws Exception {
        // Resetting first keeps an earlier toast with the same text from satisfying the wait
        // below.
        ShadowToast.reset();
        click(dialog, id);
        GameHost.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void clickUntilLoggedIn(Dialog dialog, String id) throws Exception {
        click(dialog, id);
        // Polls until the SDK's result list holds the login-success entry, which only arrives
        // after the register request has been answered.
        GameHost.idleUntil(() -> U8SDK.getInstance().results.contains("4:Login Success"));
    }

    static String loggedInUser() throws Exception {
        // Reads userID from the JSON the SDK last handed to the game; getString throws if the key
        // is absent.
        return new JSONObject(U8SDK.getInstance().lastLoginResult).getString("userID");
    }

    static int id(String name) {
        // Resolves a view id by its resource name at runtime; getIdentifier returns 0 when no id
        // has that name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void accountRegister_logsIn_refusesTakenIdAndBadInputWithoutRequest() throws Exception {
        // An existing account, so registering "taken01" below gets the server's duplicate-account
        // answer.
        server.addAccount("taken01", "pass1234", 2);
        Dialog login = click(chooser(), "yingsdk_login_btn_ying");
        Dialog register = click(login, "yingsdk_dialog_ying_btn_registered");
        assertTrue(register instanceof RegisterDialog);

        type(register, "yingsdk_login_registered_edit_userid", "newbie01");
        type(register, "yingsdk_login_registered_edit_password", "pass1234");
        // With the agreement unchecked, the click must stop at a toast before any request is made.
        GameHost.<CheckBox>view(register, "yingsdk_registered_agreement_check_box").setChecked(false);
        click(register, "yingsdk_dialog_btn_registered");
        assertEquals("您还未同意Example服务协议", ShadowToast.getTextOfLatestToast());
        GameHost.<CheckBox>view(register, "yingsdk_registered_agreement_check_box").setChecked(true);
        // "abcdefg" has seven characters and no digit, so it breaks the rule the toast states.
        type(register, "yingsdk_login_registered_edit_userid", "abcdefg");
        click(register, "yingsdk_dialog_btn_registered");
        assertEquals("用户名为6-18位，数字字母组合", ShadowToast.getTextOfLatestToast());
        // The pause gives any asynchronous request time to reach the server, so the empty list
        // shows that both refusals happened locally.
        Thread.sleep(200);
        assertTrue(server.requestsTo("register/").isEmpty());

        type(register, "yingsdk_login_registered_edit_userid", "taken01");
        clickUntilToast(register, "yingsdk_dialog_btn_registered", "账号已存在");

        // a reply without the real-name flag shows the failure
        type(register, "yingsdk_login_registered_edit_userid", "newbie02");
        // The server leaves enableIdCardAuth out of its reply; the dialog then shows "Exception"
        // and stays open instead of logging in.
        server.omit.add("enableIdCardAuth");
        clickUntilToast(register, "yingsdk_dialog_btn_registered", "Exception");
        assertTrue(register.isShowing());
        // Cleared so the final register gets a full reply.
        server.omit.clear();

        type(register, "yingsdk_login_registered_edit_userid", "newbie01");
        clickUntilLoggedIn(register, "yingsdk_dialog_btn_registered");
        assertEquals("newbie01", loggedInUser());
        // The token the game receives is the one the fake server stored for the newly created
        // account.
        assertEquals(server.accounts.get("newbie01").token, new JSONObject(U8SDK.getInstance().lastLoginResult).getString("token"));
        assertFalse(register.isShowing());
    }

    @Test
    public void phoneRegister_sendsCodeWithCountdown_wrongCodeShowsServerMessage_thenLogsIn() throws Exception {
        // This phone is already bound to an account, so the SMS request for it is refused.
        server.addAccount("bound01", "pass1234", 1).phoneNumber = "13800000009";
        Dialog phoneLogin = click(chooser(), "yingsdk_login_btn_phone");
        Dialog register = click(phoneLogin, "yingsdk_dialog_phone_btn_registered");
        assertTrue(register instanceof PhoneRegisterDialog);
        TextView send = GameHost.view(register, "yingsdk_login_registered_phone_btn_sendSms");

        // Seven digits are too short for a phone number, so the register click is refused locally
        // with no request.
        type(register, "yingsdk_login_registered_edit_userid", "1380000");
        type(register, "yingsdk_login_registered_edit_code", "123456");
        type(register, "yingsdk_login_registered_edit_password", "pass1234");
        click(register, "yingsdk_dialog_btn_registered");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(server.requestsTo("register/").isEmpty());

        type(register, "yingsdk_login_registered_edit_userid", "13800000009");
        clickUntilToast(register, "yingsdk_login_registered_phone_btn_sendSms", "手机号已绑定，请更换手机号");
        // A refused send starts no countdown, so the button stays enabled.
        assertTrue(send.isEnabled());

        type(register, "yingsdk_login_registered_edit_userid", "13800000001");
        server.down = true; // no answer (404): the error shows and the button comes back
        clickUntilToast(register, "yingsdk_login_registered_phone_btn_sendSms", "SERVER_ERROR");
        assertTrue(send.isEnabled());
        server.down = false;
        clickUntilToast(register, "yingsdk_login_registered_phone_btn_sendSms", "验证码发送成功");
        // The SMS request must carry action=register, which tells it apart from other uses of the
        // same endpoint.
        assertEquals("register", server.requestsTo("sendSMS/app1001").get(1).params.get("action"));
        assertFalse(send.isEnabled());
        // The label counts down from 60; it may already read 59 if a tick ran before this check.
        assertTrue(send.getText().toString().matches("(59|60)秒"));
        // After 59 more seconds the button is still disabled; one more second ends the countdown,
        // and the button is enabled again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        String code = server.smsCodes.get("13800000001");
        // Picks whichever of two codes differs from the one the server sent, so the code is always
        // wrong.
        type(register, "yingsdk_login_registered_edit_code", code.equals("111111") ? "222222" : "111111");
        clickUntilToast(register, "yingsdk_dialog_btn_registered", "验证码错误");

        type(register, "yingsdk_login_registered_edit_code", code);
        clickUntilLoggedIn(register, "yingsdk_dialog_btn_registered");
        assertEquals("13800000001", loggedInUser());
        // The phone register creates an account whose user id is the phone number, with that
        // number bound to it.
        assertEquals("13800000001", server.accounts.get("13800000001").phoneNumber);
        assertFalse(register.isShowing());
    }

    @Test
    public void agreementLink_inBothRegisterDialogs_opensUserAgreementPage() throws Exception {
        LoginDialog chooser = chooser();
        Dialog account = click(click(chooser, "yingsdk_login_btn_ying"), "yingsdk_dialog_ying_btn_registered");
        // The phone register dialog is reached from the same chooser after the account dialog was
        // opened, so both dialogs stay alive for the loop.
        Dialog phone = click(click(chooser, "yingsdk_login_btn_phone"), "yingsdk_dialog_phone_btn_registered");
        for (Dialog register : new Dialog[]{account, phone}) {
            click(register, "yingsdk_registered_act_agreement");
            // Takes the intent the agreement link started, which lets the test check its target
            // class.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            // Nothing launches the activity automatically, so it is built from that intent the way
            // the system would, and its title and loaded URL are checked.
            AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            assertEquals("用户协议", page.<TextView>findViewById(id("yingsdk_agreement_title")).getText().toString());
            assertEquals(YingConfig.User_Protocol_URL, shadowOf(page.<WebView>findViewById(id("ying_wbView"))).getLastLoadedUrl());
        }
    }
}
