/*
 * Performs the 22:00 check request on its own thread, so the core plugin call runs off the thread
 * where NightTimer's callback ran.
 */
package com.renreno.ying.login.playtime;

import android.util.Log;

import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;

import java.util.HashMap;

final class NightReportThread extends Thread {
    final NightTimer timer;

    NightReportThread(NightTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        Log.d(this.timer.owner.tag, "上报请求 --> ");
        HashMap<String, String> params = new HashMap<>();
        // uniqueId is read at send time, so it reflects any value set since start cleared it.
        params.put("uniqueId", this.timer.owner.uniqueId);
        // The true flag marks the reply as the night check, while OnlineReportThread passes false.
        PlayTimeCallback playTimeCallback = new PlayTimeCallback(this.timer.owner, true);
        ICore core = (ICore) PluginManager.getDefault(null).findPlugin("core");
        core.onlineLimit(params, playTimeCallback);
    }
}
