/*
 * Singleton that drives play-time reporting with two CountDownTimers. The online timer's
 * two-minute ticks each start an OnlineReportThread, and the night timer fires one
 * NightReportThread at 22:00 of the current day. Nothing runs until start arms both timers, and
 * cancelTimers stops them. The timers and report threads read tag and uniqueId back from this
 * object. Only getInstance, start and cancelTimers lock on it.
 */
package com.renreno.ying.login.playtime;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.login.dialog.OnlineLimitDialog;

import java.util.HashMap;

/**
 * 在线时长限制
 */
public final class PlayTimeLimiter {

    public static PlayTimeLimiter instance;
    static Handler handler;

    String uniqueId;
    CountDownTimer onlineTimer;

    OnlineLimitDialog tipDialog;

    private Activity activity;

    String tag = "OnlineLimit";
    CountDownTimer nightTimer;

    int nightCheckCount = 1;

    private PlayTimeLimiter() {
    }

    /**
     * Creates the instance and its Handler lazily under the class lock. new Handler() binds to the
     * calling thread's Looper, so the first call must come from a thread that has one.
     */
    public synchronized static PlayTimeLimiter getInstance() {
        if (instance == null) {
            instance = new PlayTimeLimiter();
            handler = new Handler();
        }
        return instance;
    }

    /**
     * Cancels the timers without clearing the fields, so a later start cancels them again before
     * replacing them.
     */
    public synchronized void cancelTimers() {
        if (onlineTimer != null) {
            onlineTimer.cancel();
        }
        if (nightTimer != null) {
            nightTimer.cancel();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * uniqueId is reset before the timers restart. Any running timer is cancelled first, so at
     * most one online timer and one night timer are live. A null activity keeps the last one.
     */
    public synchronized void start(Activity activity) {
        this.uniqueId = null;
        if (activity != null) this.activity = activity;
        this.tipDialog = new OnlineLimitDialog(this.activity);
        if (this.onlineTimer == null) {
            startOnlineTimer();
        } else {
            this.onlineTimer.cancel();
            this.onlineTimer = null;
            startOnlineTimer();
        }
        if (this.nightTimer == null) {
            startNightTimer(millisUntilNight());
        } else {
            this.nightTimer.cancel();
            this.nightTimer = null;
            startNightTimer(millisUntilNight());
        }
    }

    private long millisUntilNight() {
        long currentMillis = System.currentTimeMillis();
        String current10 = DateUtil.getCurrentDate() + " 22:00:00";
        Log.d(this.tag, "current10: " + current10);
        // At 21:30 the result is 1800000 ms. After 22:00 it is negative, and CountDownTimer.start
        // then calls onFinish at once.
        long night10Time = DateUtil.parseDate(current10, "yyyy-MM-dd HH:mm:ss").getTime();
        Log.d(this.tag, "night10Time: " + night10Time);
        return night10Time - currentMillis;
    }

    void startOnlineTimer() {
        Log.d(this.tag, "开始新的计时器进行在线时长上报 -->");
        // Replaces the field without cancelling the old timer. start cancels first, and
        // OnlineTimer calls this only from onFinish.
        this.onlineTimer = new OnlineTimer(this, Long.MAX_VALUE, 120000);
        this.onlineTimer.start();
    }

    void startNightTimer(long playerDuration) {
        Log.d(this.tag, "开始防沉迷十点踢人 -->");
        Log.d(this.tag, "playerDurationTimer: " + playerDuration);
        // The interval equals the duration because the night timer acts only on finish.
        this.nightTimer = new NightTimer(this, playerDuration, playerDuration);
        this.nightTimer.start();
    }

    /**
     * Sends the same request as the report threads, but on the calling thread.
     */
    private void reportOnline(boolean nightOnline) {
        Log.d(this.tag, "上报请求 --> ");
        HashMap<String, String> params = new HashMap<>();
        params.put("uniqueId", this.uniqueId);
        PlayTimeCallback playTimeCallback = new PlayTimeCallback(this, nightOnline);
        ICore core = (ICore) PluginManager.getDefault(null).findPlugin("core");
        core.onlineLimit(params, playTimeCallback);
    }
}
