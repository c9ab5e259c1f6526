/*
 * Robolectric tests of the phone login dialog, its saved-phone dropdown and the forgotten-password
 * dialog. They reuse RegisterTest helpers: click returns the dialog that a click leads to, and
 * clickUntilToast and clickUntilLoggedIn wait for a result. The saved phones are a UserAccount
 * list kept by SerializedPrefs under "YingAccountSp"/"phonesp". savePhones writes that list before
 * a test and savedPhones reads it back as "phone/password" strings, so list order and content can
 * be compared as one string.
 */
package com.renreno.ying.login.dialog;

import static com.renreno.ying.login.dialog.RegisterTest.chooser;
import static com.renreno.ying.login.dialog.RegisterTest.click;
import static com.renreno.ying.login.dialog.RegisterTest.clickUntilLoggedIn;
import static com.renreno.ying.login.dialog.RegisterTest.clickUntilToast;
import static com.renreno.ying.login.dialog.RegisterTest.loggedInUser;
import static com.renreno.ying.login.dialog.RegisterTest.type;
import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.model.UserAccount;
import com.renreno.ying.login.playtime.SerializedPrefs;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Phone login with its saved phone list, the forgotten password, and closing the phone login. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static final String PHONE_EDIT = "yingsdk_login_registered_edit_userid";
    private static final String PASSWORD_EDIT = "yingsdk_login_registered_edit_password";

    /** The phone accounts the device keeps, as earlier logins left them. */
    private static void savePhones(String... phones) {
        ArrayList<UserAccount> list = new ArrayList<>();
        for (String phone : phones) {
            list.add(new UserAccount(phone, "pass1234"));
        }
        // Overwrites the whole list; every entry gets the password pass1234.
        SerializedPrefs.putObject(RuntimeEnvironment.getApplication(), "YingAccountSp", "phonesp", list);
    }

    @SuppressWarnings("unchecked")
    private static List<String> savedPhones() {
        List<String> phones = new ArrayList<>();
        // The cast follows the type savePhones wrote.
        for (UserAccount a : (List<UserAccount>) SerializedPrefs.getObject(RuntimeEnvironment.getApplication(), "YingAccountSp", "phonesp")) {
            phones.add(a.getAccount() + "/" + a.getPassword());
        }
        return phones;
    }

    private static String text(Dialog dialog, String id) {
        return GameHost.<TextView>view(dialog, id).getText().toString();
    }

    @Test
    public void phoneLogin_savesAccountFirstOfFive_dropdownPicksAndDeletes() throws Exception {
        server.addAccount("phone01", "pass1234", 1).phoneNumber = "13900000001";
        savePhones("13900000002", "13900000003", "13900000004", "13900000005", "13900000006");
        Dialog phone = click(chooser(), "yingsdk_login_btn_phone");
        // The dialog fills in the first saved phone.
        assertEquals("13900000002", text(phone, PHONE_EDIT));

        type(phone, PHONE_EDIT, "13900000001");
        type(phone, PASSWORD_EDIT, "wrong123");
        // A wrong password toasts the failure and empties the password field.
        clickUntilToast(phone, "yingsdk_dialog_ying_btn_login", "登录失败，用户名或密码错误");
        assertEquals("", text(phone, PASSWORD_EDIT));
        type(phone, PASSWORD_EDIT, "pass1234");
        clickUntilLoggedIn(phone, "yingsdk_dialog_ying_btn_login");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("phone01", loggedInUser());
        // The phone just used goes first, and the list is held at five. Adding 13900000001 to five
        // entries drops the last one, 13900000006.
        assertEquals("[13900000001/pass1234, 13900000002/pass1234, 13900000003/pass1234, 13900000004/pass1234, 13900000005/pass1234]",
                savedPhones().toString());

        phone = click(chooser(), "yingsdk_login_btn_phone");
        assertEquals("13900000001", text(phone, PHONE_EDIT));
        PhoneLoginDialog dialog = (PhoneLoginDialog) phone;
        // This button opens the saved-phone dropdown, one row per stored entry.
        click(phone, "ImageButton02");
        assertTrue(dialog.popupWindow.isShowing());
        ListView list = (ListView) dialog.popupWindow.getContentView();
        assertEquals(5, list.getAdapter().getCount());
        // Picking row 2 fills in its phone and closes the dropdown.
        list.getAdapter().getView(2, null, list).findViewById(RegisterTest.id("mQQ")).performClick();
        assertEquals("13900000003", text(phone, PHONE_EDIT));
        assertFalse(dialog.popupWindow.isShowing());

        click(phone, "ImageButton02");
        list.getAdapter().getView(0, null, list).findViewById(RegisterTest.id("mQQDelete")).performClick();
        // Confirming the delete rewrites the stored list, as the next assertion pins down. The
        // phone field keeps its current value.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[13900000001/pass1234, 13900000002/pass1234, 13900000004/pass1234, 13900000005/pass1234]",
                savedPhones().toString());
        assertEquals("13900000001", text(phone, PHONE_EDIT));

        // a reply without the phone number shows the failure; one without the user id tells the game the login failed
        type(phone, PASSWORD_EDIT, "pass1234");
        server.omit.add("phoneNumber");
        // The failed reply keeps the dialog open with only a toast.
        clickUntilToast(phone, "yingsdk_dialog_ying_btn_login", "Exception");
        assertTrue(phone.isShowing());
        server.omit.clear();
        // Without a user id in the reply, the game is told "5:Login failed".
        server.omit.add("userID");
        U8SDK.getInstance().results.clear();
        click(phone, "yingsdk_dialog_ying_btn_login");
        GameHost.idleUntil(() -> U8SDK.getInstance().results.contains("5:Login failed"));
    }

    @Test
    public void forgotPassword_changesItOnServer_savedPhoneTakesIt_loginWorks() throws Exception {
        server.addAccount("phone07", "pass1234", 1).phoneNumber = "13900000007";
        savePhones("13900000007");
        Dialog phone = click(chooser(), "yingsdk_login_btn_phone");
        // The forgotten-password button leads to the password reset dialog.
        Dialog fix = click(phone, "yingsdk_dialog_ying_btn_getbackpwd");
        assertTrue(fix instanceof FixPasswdDialog);

        type(fix, PHONE_EDIT, "13900000007");
        clickUntilToast(fix, "yingsdk_login_registered_phone_btn_sendSms", "验证码发送成功");
        // The code request for a reset is sent with action "update".
        assertEquals("update", server.requestsTo("sendSMS/app1001").get(0).params.get("action"));
        String code = server.smsCodes.get("13900000007");
        // Picks a code that surely differs from the sent one (222222 if the sent code is 111111,
        // else 111111), so the first reset attempt fails.
        type(fix, "yingsdk_login_registered_edit_code", code.equals("111111") ? "222222" : "111111");
        type(fix, PASSWORD_EDIT, "newpass2");
        clickUntilToast(fix, "yingsdk_dialog_btn_fix", "修改失败");
        type(fix, "yingsdk_login_registered_edit_code", code);
        clickUntilToast(fix, "yingsdk_dialog_btn_fix", "密码修改成功");

        // The server stores the MD5 digest of the new password.
        assertEquals(CryptoUtil.digest("newpass2", "MD5"), server.accounts.get("phone07").pwd);
        assertFalse(fix.isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        // After a successful reset the phone login dialog is back on top. It and the saved list
        // already hold the new password, so login works at once.
        assertSame(phone, shown);
        assertEquals("[13900000007/newpass2]", savedPhones().toString());
        assertEquals("13900000007", text(shown, PHONE_EDIT));
        assertEquals("newpass2", text(shown, PASSWORD_EDIT));
        clickUntilLoggedIn(shown, "yingsdk_dialog_ying_btn_login");
        assertEquals("phone07", loggedInUser());
    }

    @Test
    public void closingPhoneLogin_returnsToChooser() throws Exception {
        LoginDialog chooser = chooser();
        Dialog phone = click(chooser, "yingsdk_login_btn_phone");
        assertTrue(phone instanceof PhoneLoginDialog);
        // Closing the phone login gives back the same chooser instance, still showing.
        assertSame(chooser, click(phone, "yingsdk_dialog_phone_btn_close"));
        assertFalse(phone.isShowing());
        assertTrue(chooser.isShowing());
    }
}
