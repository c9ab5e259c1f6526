/*
 * Exercises paying as a host game drives it. Ying.pay sends a signed order to the fake server's
 * h5pay endpoint, and the SDK then starts PayActivityWeb from the game activity. When the page is
 * closed or backed out of, the outcome reaches the game through the U8SDK results list, where
 * GAME_10 marks success-or-paying and GAME_11 marks failure. Each test logs in a fresh account
 * through login(), which clears results, so counts cover only that test's own pay calls.
 * openPayPage waits for the started pay intent and builds the activity from it, while nextPage
 * drains other started intents; cleanUp restores the server's order settings for later tests.
 */
package com.renreno.ying.pay;

import static com.u8.sdk.GameHost.idleUntil;
import static com.u8.sdk.GameHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.yingpay.PayParam;
import com.renreno.yingsdk.YingSDK;
import com.u8.sdk.GameHost;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.Ying;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Paying as the host calls it: the order, the H5 pay page, the result to the game. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Exact strings the SDK adds to U8SDK results; the tests compare them whole.
     */
    private static final String GAME_10 = "10:pay success or paying.";
    private static final String GAME_11 = "11:pay failed";
    /**
     * Static so each login in the whole run gets a new account name, payer1, payer2 and so on.
     */
    private static int players;

    /** The next test (here or in another class) starts with the server answering orders. */
    @After
    public void cleanUp() {
        // Back to the defaults: order accepted, with a message and a page URL in the reply.
        server.orderRet = 0;
        server.orderMsg = "ok";
        server.orderUrl = true;
    }

    @Test
    public void pay_signedOrderReachesServer_pageOpens_closeGivesGame10() throws Exception {
        Activity game = login();
        String id = orderId();
        PayActivityWeb page = openPayPage(game, id);

        Map<String, String> sent = server.requestsTo("h5pay/app1001").get(0).params;
        // Joins the order fields into one string so one assertion checks them all; the int price 6
        // from order() arrives as the money value "6".
        assertEquals("6|" + id + "|gem60|r1|s1|http://127.0.0.1:18611/notify", sent.get("money") + "|" + sent.get("cpOrderID") + "|"
                + sent.get("productID") + "|" + sent.get("roleID") + "|" + sent.get("serverID") + "|" + sent.get("gameCallbackUrl"));
        // productName travels inside the payPlatformData JSON as its subject.
        assertEquals("60 gems", new JSONObject(sent.get("payPlatformData")).getString("subject"));
        assertEquals(UserSpStore.getUserId(), sent.get("userID"));
        assertEquals(server.accounts.get(UserSpStore.getUserId()).yingID, sent.get("yingID"));
        // The ad payload carries the game's order id and the OAID from MdidSdkHelper's last
        // supplier, so both are checked against what the device side knows.
        JSONObject reyun = new JSONObject(sent.get("ad")).getJSONObject("ReYun").getJSONObject("context");
        assertEquals(id, reyun.getString("_transactionid"));
        assertEquals(MdidSdkHelper.lastSupplier.getOAID(), reyun.getString("_oaid"));
        // the host left the server and role names unset (null): the order still goes, signed as sent
        TreeMap<String, String> signed = new TreeMap<>(sent);
        String sign = signed.remove("sign");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "utf-8"));
        }
        assertEquals(CryptoUtil.digest(query + "&key=secret1001", "MD5"), sign);

        WebView web = web(page);
        assertEquals(server.baseUrl() + "h5pay/page/" + id, shadowOf(web).getLastLoadedUrl());
        PayActivityWeb.JSHook bridge = (PayActivityWeb.JSHook) shadowOf(web).getJavascriptInterface("YingSDK");
        // Calling closeWindow off the main thread checks that the bridge posts its work back to
        // the main thread.
        Thread pageThread = new Thread(bridge::closeWindow);   // the WebView calls the bridge on its own thread
        pageThread.start();
        pageThread.join();
        assertFalse(U8SDK.getInstance().results.contains(GAME_10));   // handed to the main thread first
        idleUntil(() -> U8SDK.getInstance().results.contains(GAME_10));
        // Closing through the bridge also finishes the pay activity.
        assertTrue(page.isFinishing());

        // Closing the page does not mark the order paid on the server; the game's "success or
        // paying" result does not depend on payment.
        assertFalse(server.orders.get(id).paid);
    }

    @Test
    public void invalidOrderOrNoLogin_noRequest_listener2_game11() throws Exception {
        login();
        List<Integer> codes = new ArrayList<>();
        PayParam badId = new PayParam();
        // The "ab-12345" id is refused by YingSDK.pay; each refused direct call reports 2 to its
        // listener.
        badId.cpOrderID = "ab-12345";
        badId.userID = UserSpStore.getUserId();
        badId.yingID = "Y1";
        badId.extension = "xxx";
        badId.money = "6";
        badId.productID = "gem60";
        badId.productName = "60 gems";
        YingSDK.getInstance().pay(badId, codes::add);
        Ying.pay(order("ab-12345", 6));
        // A negative price is refused like the bad id; Ying.pay reports these refusals to the game
        // as GAME_11.
        Ying.pay(order(orderId(), -6));
        badId.cpOrderID = orderId();
        // "12a5" is not a number, so the listener gets 2 again.
        badId.money = "12a5";
        YingSDK.getInstance().pay(badId, codes::add);

        // After logout, a valid order is still refused on both paths.
        Ying.logout(false);
        badId.money = "6";
        YingSDK.getInstance().pay(badId, codes::add);
        Ying.pay(order(orderId(), 6));

        // Three direct YingSDK.pay calls gave 2 each, and three Ying.pay calls each gave GAME_11,
        // with no success at all.
        assertEquals("[2, 2, 2]", codes.toString());
        assertEquals(3, Collections.frequency(U8SDK.getInstance().results, GAME_11));
        assertFalse(U8SDK.getInstance().results.contains(GAME_10));
        // The pause lets any stray asynchronous request arrive, so the empty list shows that every
        // refusal happened before the network.
        Thread.sleep(300);
        assertTrue(server.requestsTo("h5pay/").isEmpty());
    }

    @Test
    public void payPage_walletLinksNeedTheirApps_httpLoadsInPage_backCloses() throws Exception {
        Activity game = login();
        String id = orderId();
        PayActivityWeb page = openPayPage(game, id);
        WebView web = web(page);
        WebViewClient client = shadowOf(web).getWebViewClient();

        String wechatPay = "weixin://wap/pay?prepayid=wx01";
        // Without the WeChat package installed, the weixin: URL gives a toast and starts nothing.
        client.shouldOverrideUrlLoading(web, wechatPay);
        assertEquals("您的手机未安装微信，无法支付，请安装微信或使用其他方式支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Once a package with WeChat's name is installed, the same URL starts an activity for that
        // URI.
        shadowOf(page.getPackageManager()).installPackage(wechat);
        client.shouldOverrideUrlLoading(web, wechatPay);
        assertEquals(Uri.parse(wechatPay), shadowOf(page).getNextStartedActivity().getData());

        String alipay = "alipays://platformapi/startApp?appId=20000067";
        client.shouldOverrideUrlLoading(web, alipay);
        assertEquals("您的手机未安装支付宝，无法支付，请安装支付宝或使用其他方式支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        ResolveInfo alipayApp = new ResolveInfo();
        alipayApp.activityInfo = new ActivityInfo();
        alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipayApp.activityInfo.name = "com.eg.android.AlipayGphone.Launcher";
        // For the alipays: scheme, the test registers an activity that resolves a VIEW intent for
        // it instead of installing a package; only then does the URL start an activity.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipayApp);
        client.shouldOverrideUrlLoading(web, alipay);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + alipay, view.getAction() + " " + view.getDataString());

        String next = server.baseUrl() + "h5pay/page/" + id + "?step=2";
        // A URL on the pay server is loaded inside the WebView, with the current page URL sent as
        // the Referer header.
        client.shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertEquals(server.baseUrl() + "h5pay/page/" + id, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // Keys other than back leave the page open; back finishes it and reports GAME_10 exactly
        // once.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals(1, Collections.frequency(U8SDK.getInstance().results, GAME_10));
    }

    @Test
    public void refusedOrFailedOrder_toastsServerMessage_gameGets11() throws Exception {
        Activity game = login();
        // A non-zero order code makes the SDK toast the server's message and report GAME_11.
        server.orderRet = 120;
        server.orderMsg = "订单号重复";
        payAndWaitForGame(orderId());
        assertEquals("订单号重复", ShadowToast.getTextOfLatestToast());

        server.orderRet = 0;
        // A success code without a page URL is also a failure for the game.
        server.orderUrl = false;
        payAndWaitForGame(orderId());
        server.down = true;
        payAndWaitForGame(orderId());
        assertEquals("SERVER_ERROR", ShadowToast.getTextOfLatestToast());
        // None of the three failures started a pay page.
        assertNull(nextPage(game));
        assertFalse(U8SDK.getInstance().results.contains(GAME_10));
    }

    /** A new player logs in with an account. */
    private static Activity login() throws Exception {
        Activity game = GameHost.startAndInit();
        // Pre-increment gives the first login payer1; the static counter keeps later names unique.
        String user = "payer" + (++players);
        server.addAccount(user, "pw123456", 2);
        GameHost.loginWithAccount(user, "pw123456");
        // Cleared so that only results from this test's pay calls are counted.
        U8SDK.getInstance().results.clear();
        return game;
    }

    private static String orderId() {
        // nanoTime gives each call a different id in one run, starting with "ord".
        return "ord" + System.nanoTime();
    }

    /** The game's order; server and role names left unset, as a host may. */
    private static PayParams order(String id, int price) {
        PayParams p = new PayParams();
        p.setPrice(price);
        p.setOrderID(id);
        p.setProductId("gem60");
        p.setProductName("60 gems");
        p.setServerId("s1");
        p.setRoleId("r1");
        return p;
    }

    /** Ying.pay, then the page the SDK starts from the game's Activity, as the system creates it. */
    private static PayActivityWeb openPayPage(Activity game, String id) throws Exception {
        Ying.pay(order(id, 6));
        // A one-element array lets the lambda store the intent it finds, since lambdas may only
        // capture effectively final locals.
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = nextPage(game)) != null);
        return Robolectric.buildActivity(PayActivityWeb.class, intent[0]).setup().get();
    }

    /** The next pay page started from the game's Activity, or null; other started activities (the permission request) are passed over. */
    private static Intent nextPage(Activity game) {
        // Each call pops one started intent; non-pay intents are dropped. The null check covers
        // implicit intents, which have no component.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            if (PayActivityWeb.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static void payAndWaitForGame(String id) throws Exception {
        // Clearing first keeps an earlier GAME_11 from ending the wait at once.
        U8SDK.getInstance().results.clear();
        Ying.pay(order(id, 6));
        idleUntil(() -> U8SDK.getInstance().results.contains(GAME_11));
    }

    private static WebView web(Activity page) {
        // Looks up pay_webview by name in the page's own package and returns null if the view is
        // absent.
        return page.findViewById(page.getResources().getIdentifier("pay_webview", "id", page.getPackageName()));
    }
}
