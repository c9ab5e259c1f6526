/*
 * When the red packet dialog closes, the floating icon is shown again, unless hideIcon or destroy
 * has already removed it.
 */
package com.renreno.ying.redpacket;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final IconClickListener listener;

    DismissListener(IconClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listener.task.manager.iconView != null) listener.task.manager.iconView.show();
    }
}
