/*
 * Keeps one shared WeChat OpenSDK API object, bound to the WeChat app id stored in LocalStorage,
 * and uses it to launch a WeChat user-info authorization request. getInstance must be called
 * before sendAuthRequest, because it records the context that the toast and any re-initialisation
 * use.
 */
package com.renreno.ying.redpacket.wechat;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.redpacket.config.RedPacketConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXAuthManager {
    private static final String LOG_TAG = "ying_wxutils";
    private static Context appContext;
    private static WXAuthManager instance;
    private IWXAPI wxApi;

    private WXAuthManager(Context context) {
        initWxApi(context);
    }

    public static WXAuthManager getInstance(Context context) {
        // Overwritten on every call, even when the instance already exists, so later calls change
        // the context used by sendAuthRequest while the API keeps the one from the first call.
        appContext = context;
        if (instance == null) {
            instance = new WXAuthManager(context);
        }

        return instance;
    }

    private void initWxApi(Context context) {

        LocalStorage.getInstance();
        String wxapp_id = LocalStorage.getString(RedPacketConstants.KEY_WXAPP_ID);


        wxApi = WXAPIFactory.createWXAPI(context, wxapp_id, false);
        // Registering the id with WeChat must happen before sendReq so WeChat accepts requests
        // from this app.
        wxApi.registerApp(wxapp_id);
        Log.d(LOG_TAG, "WXAPP_ID: " + wxapp_id);
    }

    public final void sendAuthRequest() {
        if (wxApi == null) {
            initWxApi(appContext);
        }
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(appContext, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        //授权
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state string unchanged in the response.
        req.state = "wechat";
        Log.d(LOG_TAG, "sendWXAuth: 拉起微信");
        wxApi.sendReq(req);
    }



}
