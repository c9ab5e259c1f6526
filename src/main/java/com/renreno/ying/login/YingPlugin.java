/*
 * The login plugin that the plugin system sees, with every call delegated to the LoginManager
 * singleton. Initialization copies the gs.json config, and isLogin reads the manager's loggedIn
 * field directly. submitExtraData does nothing, so any extra data passed in is dropped.
 */
package com.renreno.ying.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.ILogin;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.plugin.interfaces.PluginResultListener;

import java.util.Map;

public class YingPlugin extends Plugin implements ILogin {

    private static final String TAG = "YingPlugin";

    @Override
    protected final void onInitialize(Context context) {
        Log.d(TAG, "onInitialize: ");
        LoginManager.getInstance().init(context);
    }

    @Override
    public boolean isLogin() {
        // Reads the package-private field, which only onLoginResult sets true and doLogout sets
        // false.
        return LoginManager.getInstance().loggedIn;
    }

    @Override
    public void login(Activity activity, PluginResultListener listener) {
        Log.d(TAG, "login: ");
        LoginManager.getInstance().login(activity, listener);
    }

    @Override
    public void setLogoutListener(PluginResultListener listener) {
        LoginManager.getInstance().setLogoutListener(listener);
    }

    @Override
    public void logout(Boolean showConfirm) {
        LoginManager.getInstance().logout(showConfirm);
    }

    @Override
    public void submitExtraData(Activity activity, Map map, PluginResultListener listener) {

    }

    @Override
    public void showWeb(Map map) {
        // The returned instance is discarded; the call only creates the singleton if absent, since
        // showWeb is static.
        LoginManager.getInstance();
        LoginManager.showWeb(map);
    }
}
