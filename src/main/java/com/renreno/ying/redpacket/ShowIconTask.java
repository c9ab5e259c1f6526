/*
 * Runs on the UI thread to show the floating icon. The icon is created on first use, with a click
 * listener that carries this task's ids to the page.
 */
package com.renreno.ying.redpacket;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.redpacket.view.FloatLogoView;

final class ShowIconTask implements Runnable {
    final RedPacketManager manager;
    final String serverId;
    final String roleId;
    final String accountId;

    ShowIconTask(RedPacketManager manager, String serverId, String roleId, String accountId) {
        this.manager = manager;
        this.serverId = serverId;
        this.roleId   = roleId;
        this.accountId = accountId;
    }

    @Override
    public final void run() {
        // The icon is built once and kept until hideIcon or destroy nulls it; later runs reuse it
        // and rebind the listener on child 0 rather than building a new view.
        if (manager.iconView == null) {
            manager.iconView = new FloatLogoView(
                    AppUtils.getCurrentActivity(),
                    new IconClickListener(this)
            );
        } else {
            // The reused icon takes this task's ids.
            manager.iconView.getChildAt(0).setOnClickListener(new IconClickListener(this));
        }
        manager.iconView.show();
    }
}
