/*
 * A single pay call on an Activity with a raw parameter map, answered through a
 * PluginResultListener.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;

import java.util.Map;

/**
 * 支付插件
 */
public interface IPay {
    void pay(Activity activity, Map params, PluginResultListener listener);
}
