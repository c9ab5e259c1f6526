/*
 * Plugin entry point for the red packet feature. setParams stores the ids and the WeChat app id,
 * and showRedPacket passes the ids to RedPacketManager's activity check. hideRedPacket and
 * onDestroy remove the icon through the same shared manager. setParams must run before
 * showRedPacket, or the check is skipped with an error log. Of the lifecycle callbacks, only
 * onDestroy acts, while onCreate and onInitialize only log.
 */
package com.renreno.ying.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreno.ying.base.plugin.interfaces.ActivityLifecycle;
import com.renreno.ying.base.plugin.interfaces.IRedPacket;
import com.renreno.ying.base.plugin.interfaces.Plugin;
import com.renreno.ying.base.util.LocalStorage;
import com.renreno.ying.redpacket.config.RedPacketConstants;

public class RedPacketPlugin extends Plugin implements IRedPacket, ActivityLifecycle {
    private static final String TAG = "Ying-RedPacketPlugin";
    /**应用accountId*/
    private String accountId;
    /**应用id*/
    private String appId;
    /**服务器id*/
    private String serverId;
    /**角色id*/
    private String roleId;
    /**渠道id*/
    private String channelId;

    @Override
    protected final void onInitialize(Context context) {
        Log.d(TAG, "onInitialize: ");

    }

    @Override
    public void setParams(String accountId, String appId, String wxAppId, String serverId, String roleId, String channelId) {
        // LocalStorage.getInstance() runs before putString so the WeChat app id can be stored. Calling
        // setParams again overwrites the stored id and every field.
        LocalStorage.getInstance();
        LocalStorage.putString(RedPacketConstants.KEY_WXAPP_ID, wxAppId);
        // wxAppId is kept only in LocalStorage, not in a field of this class.
        this.accountId = accountId;
        this.appId = appId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.channelId = channelId;
    }

    @Override
    public void showRedPacket() {
        // The check runs when at least one of serverId, roleId or channelId is set, and accountId
        // and appId are not tested. Example: with only roleId set, the request is still sent; with
        // all three null, only the error is logged.
        if (serverId != null || roleId != null || channelId != null) {
            RedPacketManager.getInstance().checkActivity(accountId, appId, serverId, roleId, channelId);
        } else {
            Log.e(TAG, "红包参数为空，请设置红包参数:serverId，roleId， channelId");
        }
    }

    @Override
    public void hideRedPacket() {
        RedPacketManager.getInstance().hideIcon();
    }

    @Override
    public void onCreate(Activity activity) {
        Log.e("dra", "onCreate: ");
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        // Clears the icon and drops the dialog, so the next tap creates a dialog for the new
        // activity; activityCode is kept.
        RedPacketManager.getInstance().destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {

    }
}
