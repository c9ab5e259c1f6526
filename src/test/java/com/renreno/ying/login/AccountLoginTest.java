/*
 * Tests the account login path: reaching AccountLoginDialog from the chooser, the JSON result
 * handed to the game, input checks that send no request, a wrong password clearing its field, a
 * reply missing a field showing an error, and the saved-account dropdown that keeps five entries
 * and supports pick and delete. The static helpers account, openAccountLogin, text and press are
 * package-visible.
 */
package com.renreno.ying.login;

import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renreno.ying.login.dialog.LoginChoseDialog;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.login.dialog.AccountLoginDialog;
import com.renreno.ying.login.model.UserAccount;
import com.renreno.ying.login.playtime.SerializedPrefs;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /** An account with a phone, so no bind prompt follows the login. */
    static void account(String userID, String password) {
        // Gives the account a phone number so that no bind prompt follows the login.
        server.addAccount(userID, password, 2).phoneNumber = "13800000001";
    }

    /** Ying.login() → chooser → account button: the AccountLoginDialog shown. */
    static Dialog openAccountLogin() throws Exception {
        Ying.login();
        // Each wait polls until the expected dialog is the latest one shown, because every step
        // opens the next dialog asynchronously.
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        GameHost.<Button>view(ShadowDialog.getLatestDialog(), "yingsdk_login_btn_ying").performClick();
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountLoginDialog);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, String id) {
        return GameHost.<TextView>view(dialog, id).getText().toString();
    }

    @Test
    public void accountLogin_gameGetsTokenAndIds_bannerShowsAccount() throws Exception {
        GameHost.startAndInit();
        account("player01", "secret01");
        GameHost.loginWithAccount("player01", "secret01");
        JSONObject result = new JSONObject(U8SDK.getInstance().lastLoginResult);
        assertEquals("player01", result.getString("userID"));
        assertEquals(server.accounts.get("player01").token, result.getString("token"));
        // yingID is "Y" followed by the server's id for the account.
        assertEquals("Y" + server.accounts.get("player01").id, result.getString("yingID"));
        assertEquals("app1001", result.getString("appID"));
        // The first request recorded for login/ must be a POST.
        assertEquals("POST", server.requestsTo("login/").get(0).method);
        // After a login only LoginChoseDialog is still showing; every other dialog shown on the
        // way is closed, and a failure names the class.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertEquals(d.getClass().getSimpleName(), d instanceof LoginChoseDialog, d.isShowing());
        }
        // The latest dialog is the banner that shows the logged-in account.
        Dialog banner = ShadowDialog.getLatestDialog();
        assertEquals("账号:player01", text(banner, "yingsdk_login_textview_accountname"));
    }

    @Test
    public void accountLogin_emptyOrInvalidIdAsksNothing_wrongPasswordClearsIt() throws Exception {
        GameHost.startAndInit();
        account("player02", "secret02");
        Dialog dialog = openAccountLogin();
        EditText userId = GameHost.view(dialog, "yingsdk_login_registered_edit_userid");
        EditText password = GameHost.view(dialog, "yingsdk_login_registered_edit_password");
        Button login = GameHost.view(dialog, "yingsdk_dialog_ying_btn_login");
        password.setText("secret02");
        userId.setText("");
        login.performClick();
        // An empty user name is caught on the device with a toast.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        userId.setText("war^rior");
        // A name containing a character other than letters and digits fails the format check.
        login.performClick();
        assertEquals("用户名为6-18位，数字字母组合", ShadowToast.getTextOfLatestToast());
        // Gives any wrongly started request time to reach the server before asserting that none
        // arrived.
        Thread.sleep(200);
        assertTrue(server.requestsTo("login/").isEmpty());

        userId.setText("player02");
        password.setText("wrong002");
        login.performClick();
        GameHost.idleUntil(() -> "登录失败，用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login empties the password field, keeps the dialog open and sends nothing to
        // the game beyond the init result.
        assertEquals("", password.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals("[1:init success]", U8SDK.getInstance().results.toString());

        // a reply without the real-name flag shows the failure
        server.omit.add("enableIdCardAuth");
        password.setText("secret02");
        login.performClick();
        // With the field missing, the reply is treated as a failure whose toast reads "Exception",
        // and the dialog stays open.
        GameHost.idleUntil(() -> "Exception".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void savedAccounts_lastFilledIn_fiveKept_pickAndDelete() throws Exception {
        Activity activity = GameHost.startAndInit();
        // "saver12" then "saver1": a new account whose id is part of a saved one is still a new entry
        String[] ids = {"saverA", "saverB", "saver12", "saver1", "saverC", "saverD"};
        // Each account logs in and out in turn, so it is saved; the last one saved is saverD.
        for (String id : ids) {
            account(id, "pw" + id);
            GameHost.loginWithAccount(id, "pw" + id);
            Ying.logout(false);
        }
        Dialog dialog = openAccountLogin();
        // The dialog opens with the most recent account and its password filled in.
        assertEquals("saverD", text(dialog, "yingsdk_login_registered_edit_userid"));
        assertEquals("pwsaverD", text(dialog, "yingsdk_login_registered_edit_password"));

        // This button opens a popup whose content view is the list of saved accounts.
        GameHost.view(dialog, "ImageButton02").performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Six accounts were saved but only five are kept, newest first, so saverA, the oldest, is
        // gone.
        assertEquals("[saverD, saverC, saver1, saver12, saverB]", rows(list).toString());

        // Picking the name in row 3 (saver12) fills in both its id and its password.
        row(list, 3, "mQQ").performClick();
        assertEquals("saver12", text(dialog, "yingsdk_login_registered_edit_userid"));
        assertEquals("pwsaver12", text(dialog, "yingsdk_login_registered_edit_password"));

        // Row 4 is saverB; its delete button asks for confirmation first.
        row(list, 4, "mQQDelete").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认是否清除账号信息？", shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        List<String> saved = new ArrayList<>();
        for (Object a : (List<?>) SerializedPrefs.getObject(activity, "YingAccountSp", "yingsp")) {
            saved.add(((UserAccount) a).getAccount());
        }
        // Picking saver12 moved it to the front, and confirming removed saverB from the stored
        // list.
        assertEquals("[saver12, saverD, saverC, saver1]", saved.toString());
        // The open list is refreshed to show the same entries in the same order.
        assertEquals(saved, rows(list));
    }

    /** An AlertDialog button: its click is handed on through the main looper. */
    static void press(AlertDialog dialog, int button) {
        // The click is delivered as a message on the main looper, so it only takes effect once the
        // looper is idled.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i, "mQQ")).getText().toString());
        }
        return names;
    }

    /** A view of the i-th row, as the list builds it. */
    private static View row(ListView list, int i, String idName) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter build a new row for index i.
        View row = adapter.getView(i, null, list);
        // The view is looked up by its id name in the app's resources.
        return row.findViewById(list.getResources().getIdentifier(idName, "id", list.getContext().getPackageName()));
    }
}
