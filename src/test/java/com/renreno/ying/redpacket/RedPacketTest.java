/*
 * Tests the red packet feature through YingSDK.showRedPacket and the RedPacketManager singleton,
 * whose iconView, redPacketDialog and activityCode fields the tests read and reset directly. After
 * login, a show asks the fake server's redpacket_api/has_activity; an activity code in the answer
 * brings up a floating logo in a window. The logo can be dragged, tapped to open a RedPacketDialog
 * web page, and removed by hideRedPacket or onDestroy. The page's JS bridge sends a WeChat auth
 * request, and the answer delivered to WXRedPacketActivity is passed back to the page as
 * JavaScript. The manager outlives each test, so startGame clears its fields and the @After logout
 * leaves the SDK logged out.
 */
package com.renreno.ying.redpacket;

import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.renreno.ying.redpacket.dialog.RedPacketDialog;
import com.renreno.ying.redpacket.view.FloatLogoView;
import com.renreno.ying.redpacket.wechat.WXRedPacketActivity;
import com.renreno.yingsdk.YingSDK;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.u8.sdk.GameHost;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The game's red packet: the floating logo, the H5 page and WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * The same singleton the SDK uses, shared by every test in the run.
     */
    private final RedPacketManager manager = RedPacketManager.getInstance();

    /** The game shows the red packet with the order the plugin reads: accountId, appId, wxAppId, serverId, roleId, channelId. */
    private static void showRedPacket(String accountId) {
        YingSDK.getInstance().showRedPacket(accountId, "app1001", "wx5a1b", "s1", "r1", "ch01");
    }

    /** A new game activity, no one logged in; the manager forgets the logo and page of earlier tests' activities. */
    private void startGame() throws Exception {
        GameHost.startAndInit();
        // Logged out so a show before login can be checked; the fields are nulled because the
        // singleton still holds views from an earlier test's activity.
        Ying.logout(false);
        manager.iconView = null;
        manager.redPacketDialog = null;
        manager.activityCode = null;
    }

    /** The next login, in any test class, starts at the chooser again. */
    @After
    public void logout() {
        Ying.logout(false);
    }

    /** A player logs in, an activity runs on the server, the game shows the red packet: the logo. */
    private FloatLogoView loginAndShowLogo(String userID) throws Exception {
        startGame();
        server.addAccount(userID, "pw123456", 2);
        GameHost.loginWithAccount(userID, "pw123456");
        // Set before the show so has_activity answers with this code.
        server.redPacketActivity = "AC7";
        showRedPacket(userID);
        // Waiting for attachment as well as a non-null field means the logo is in its window
        // before it is touched or tapped.
        GameHost.idleUntil(() -> manager.iconView != null && manager.iconView.isAttachedToWindow());
        return manager.iconView;
    }

    private static RedPacketDialog tapLogo(FloatLogoView logo) {
        // The click goes to the logo's first child, which handles taps.
        logo.getChildAt(0).performClick();
        return (RedPacketDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showRedPacket_logoOnlyAfterLoginAndWithActivityOnServer() throws Exception {
        startGame();
        server.redPacketActivity = "AC1";
        showRedPacket("rpshow01");
        // With no one logged in, the pause and idle give a show time to act; neither a request nor
        // a logo follows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requestsTo("redpacket_api/").isEmpty());
        assertNull(manager.iconView);

        server.addAccount("rpshow01", "pw123456", 2);
        GameHost.loginWithAccount("rpshow01", "pw123456");
        server.redPacketActivity = null;
        showRedPacket("rpshow01");
        // An answer with no activity still sets activityCode, which marks the answer as handled,
        // yet no logo appears.
        GameHost.idleUntil(() -> manager.activityCode != null);
        assertNull(manager.iconView);

        server.redPacketActivity = "AC1";
        showRedPacket("rpshow01");
        GameHost.idleUntil(() -> manager.iconView != null && manager.iconView.isAttachedToWindow());
        // The request carries app, channel, server, role and account ids from the showRedPacket
        // arguments; the WeChat app id is not sent.
        assertEquals(Map.of("app_id", "app1001", "channel_id", "ch01", "server_id", "s1", "role_id", "r1", "account_id", "rpshow01"),
                server.requestsTo("redpacket_api/has_activity").get(1).params);

        server.down = true; // no answer (404): the failure is reported
        showRedPacket("rpshow01");
        // A failed has_activity call is logged under this tag with code -1 and SERVER_ERROR.
        GameHost.idleUntil(() -> ShadowLog.getLogsForTag("Ying-RedPacketManager").stream().anyMatch(l -> l.msg.equals("onFail: code=-1,msg=SERVER_ERROR")));
    }

    @Test
    public void dragMovesLogo_releaseSnapsToNearerEdge() throws Exception {
        FloatLogoView logo = loginAndShowLogo("rpdrag01");
        int width = logo.getResources().getDisplayMetrics().widthPixels;
        int y = ((WindowManager.LayoutParams) logo.getLayoutParams()).y;

        // Released at 3/4 width, right of the middle, the logo snaps to the right edge: for
        // example, with width 320 and a 40 px logo, x ends at 280. y keeps the dragged value.
        drag(logo, 0, y, width * 3 / 4, y + 50);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) logo.getLayoutParams();
        assertEquals(width - logo.getWidth(), p.x);
        assertEquals(y + 50, p.y);

        // Released at 1/4 width, it snaps to the left edge, x = 0.
        drag(logo, p.x, y + 50, width / 4, y + 20);
        assertEquals(0, ((WindowManager.LayoutParams) logo.getLayoutParams()).x);
    }

    /** Finger down 10 px into the logo at its window position, moved so the logo's corner lands on (toX, toY), released. */
    private static void drag(FloatLogoView logo, int fromX, int fromY, int toX, int toY) {
        // Raw coordinates carry the position on screen; touching 10 px inside the logo lets the
        // move put its corner exactly on the target, which the assertion below checks before
        // release.
        logo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX + 10, fromY + 10));
        logo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX + 10, toY + 10));
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) logo.getLayoutParams();
        assertEquals(toX, p.x);
        logo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX + 10, toY + 10));
        // Lets snap work that is posted with a delay on the main looper run before the caller
        // reads x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A touch at screen (rawX, rawY), 10 px right of and below the logo's corner. */
    private static MotionEvent touch(int action, float rawX, float rawY) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        // offsetLocation moves the local coordinates to (10, 10) inside the view while
        // getRawX/getRawY keep the screen position.
        e.offsetLocation(10 - rawX, 10 - rawY);
        return e;
    }

    @Test
    public void tapLogo_opensPageWithIds_closeBringsLogoBack() throws Exception {
        FloatLogoView logo = loginAndShowLogo("rptap01");
        RedPacketDialog page = tapLogo(logo);
        assertTrue(page.isShowing());
        WebView web = GameHost.view(page, "wbView");
        // The page URL is the server base with the home route and a query of server, role,
        // account, activity code and device.
        assertEquals("http://127.0.0.1:18611/#/home?server_id=s1&role_id=r1&account_id=rptap01&activity_code=AC7&device=Android",
                shadowOf(web).getLastLoadedUrl());

        page.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the page leaves the logo in place.
        assertTrue(logo.isAttachedToWindow());

        // shown again for another role while the logo stays: the logo opens the page with the new ids
        server.redPacketActivity = "AC8";
        YingSDK.getInstance().showRedPacket("rptap01", "app1001", "wx5a1b", "s2", "r2", "ch01");
        GameHost.idleUntil(() -> "AC8".equals(manager.activityCode));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(logo, manager.iconView);
        tapLogo(logo);
        // The same WebView loads the new URL, so within one activity the page is reused with the
        // ids of the latest show.
        assertEquals("http://127.0.0.1:18611/#/home?server_id=s2&role_id=r2&account_id=rptap01&activity_code=AC8&device=Android",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void launchWechat_sendsAuthRequest_answerReachesPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView web = GameHost.view(tapLogo(loginAndShowLogo("rpwx01")), "wbView");
        RedPacketDialog.JsBridge bridge = (RedPacketDialog.JsBridge) shadowOf(web).getJavascriptInterface("android");

        // Cleared so the check below sees only what launchWechat starts.
        shadowOf(app).clearNextStartedActivities();
        bridge.launchWechat();
        // Without the WeChat package, the bridge toasts and starts nothing.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        bridge.launchWechat();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The request names the wx app id passed to showRedPacket, and its auth request asks for
        // scope snsapi_userinfo with state "wechat".
        assertEquals("weixin://sendreq?appid=wx5a1b", request.getStringExtra("_mmessage_content"));
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wechat", req.state);

        // WeChat answers at <package>.wxapi.WXEntryActivity with the extras the SDK's handleIntent checks
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "CODE42";
        resp.state = "wechat";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx5a1b";
        Intent answer = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity").putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The entry activity's name resolves to an alias whose target is WXRedPacketActivity.
        assertEquals(WXRedPacketActivity.class.getName(),
                app.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        Activity entry = Robolectric.buildActivity(WXRedPacketActivity.class, answer).create().get();
        // The entry activity handles the answer and finishes itself, after passing the code to the
        // page's getMsg function.
        assertTrue(entry.isFinishing());
        assertEquals("javascript:getMsg('CODE42')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void hideRedPacketAndActivityDestroy_removeLogo() throws Exception {
        FloatLogoView logo = loginAndShowLogo("rphide01");
        YingSDK.getInstance().hideRedPacket();
        // hideRedPacket detaches the logo; the show after it builds a new logo.
        GameHost.idleUntil(() -> !logo.isAttachedToWindow());

        showRedPacket("rphide01");
        GameHost.idleUntil(() -> manager.iconView != null && manager.iconView.isAttachedToWindow());
        FloatLogoView again = manager.iconView;
        RedPacketDialog page = tapLogo(again);
        page.dismiss();
        // Destroying the host removes that logo too.
        U8SDK.getInstance().onDestroy();
        GameHost.idleUntil(() -> !again.isAttachedToWindow());

        // the next activity's logo opens a page of its own
        GameHost.startAndInit();
        GameHost.loginWithAccount("rphide01", "pw123456");
        showRedPacket("rphide01");
        GameHost.idleUntil(() -> manager.iconView != null && manager.iconView.isAttachedToWindow());
        // A new activity gets a new logo, and tapping it opens a new dialog rather than the old
        // activity's page.
        assertNotSame(page, tapLogo(manager.iconView));
    }
}
