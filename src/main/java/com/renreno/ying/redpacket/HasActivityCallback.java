/*
 * Handles the reply to RedPacketManager.checkActivity. The JSON body's data object supplies
 * has_activity and activity_code. The code is stored on the shared manager, and only a value of
 * "1" runs a ShowIconTask with the ids on the current activity's UI thread. Parse errors and
 * request failures are only logged, and the icon is left as it was.
 */
package com.renreno.ying.redpacket;

import android.util.Log;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.redpacket.config.RedPacketConstants;
import com.renreno.ying.redpacket.util.HttpsRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 如果hasActivity为1则是有活动，如果为0，只不过暂时没有活动，如果为-1，则永远没有活动。
 */
final class HasActivityCallback implements HttpsRequest.HttpCallback {
    private static final String TAG = "Ying-RedPacketManager";
    final RedPacketManager manager;
    final String serverId;
    final String roleId;
    final String accountId;

    HasActivityCallback(RedPacketManager manager, String serverId, String roleId, String accountId) {
        this.manager  = manager;
        this.serverId = serverId;
        this.roleId   = roleId;
        this.accountId = accountId;
    }

    @Override
    public final void onSuccess(String msg, Object data) {
        try {
            Log.e(TAG, "onSuccess : " + "data=" + data + ",msg=" + msg);
            // The body must be a JSON string; a missing data object or key throws JSONException,
            // and then nothing is shown.
            JSONObject json = new JSONObject((String) data).getJSONObject("data");
            String hasActivity    = json.getString("has_activity");  // 红包ICON是否要在APP显示
            // This is stored before the check, so it also updates on "0" or "-1";
            // IconClickListener reads it when it builds the page URL.
            manager.activityCode = json.getString("activity_code");  // 活动code

            if (RedPacketConstants.HAS_ACTIVITY.equals(hasActivity)) {
                /* 如果hasActivity=1，则是有活动，须展示红包icon，非1则不展示 */
                Log.e(TAG, "showIcon:" + "currentThread: " + Thread.currentThread());
                AppUtils.getCurrentActivity().runOnUiThread(new ShowIconTask(manager, serverId, roleId, accountId));
            } else {
                Log.d(TAG, "onSuccess:如果hasActivity为1则是有活动，如果为0，暂时没有活动，如果为-1，则永久没有活动" + " hasActivity=" + hasActivity);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        Log.e(TAG, "onFail: " + "code=" + code + ",msg=" + msg);
    }
}
