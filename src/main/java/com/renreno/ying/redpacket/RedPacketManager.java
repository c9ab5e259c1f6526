/*
 * Keeps the shared state of the red packet feature: the floating icon, the page dialog and the
 * latest activity code. The package's task and listener classes read and write these fields
 * directly. checkActivity starts the server check, whose callback may show the icon. hideIcon and
 * destroy remove the icon, and onWxCallback hands a WeChat code to the open page on the current
 * activity's UI thread.
 */
package com.renreno.ying.redpacket;

import android.app.Activity;
import android.util.Log;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.redpacket.config.RedPacketConstants;
import com.renreno.ying.redpacket.dialog.RedPacketDialog;
import com.renreno.ying.redpacket.util.HttpsRequest;
import com.renreno.ying.redpacket.view.FloatLogoView;

import java.util.HashMap;

/**
 * 红包管理类，红包的显示、请求等处理均在此类中进行。
 */
@SuppressWarnings("FieldCanBeLocal")
public final class RedPacketManager {
    private static final String TAG = "Ying-RedPacketManager";
    private static RedPacketManager instance;
    /**浮动icon*/
    FloatLogoView iconView;
    /**红包弹框*/
    RedPacketDialog redPacketDialog;
    /**活动code*/
    String activityCode;

    /**
     * The instance is created on the first call and reused after that, so the fields persist
     * between calls; destroy clears the views but keeps activityCode.
     */
    public static RedPacketManager getInstance() {
        if (instance == null) instance = new RedPacketManager();
        return instance;
    }

    /**
     * 检查是否有活动
     */
    public final void checkActivity(String accountId, String appId, String serverId, String roleId,
                                    String channelId) {
        // Null values are put as they are. The map goes to HttpsRequest, and HasActivityCallback
        // keeps the ids that the page URL needs later.
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("channel_id", channelId);
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        params.put("account_id", accountId);
        Log.d(TAG, "params: " + params.toString());
        HttpsRequest.request(RedPacketConstants.HAS_ACTIVITY_URL, params, new HasActivityCallback(this, serverId, roleId, accountId));
    }

    /**
     * 关闭、隐藏红包
     */
    @SuppressWarnings("SpellCheckingInspection")
    public final void hideIcon() {
        if (iconView != null) {
            iconView.remove();
            // Nulling the field makes the next ShowIconTask build a fresh icon and keeps
            // DismissListener from showing this one again.
            iconView = null;
        }
        Log.d(TAG, "hideRedPacket: ");
    }

    /**
     * 展示红包icon
     */
    private void showIcon(String serverId, String roleId, String accountId) {
        Log.e(TAG, "showIcon:" + "currentThread: " + Thread.currentThread());
        //noinspection ConstantConditions
        AppUtils.getCurrentActivity().runOnUiThread(new ShowIconTask(this, serverId, roleId, accountId));
    }

    /**
     * 微信登录授权回调
     * @param code 用于换取access_token
     */
    @SuppressWarnings("all")
    public final void onWxCallback(String code) {
        Log.d(TAG, "wxCallBack:code:" + code + "， redPacketDetailDialog =" + redPacketDialog);
        // This runs on the UI thread because the dialog's WebView is touched there; if no dialog
        // exists, the code is dropped.
        AppUtils.getCurrentActivity().runOnUiThread(new WxCallbackTask(this, code));
    }

    private static Activity getActivity() {
        return AppUtils.getCurrentActivity();
    }

    /**
     * Removes the icon the same way hideIcon does, and forgets the page, which belongs to the
     * destroyed activity.
     */
    public final void destroy() {
        Log.e(TAG, "onDestroy: ");
        if (iconView != null) {
            iconView.remove();
            iconView = null;
        }
        redPacketDialog = null;
    }
}
