package com.renreno.ying.login.playtime;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the play-time query response. nightOnline marks the 22:00 report, which asks once more
 * when its first answer is under the limit.
 */
final class PlayTimeCallback implements HttpsClient.Callback {

    final PlayTimeLimiter monitor;
    final boolean nightOnline;

    PlayTimeCallback(PlayTimeLimiter monitor, boolean nightOnline) {
        this.monitor = monitor;
        this.nightOnline = nightOnline;
    }

    @Override
    public final void onData(String msg, Object data) {
        try {
            String result = (String) data;
            Log.d(monitor.tag, "onSuccess: msg:" + msg + ",data:" + result);
            JSONObject object = new JSONObject(result);
            // optInt returns 0 for a missing field, so a response without ctrlStatus counts as
            // under the limit.
            monitor.uniqueId = object.optString("uniqueId");
            int onlineTime = object.optInt("onlineTime");
            Log.d(monitor.tag, "在线时长 --> " + onlineTime + "分钟");
            //1已达在线时长上限
            int ctrlStatus = object.optInt("ctrlStatus");
            if (ctrlStatus == 1) {
                Log.d(monitor.tag, "已达在线时长上限,弹出提示窗口");
                // The tip shows the server message msg, not the body, one second later on the shared
                // handler.
                PlayTimeLimiter.handler.postDelayed(new ForceLogoutTask(this, msg), 1000L);
                // No more reports: a restarted timer would report again at once. OK on the tip logs out.
                monitor.cancelTimers();
            } else if (nightOnline && monitor.nightCheckCount == 1) {
                Log.d(monitor.tag, "mPlayerDurationTimer request:如果不是强制下线的再请求一次确认因为怕时间有错误 ");
                monitor.nightTimer.cancel();

                monitor.start(null);
                // 再请求一次
                monitor.nightCheckCount++;
                Log.d(monitor.tag, "request: playerCount++" + monitor.nightCheckCount);
                PlayTimeLimiter.handler.postDelayed(new RetryCheckTask(this), 100L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResult(int code, String msg) {
        Log.e(monitor.tag, msg);
        // Any request failure stops every timer, so no further checks run.
        monitor.cancelTimers();
    }
}
