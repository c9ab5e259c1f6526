/*
 * Opens the red packet page when the floating icon is tapped. The manager's dialog is created once
 * and reused. It is shown and then pointed at the H5 home page, built from the task's ids and the
 * stored activity code.
 */
package com.renreno.ying.redpacket;

import android.util.Log;
import android.view.View;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.redpacket.dialog.RedPacketDialog;

final class IconClickListener implements View.OnClickListener {
    private static final String TAG = "Ying-RedPacketManager";
    final ShowIconTask task;

    IconClickListener(ShowIconTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        Log.e(TAG, "onClick: " + "currentThread:" + Thread.currentThread());
        /* 创建红包弹窗 */
        if (task.manager.redPacketDialog == null) task.manager.redPacketDialog = new RedPacketDialog(AppUtils.getCurrentActivity());
        // show() must come before loadUrl, because the dialog creates its WebView in onCreate,
        // which first runs on show.
        task.manager.redPacketDialog.show();

        /* 显示红包页面 */
        //noinspection StringBufferReplaceableByString
        StringBuilder buf = new StringBuilder();
        // Example: ids S, R, A and code C give
        // base/#/home?server_id=S&role_id=R&account_id=A&activity_code=C&device=Android; a null
        // value is appended as "null".
        buf.append(UserSpStore.getRedpacketBaseUrl()).append("/#/home")
                .append("?server_id=").append(task.serverId)
                .append("&role_id=").append(task.roleId)
                .append("&account_id=").append(task.accountId)
                .append("&activity_code=").append(task.manager.activityCode)
                .append("&device=Android");
        String url = buf.toString();
        Log.d(TAG, "h5:url: " + url);
        task.manager.redPacketDialog.loadUrl(url);

        task.manager.redPacketDialog.setOnDismissListener(new DismissListener(this));
    }
}
