/*
 * Single-method callback through which the login and pay calls return a PluginResult.
 */
package com.renreno.ying.base.plugin.interfaces;

import com.renreno.ying.base.plugin.PluginResult;

public interface PluginResultListener {
    void onHandlePluginResult(PluginResult result);
}
