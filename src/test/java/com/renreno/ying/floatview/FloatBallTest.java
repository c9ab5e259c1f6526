/*
 * Exercises the floating ball that YingSDK adds to the window manager after a login, together with
 * the user-centre dialogs a tap on it opens: the overlay-permission request, dragging and edge
 * snapping, tab switching, real-name verification, phone binding and password change. Before each
 * test, forgetBall clears DragFloatController's static instance and FloatWindowManager's
 * floatWindow by reflection, and after each test logOutAfter drops the stored user, so every test
 * starts with no ball and at the login chooser. Helpers find the ball by scanning the views of the
 * application's window manager and drive it with touch events whose raw coordinates move while the
 * local position stays on the ball.
 */
package com.renreno.ying.floatview;

import static com.u8.sdk.GameHost.idleUntil;
import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renreno.ying.base.util.SignUtils;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.floatview.dialog.BindPhoneDialog;
import com.renreno.ying.floatview.dialog.ChangePwdDialog;
import com.renreno.ying.floatview.dialog.RealNameDialog;
import com.renreno.ying.floatview.dialog.UserCenterDialog;
import com.renreno.ying.floatview.drag.DragFloatController;
import com.renreno.ying.floatview.drag.DraggableFloatView;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.login.dialog.PhoneToastDialog;
import com.renreno.yingsdk.YingSDK;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/** The float ball a game shows through YingSDK, and the user centre it opens. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    /**
     * The ball's controller keeps the window manager of the app that first showed it (one app a process on a
     * device; one app a test here, each with its own window list): each test starts without a ball.
     */
    @Before
    public void forgetBall() throws Exception {
        // The static instance is set to null so that the next show builds a controller around this
        // test's window manager.
        Field controller = DragFloatController.class.getDeclaredField("instance");
        controller.setAccessible(true);
        controller.set(null, null);
        // FloatWindowManager's singleton still holds the previous test's view; clearing it lets
        // the next show add a new ball.
        Field shown = FloatWindowManager.class.getDeclaredField("floatWindow");
        shown.setAccessible(true);
        shown.set(FloatWindowManager.getInstance(), null);
    }

    /** The next login (here or in another class) starts at the chooser. */
    @After
    public void logOutAfter() {
        logOut();
    }

    @Test
    public void showFloatWindow_afterLoginAndOverlayPermission_hideRemovesIt() throws Exception {
        // startAndInit returns the host activity, whose started intents are checked below.
        Activity activity = GameHost.startAndInit();
        // Drains the queue completely so that the next read returns the overlay request and
        // nothing older.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // drop the permission request of initSDK
        }
        // With the permission granted but nobody logged in, no ball may appear.
        ShadowSettings.setCanDrawOverlays(true);
        YingSDK.getInstance().showFloatWindow();
        assertNull(ball());

        logInAccount("floatshow01", "pass1234");
        // Without the permission, a show opens the overlay settings for this package instead of
        // adding the ball.
        ShadowSettings.setCanDrawOverlays(false);
        YingSDK.getInstance().showFloatWindow();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.intent.getDataString());
        assertNull(ball());
        ShadowSettings.setCanDrawOverlays(true);
        // The grant comes back through U8SDK.onActivityResult with the same request code, which
        // then adds the ball.
        U8SDK.getInstance().onActivityResult(asked.requestCode, Activity.RESULT_OK, null);
        assertNotNull(ball());

        YingSDK.getInstance().hideFloatWindow();
        assertNull(ball());
        // Once the permission is granted, showing again adds the ball with no new request, as the
        // last check confirms.
        YingSDK.getInstance().showFloatWindow();
        assertNotNull(ball());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void dragBall_movesIt_andReleaseSnapsToNearerEdge() throws Exception {
        Activity activity = GameHost.startAndInit();
        logInAccount("floatdrag01", "pass1234");
        showBall();
        View touch = find(ball(), "ying_bt_touch");
        WindowManager.LayoutParams start = params();
        // The starting position; the move below is checked relative to it.
        int x0 = start.x, y0 = start.y;

        // Down at raw (10,200), then a move to (60,230), shifts the window by the raw difference:
        // x by 50 and y by 30.
        touch(touch, MotionEvent.ACTION_DOWN, 10, 200);
        touch(touch, MotionEvent.ACTION_MOVE, 60, 230);
        assertEquals(x0 + 50, params().x);
        assertEquals(y0 + 30, params().y);
        // Released at raw x 60, near the left side, x snaps to 0 while y keeps its value.
        touch(touch, MotionEvent.ACTION_UP, 60, 230);
        assertEquals(0, params().x);
        assertEquals(y0 + 30, params().y);

        // The display width is used to drag the ball close to the right side.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        touch(touch, MotionEvent.ACTION_DOWN, 60, 230);
        touch(touch, MotionEvent.ACTION_MOVE, width - 20, 260);
        touch(touch, MotionEvent.ACTION_UP, width - 20, 260);
        // Released near the right side, x snaps to the width minus the ball's width; y has grown
        // by another 30, to y0 + 60.
        assertEquals(width - ball().getWidth(), params().x);
        assertEquals(y0 + 60, params().y);
        assertNotNull("a drag opens no user centre", ball());

        // A drag with no vertical change back to the left still counts as a drag, so it snaps to 0
        // and opens nothing.
        touch(touch, MotionEvent.ACTION_DOWN, width - 20, 260);
        touch(touch, MotionEvent.ACTION_MOVE, 40, 260);
        touch(touch, MotionEvent.ACTION_UP, 40, 260);
        assertEquals(0, params().x);
        assertEquals(y0 + 60, params().y);
        assertNotNull("a straight drag opens no user centre", ball());
        assertNull(newest(UserCenterDialog.class));
    }

    @Test
    public void tapBall_opensUserCentreWithId_serviceTabSwitches_closeBringsBallBack() throws Exception {
        GameHost.startAndInit();
        logInAccount("floattap01", "pass1234");
        UserCenterDialog centre = openUserCentre();
        // The centre shows "ID:" followed by the user id, and the ball is removed while the centre
        // is open.
        assertEquals("ID:floattap01", GameHost.<TextView>view(centre, "ying_userinfo_rate").getText().toString());
        assertNull(ball());
        assertTabs(centre, true);

        // The service icon hides the user page, shows the service page and swaps both icons; the
        // user icon switches back.
        GameHost.<ImageView>view(centre, "ying_imgbtn_kefu").performClick();
        assertTabs(centre, false);
        GameHost.<ImageView>view(centre, "ying_imgbtn_user").performClick();
        assertTabs(centre, true);

        // The ball returns after the centre is cancelled, but not synchronously, so the test waits
        // for it.
        centre.cancel();
        idleUntil(() -> ball() != null);
    }

    @Test
    public void realNameFromUserCentre_verifiesAndStores_thenShowsItReadOnly() throws Exception {
        GameHost.startAndInit();
        logInAccount("floatreal01", "pass1234");
        UserCenterDialog centre = openUserCentre();
        GameHost.<View>view(centre, "ying_rl_item_auth").performClick();
        Dialog auth = newest(RealNameDialog.class);
        GameHost.<EditText>view(auth, "ying_et_auth_name").setText("张三");
        GameHost.<EditText>view(auth, "ying_et_auth_code").setText("11010119900307123X");
        GameHost.<Button>view(auth, "ying_btn_auth").performClick();
        // Verification goes through the server, so the test waits for the success toast rather
        // than checking at once.
        idleUntil(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isShowing());
        // The server record now holds the verified flag 1 and the submitted name.
        assertEquals(1, server.accounts.get("floatreal01").idCardAuth);
        assertEquals("张三", server.accounts.get("floatreal01").realName);
        // The full id number must not appear in any log under the dialog's tag.
        assertTrue(ShadowLog.getLogsForTag("U8sdk-AuthDialog").stream().noneMatch(l -> l.msg.contains("11010119900307123X")));

        GameHost.<View>view(centre, "ying_rl_item_auth").performClick();
        Dialog again = newest(RealNameDialog.class);
        EditText name = GameHost.view(again, "ying_et_auth_name");
        EditText number = GameHost.view(again, "ying_et_auth_code");
        assertEquals("张三", name.getText().toString());
        // Reopened, the number is masked: the first 6 and last 3 of its 18 characters are kept,
        // with 9 stars between them.
        assertEquals("110101*********23X", number.getText().toString());
        // Both fields are not focusable and the button is disabled, so the stored data can only be
        // viewed.
        assertFalse(name.isFocusable() || number.isFocusable());
        assertFalse(GameHost.<Button>view(again, "ying_btn_auth").isEnabled());
    }

    @Test
    public void guest_bindsPhoneWithCodeAndPassword_thenSeesItMasked_andCannotChangePassword() throws Exception {
        GameHost.startAndInit();
        // Done before Ying.login so that the chooser appears rather than a stored user.
        logOut();
        Ying.login();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        GameHost.<Button>view(ShadowDialog.getLatestDialog(), "yingsdk_login_btn_guest").performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PhoneToastDialog);
        GameHost.<Button>view(ShadowDialog.getLatestDialog(), "yingsdk_dialog_ying_btn_guest").performClick();
        idleUntil(() -> U8SDK.getInstance().results.contains("4:Login Success"));
        // The guest's user id is the key of its account on the server.
        String guestID = UserSpStore.getUserId();

        UserCenterDialog centre = openUserCentre();
        GameHost.<View>view(centre, "ying_rl_item_bind").performClick();
        Dialog bind = newest(BindPhoneDialog.class);
        // A guest's bind form includes the password row, because the guest has no password yet.
        assertEquals(View.VISIBLE, GameHost.view(bind, "ying_rl_bind_pwd").getVisibility());
        GameHost.<EditText>view(bind, "ying_et_bind_phone").setText("13812345678");
        GameHost.<Button>view(bind, "ying_btn_bind_getcode").performClick();
        idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is the one the server recorded for this number when the get-code button was
        // pressed.
        GameHost.<EditText>view(bind, "ying_et_bind_code").setText(server.smsCodes.get("13812345678"));
        GameHost.<EditText>view(bind, "ying_et_bind_pwd").setText("guestpw1");
        GameHost.<Button>view(bind, "ying_btn_bind").performClick();
        idleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isShowing());
        assertEquals("13812345678", server.accounts.get(guestID).phoneNumber);
        // The server stores the MD5 digest that SignUtils.digest produces, not the plain password.
        assertEquals(SignUtils.digest("guestpw1", "MD5"), server.accounts.get(guestID).pwd);

        GameHost.<View>view(centre, "ying_rl_item_bind").performClick();
        Dialog again = newest(BindPhoneDialog.class);
        EditText phone = GameHost.view(again, "ying_et_bind_phone");
        // A bound phone is masked as the first 3 digits, 4 stars and the last 4 digits.
        assertEquals("138****5678", phone.getText().toString());
        assertFalse(phone.isFocusable());
        assertFalse(GameHost.<Button>view(again, "ying_btn_bind").isEnabled());
        // Once a phone is bound, the code row is hidden and the bind button disabled.
        assertEquals(View.GONE, GameHost.view(again, "ying_rl_bind_code").getVisibility());
        again.dismiss();

        GameHost.<View>view(centre, "ying_rl_item_pwd").performClick();
        // A guest gets this toast and no change-password dialog, as the next check confirms.
        assertEquals("游客模式不支持修改密码，请使用手机号码绑定账号！", ShadowToast.getTextOfLatestToast());
        assertNull(newest(ChangePwdDialog.class));
    }

    @Test
    public void changePassword_wrongOldGetsServerMessage_rightOldChangesIt() throws Exception {
        GameHost.startAndInit();
        logInAccount("floatpwd01", "oldpass1");
        UserCenterDialog centre = openUserCentre();
        GameHost.<View>view(centre, "ying_rl_item_pwd").performClick();
        Dialog pwd = newest(ChangePwdDialog.class);
        GameHost.<EditText>view(pwd, "ying_et_pwd_old_pwd").setText("wrongpw1");
        GameHost.<EditText>view(pwd, "ying_et_pwd_new_pwd").setText("newpass1");
        GameHost.<EditText>view(pwd, "ying_et_pwd_new_pwd_repeat").setText("newpass1");
        GameHost.<Button>view(pwd, "ying_btn_pwd").performClick();
        // A wrong old password shows the server's message and leaves the dialog open for a retry.
        idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pwd.isShowing());

        GameHost.<EditText>view(pwd, "ying_et_pwd_old_pwd").setText("oldpass1");
        GameHost.<Button>view(pwd, "ying_btn_pwd").performClick();
        idleUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isShowing());
        // The new password is stored as its MD5 digest.
        assertEquals(SignUtils.digest("newpass1", "MD5"), server.accounts.get("floatpwd01").pwd);
    }

    // ---- helpers ----

    /** A stored user from an earlier test would skip the chooser. */
    private static void logOut() {
        // Logout runs only when a user id is stored, so calling this without a logged-in user does
        // nothing.
        if (!TextUtils.isEmpty(UserSpStore.getUserId())) {
            Ying.logout(false);
        }
    }

    private static void logInAccount(String userID, String password) throws Exception {
        logOut();
        // A fresh account for every call, so a test starts from a known password.
        server.addAccount(userID, password, 2);
        GameHost.loginWithAccount(userID, password);
    }

    private static void showBall() {
        ShadowSettings.setCanDrawOverlays(true);
        YingSDK.getInstance().showFloatWindow();
        assertNotNull(ball());
    }

    private static UserCenterDialog openUserCentre() throws Exception {
        showBall();
        View touch = find(ball(), "ying_bt_touch");
        // Down and up at the same point with no move in between is a tap, which opens the centre.
        touch(touch, MotionEvent.ACTION_DOWN, 5, 300);
        touch(touch, MotionEvent.ACTION_UP, 5, 300);
        idleUntil(() -> newest(UserCenterDialog.class) != null);
        return newest(UserCenterDialog.class);
    }

    /** The newest shown dialog of this type (a login prompt may come up after it), or null. */
    private static <T extends Dialog> T newest(Class<T> type) {
        // Walks backwards from the most recent dialog, so the newest one of this type wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The ball in the window manager, or null. */
    private static DraggableFloatView ball() {
        // The ball is added to the application's window service, whose shadow lists the attached
        // views.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof DraggableFloatView) {
                return (DraggableFloatView) v;
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, String idName) {
        Context c = root.getContext();
        return root.findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName()));
    }

    private static WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) ball().getLayoutParams();
    }

    private static void touch(View v, int action, float rawX, float rawY) {
        // obtain puts these values in as the raw coordinates, and the ball moves by their
        // differences (a move from 10 to 60 shifts x by 50).
        MotionEvent e = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        e.setLocation(1, 1);   // the finger stays on the ball as it moves
        v.dispatchTouchEvent(e);
        // Dispatch is synchronous, so the event can go back to the pool straight away.
        e.recycle();
        // Runs whatever the touch posted, such as the snap or the opening of the centre, before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user page with the user icon selected, or the service page with the service icon selected. */
    private static void assertTabs(Dialog centre, boolean userPage) {
        // Exactly one of the two pages is visible, matching the tab asked for.
        assertEquals(userPage ? View.VISIBLE : View.GONE, GameHost.view(centre, "ying_rl_user").getVisibility());
        assertEquals(userPage ? View.GONE : View.VISIBLE, GameHost.view(centre, "ying_rl_kefu").getVisibility());
        // Only the selected tab shows its active icon; the other shows its _normal icon.
        assertEquals(drawable(userPage ? "ying_ic_user" : "ying_ic_user_normal"), icon(centre, "ying_imgbtn_user"));
        assertEquals(drawable(userPage ? "ying_ic_kefu_normal" : "ying_ic_kefu"), icon(centre, "ying_imgbtn_kefu"));
    }

    private static int icon(Dialog d, String idName) {
        // The resource id the drawable was created from, compared with the id of the expected
        // drawable name.
        return shadowOf(GameHost.<ImageView>view(d, idName).getDrawable()).getCreatedFromResId();
    }

    private static int drawable(String name) {
        Context c = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, which would make both sides of a comparison
        // 0.
        return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }
}
