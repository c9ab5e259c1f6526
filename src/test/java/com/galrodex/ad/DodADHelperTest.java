/*
 * Drives the DodADHelper singleton the way a Unity game does: each test picks a backend through
 * the DodAdType meta-data, calls Init with the game object name and then ShowVideoAD with a JSON
 * config, and compares UnityPlayer.messages with strings built by answer. Tests force failures
 * through the static loadErrorCode fields of the SDK classes. Because these fields, the recorded
 * messages and the recorded calls are all static, setUp clears the lists and tearDown resets the
 * codes so nothing leaks into the next test. Backends whose work is posted to the main looper only
 * answer once a test idles it.
 */
package com.galrodex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.galrodex.ad.impl.StandInAdImpl;
import com.huanju.ssp.sdk.inf.AdManager;
import com.u8.sdk.GameHost;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.Ying;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** DodADHelper as a Unity game calls it; the game object is "AdGo", the answers arrive on its OnMessage. */
@RunWith(RobolectricTestRunner.class)
public class DodADHelperTest {
    /**
     * The request config; backends that echo it return this exact string as msg, while the TT
     * backend answers with an empty msg.
     */
    private static final String CFG = "{\"CodeId\":\"901\",\"Extra\":\"revive\",\"RewardAmount\":\"5\"}";

    private Activity activity;

    @Before
    public void setUp() {
        // Both lists are static and shared by every test, so they are emptied before each one.
        UnityPlayer.messages.clear();
        StandInAdImpl.calls.clear();
        // A fresh activity per test; setAdType edits the meta-data of this activity's package.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Static codes outlive the test, and a nonzero one left behind would make every later load
        // fail.
        TTAdNative.loadErrorCode = 0;
        AdManager.loadErrorCode = 0;
        MaxRewardedAd.loadErrorCode = 0;
    }

    /** The manifest's meta-data, as the app would carry it with another DodAdType (null: none). */
    private void setAdType(String type) {
        // Changes the meta-data that Robolectric's package manager holds for this package, so the
        // Init that follows reads the changed DodAdType.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // Null removes the key itself, which is how the fallback test gets a manifest without any
        // type.
        if (type == null) {
            metaData.remove("DodAdType");
        } else {
            metaData.putString("DodAdType", type);
        }
    }

    /**
     * ret is inserted between quotes as given, while JSONObject.quote escapes msg and adds its
     * quotes: answer("0", "") gives AdGo OnMessage {"ret":"0","msg":""}, and CFG comes out with
     * every inner quote as \".
     */
    private static String answer(String ret, String msg) {
        return "AdGo OnMessage {\"ret\":\"" + ret + "\",\"msg\":" + org.json.JSONObject.quote(msg) + "}";
    }

    /**
     * Runs every task posted to the main looper so far, including the AppLovin SDK start and any
     * load it triggers.
     */
    private static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // DodAdType = DodTTAdType (the manifest's) -> the ad plays -> ret 0.
    @Test
    public void ttAdType_videoPlays_gameGetsRet0() {
        // No setAdType here, so the type comes from the manifest as it stands.
        DodADHelper.getInstance().Init(activity, "AdGo");
        DodADHelper.getInstance().ShowVideoAD(CFG);
        assertEquals(Collections.singletonList(answer("0", "")), UnityPlayer.messages);
    }

    @Test
    public void ttWithoutUserId_sendsReportedRoleAndServer() throws Exception {
        // The role is submitted before Init; the TT slot takes its user id and world id from this
        // reported role and server.
        GameHost.startAndInit();
        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setRoleID("r77");
        role.setServerID(5);
        Ying.submitExtraData(role);
        DodADHelper.getInstance().Init(activity, "AdGo");
        DodADHelper.getInstance().ShowVideoAD(CFG);
        // The role id becomes the slot's userID.
        assertEquals("r77", TTAdNative.lastSlot.userID);
        // mediaExtra is a JSON string, and its world_id is the server id 5 as text.
        assertEquals("5", new org.json.JSONObject(TTAdNative.lastSlot.mediaExtra).getString("world_id"));
    }

    @Test
    public void noAdType_fallsBackToTT() {
        setAdType(null);
        DodADHelper.getInstance().Init(activity, "AdGo");
        DodADHelper.getInstance().ShowVideoAD(CFG);
        assertEquals(Collections.singletonList(answer("0", "")), UnityPlayer.messages);
    }

    @Test
    public void ttConfigWithoutCodeId_getsMinus2() {
        DodADHelper.getInstance().Init(activity, "AdGo");
        // A config without CodeId makes slot building fail before any load, giving -2.
        DodADHelper.getInstance().ShowVideoAD("{\"Extra\":\"revive\"}");
        assertEquals(Collections.singletonList(answer("-2", "build adslot info failed")), UnityPlayer.messages);
    }

    @Test
    public void ttFailingLoad_getsSdkCode() {
        // A nonzero code makes the TT load fail, and that code is passed to the game verbatim as
        // ret.
        TTAdNative.loadErrorCode = 40018;
        DodADHelper.getInstance().Init(activity, "AdGo");
        DodADHelper.getInstance().ShowVideoAD(CFG);
        assertEquals(Collections.singletonList(answer("40018", "load failed")), UnityPlayer.messages);
    }

    // NuBiYa. The first ShowVideoAD loads, the next one plays -> ret 0 with the request's config.
    @Test
    public void nuBiYa_videoPlays_gameGetsRet0WithConfig() {
        setAdType(DodADHelper.IConstants.DodNuBiYaType);
        DodADHelper.getInstance().Init(activity, "AdGo");
        DodADHelper.getInstance().ShowVideoAD(CFG);
        // The first call only starts the load, so the game hears nothing yet.
        assertEquals(Collections.emptyList(), UnityPlayer.messages);
        DodADHelper.getInstance().ShowVideoAD(CFG);
        // The second call plays the loaded ad and echoes this request's config.
        assertEquals(Collections.singletonList(answer("0", CFG)), UnityPlayer.messages);
    }

    @Test
    public void nuBiYaFailingLoad_getsSdkCode() {
        // Set before Init so that the very first request fails.
        AdManager.loadErrorCode = 30002;
        setAdType(DodADHelper.IConstants.DodNuBiYaType);
        DodADHelper.getInstance().Init(activity, "AdGo");
        DodADHelper.getInstance().ShowVideoAD(CFG);
        assertEquals(Collections.singletonList(answer("30002", "request failed")), UnityPlayer.messages);
    }

    // AppLovin MAX. The first ad loads once the SDK has started -> ret 0 with the request's config.
    @Test
    public void appLovin_videoPlays_gameGetsRet0WithConfig() {
        setAdType(DodADHelper.IConstants.DodAppLovinMax);
        DodADHelper.getInstance().Init(activity, "AdGo");
        // Without this idle the SDK has not started and the show would get -4 "sdk is not
        // initialized", as the next test shows.
        idleMainLooper();
        DodADHelper.getInstance().ShowVideoAD(CFG);
        assertEquals(Collections.singletonList(answer("0", CFG)), UnityPlayer.messages);
    }

    /** Not ready (before the SDK has started, then after a failed load) -> -4 and a new load, which the next show plays. */
    @Test
    public void appLovinNotReady_getsMinus4_andLoadsAgain() {
        // Makes the load that follows the SDK start fail.
        MaxRewardedAd.loadErrorCode = 204;
        setAdType(DodADHelper.IConstants.DodAppLovinMax);
        DodADHelper.getInstance().Init(activity, "AdGo");
        // Before idling, the SDK has not started: answer -4, and a load is requested.
        DodADHelper.getInstance().ShowVideoAD(CFG);
        // The start and the failing load run here, leaving no ad ready.
        idleMainLooper();
        MaxRewardedAd.loadErrorCode = 0;
        // Not ready gives -4 "isReady is false" and starts a new load, which succeeds now that the
        // code is 0, so the next call plays without any further idle.
        DodADHelper.getInstance().ShowVideoAD(CFG);
        DodADHelper.getInstance().ShowVideoAD(CFG);
        assertEquals(Arrays.asList(
                answer("-4", "play video error,sdk is not initialized"),
                answer("-4", "play video error,isReady is false"),
                answer("0", CFG)), UnityPlayer.messages);
    }

    // Each other DodAdType selects its named backend, which answers the game.
    @Test
    public void eachOtherAdType_selectsItsBackend_andAnswers() throws Exception {
        // Pairs of a DodAdType value and the simple class name of the backend Init must pick for
        // it.
        String[][] types = {
                {DodADHelper.IConstants.DodTradplusAdType, "TradplusAdImpl"},
                {DodADHelper.IConstants.DodIronSourceType, "IronSourceAdImpl"},
                {DodADHelper.IConstants.DodXiaoMiType, "XiaoMiAdImp"},
                {DodADHelper.IConstants.DodOppoAdType, "OppoAdImp"},
                {DodADHelper.IConstants.DodVivoAdType, "VivoAdImp"},
                {DodADHelper.IConstants.DodUcAdType, "UcAdImp"},
                {DodADHelper.IConstants.DodM4399AdType, "M4399AdImp"},
                {DodADHelper.IConstants.DodMeiZuAdType, "MeiZuAdImp"},
                {DodADHelper.IConstants.DodQiHuAdType, "QiHuAdImp"},
                {DodADHelper.IConstants.DodJinLiAdType, "JinLiAdImp"},
                {DodADHelper.IConstants.DodU8SDKAdType, "U8SDKAdImpl"},
        };
        // mDodAd is private, so reflection is the only way to check which backend Init chose.
        java.lang.reflect.Field backend = DodADHelper.class.getDeclaredField("mDodAd");
        backend.setAccessible(true);
        for (String[] type : types) {
            // Cleared on each pass so that each assertion sees only the answer for this type.
            UnityPlayer.messages.clear();
            setAdType(type[0]);
            // Init runs again on the same singleton for every type, and the check below needs it
            // to replace the backend each time.
            DodADHelper.getInstance().Init(activity, "AdGo");
            // The type is the failure message, so a failing pass names its type.
            assertEquals(type[0], type[1], backend.get(DodADHelper.getInstance()).getClass().getSimpleName());
            DodADHelper.getInstance().ShowVideoAD(CFG);
            assertEquals(type[0], Collections.singletonList(answer("0", CFG)), UnityPlayer.messages);
        }
    }

    // The lifecycle calls and LoadAdReadyEvent reach the chosen backend; before Init they do nothing.
    @Test
    public void lifecycleCalls_reachBackend_onlyAfterInit() {
        // A helper built directly, not the singleton, so Init has never run on it; these calls
        // must neither throw nor record anything.
        DodADHelper notInitialised = new DodADHelper();
        notInitialised.LoadAdReadyEvent(CFG);
        notInitialised.onPause();
        notInitialised.onResume();
        notInitialised.onDestroy();
        assertTrue(StandInAdImpl.calls.isEmpty());

        // This backend records each call in StandInAdImpl.calls as ClassName.method.
        setAdType(DodADHelper.IConstants.DodU8SDKAdType);
        DodADHelper.getInstance().Init(activity, "AdGo");
        DodADHelper.getInstance().LoadAdReadyEvent(CFG);
        DodADHelper.getInstance().onPause();
        DodADHelper.getInstance().onResume();
        DodADHelper.getInstance().onDestroy();
        List<String> expected = Arrays.asList("U8SDKAdImpl.LoadAdReadyEvent", "U8SDKAdImpl.onPause",
                "U8SDKAdImpl.onResume", "U8SDKAdImpl.onDestroy");
        // List equality also checks the order in which the calls arrived.
        assertEquals(expected, StandInAdImpl.calls);
        // None of these calls sends anything to the game.
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
