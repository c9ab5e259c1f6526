/*
 * Runnable that reads the real-name verification fields of a server JSON reply. When verification
 * is enabled, it shows message in an OnlineLimitDialog over the current activity for users who are
 * unverified or under 18, and only logs it for verified adults.
 */
package com.renreno.ying.login;

import android.util.Log;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.login.dialog.OnlineLimitDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启实名认证时，未认证或未满18岁的用户弹出提示
 */
final class IdCardAuthTask implements Runnable {

    final JSONObject json;
    final String message;
    final LoginManager manager;

    IdCardAuthTask(LoginManager loginManager, JSONObject json, String message) {
        this.manager = loginManager;
        this.json = json;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            // Only the value 1 turns the check on. A missing key makes the getter throw
            // JSONException, which is caught below, so nothing is shown.
            if (json.getInt("enableIdCardAuth") == 1) {
                if ("1".equals(json.getString("idCardAuth"))) {
                    // 18 is the cutoff: age 18 only logs, age 17 logs and opens the dialog.
                    if (json.getInt("age") >= 18) {
                        Log.d(this.getClass().getName(), message);
                    } else {
                        Log.d(this.getClass().getName(), message);
                        new OnlineLimitDialog(AppUtils.getCurrentActivity()).showMessageNow(message);
                    }
                } else {
                    Log.d(this.getClass().getName(), message);
                    new OnlineLimitDialog(AppUtils.getCurrentActivity()).showMessageNow(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
