/*
 * Receives WeChat callbacks. It builds its own API object from the same stored app id, hands it
 * the launching intent, and finishes itself after each request or response. For an authorization
 * response it passes the returned code on to RedPacketManager, and it only logs any other type.
 * onNewIntent handles a new intent arriving at an existing instance.
 */
package com.renreno.ying.redpacket.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.redpacket.RedPacketManager;
import com.renreno.ying.redpacket.config.RedPacketConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXRedPacketActivity extends Activity implements IWXAPIEventHandler {

    private static String logTag = "MicroMsg.WXEntryActivity";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(logTag, "微信回调:");

        LocalStorage.getInstance();
        String wxapp_id = LocalStorage.getString(RedPacketConstants.KEY_WXAPP_ID);

        // A separate API object from WXAuthManager's. Only handleIntent is used here, so no
        // registerApp call is made.
        wxApi = WXAPIFactory.createWXAPI(this, wxapp_id, false);

        try {
            Intent intent = getIntent();
            // Dispatches to onReq or onResp on this activity. An exception is logged instead of
            // crashing, and finish is then never reached, so the activity stays open.
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            Log.e(logTag, "WXEntryActivity onCreate: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stored so that later getIntent calls return this intent rather than the one the activity
        // was first started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 微信发送请求到第三方应用时，会回调到该方法服务端的请求
        Log.d(logTag, "onReq" + ":" + "openId " + req.openId + ",req:" + req.toString());

        // Nothing is shown for incoming requests; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
        Log.d(logTag, "onResp" + ":" + "getType: " + resp.getType() + ",errStr:" + resp.errStr + ",openId:" + resp.openId + ",transaction:" + resp.transaction);
        int errorCode = resp.errCode;
// errCode：错误信息，= 0 正常返回，< 0 发生错误  （errcode 和 errmsg 组合使用）
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //授权
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String code = authResp.code;
            //这是给android 用户的【获取微信回调的code】

            Log.d(logTag, "SendAuth code: " + code);

            // Forwarded whatever errCode holds, so the manager also receives the code field of a
            // cancelled or refused attempt.
            RedPacketManager.getInstance().onWxCallback(code);
        }

        // Reached for every response type, so the activity never stays on screen after WeChat
        // answers.
        finish();
    }

}
