/*
 * isLogin reports the state. login and submitExtraData answer through the listener passed in, and
 * setLogoutListener registers a separate listener. Maps are raw types.
 */
package com.renreno.ying.base.plugin.interfaces;

import android.app.Activity;

import java.util.Map;

/**
 * 登录插件
 */
public interface ILogin {
    boolean isLogin();

    void login(Activity activity, PluginResultListener listener);

    void setLogoutListener(PluginResultListener listener);

    void logout(Boolean showConfirm);

    void submitExtraData(Activity activity, Map params, PluginResultListener listener);

    void showWeb(Map params);
}
