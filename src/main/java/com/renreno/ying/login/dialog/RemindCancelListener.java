/*
 * Button handler for a dialog owned by a BindPhoneGuestDialog. It only writes a debug log and
 * changes no state, whichever button index it gets.
 */
package com.renreno.ying.login.dialog;

import android.content.DialogInterface;

import com.renreno.ying.base.log.Logger;

final class RemindCancelListener implements DialogInterface.OnClickListener {
    final BindPhoneGuestDialog owner;

    RemindCancelListener(BindPhoneGuestDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.debug(BindPhoneGuestDialog.TAG, "取消本日不再提示,停留在绑定手机页面");
    }
}
