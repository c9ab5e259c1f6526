/*
 * Sends the periodic online-time report for PlayTimeLimiter on a fresh thread, one thread for each
 * OnlineTimer tick.
 */
package com.renreno.ying.login.playtime;

import android.util.Log;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;

import java.util.HashMap;

final class OnlineReportThread extends Thread {
    final OnlineTimer timer;

    OnlineReportThread(OnlineTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        Log.d(this.timer.owner.tag, "上报请求 --> ");
        HashMap<String, String> params = new HashMap<>();
        // uniqueId may still be null right after start, and it is then sent as null.
        params.put("uniqueId", this.timer.owner.uniqueId);
        // false tells PlayTimeCallback that this is the regular online report, not the 22:00
        // check.
        PlayTimeCallback playTimeCallback = new PlayTimeCallback(this.timer.owner, false);
        ICore core = (ICore) PluginManager.getDefault(null).findPlugin("core");
        core.onlineLimit(params, playTimeCallback);
    }
}
