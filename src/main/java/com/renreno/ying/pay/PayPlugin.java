/*
 * Payment entry point of the plugin: initialization only logs, and pay passes the activity, the
 * raw parameter map and the listener straight to PayLogic.startPay, which stores the listener and
 * sends the order.
 */
package com.renreno.ying.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.IPay;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.plugin.interfaces.PluginResultListener;

import java.util.Map;

public class PayPlugin extends Plugin implements IPay {
    private final static String logTag = "Ying-PayPlugin";

    @Override
    protected final void onInitialize(Context context) {
        Log.d(logTag, "onInitialize: ");
    }

    @Override
    public void pay(Activity activity, Map params, PluginResultListener callback) {
        Log.d(logTag, "pay: ");
        // Every value in params must be a String, since startPay casts each one.
        PayLogic.startPay(activity, params, callback);
    }
}
