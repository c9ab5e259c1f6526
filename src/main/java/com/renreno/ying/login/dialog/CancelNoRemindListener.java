/*
 * Negative-button handler of BindPhoneDialog's no-reminder prompt; it only logs, stores nothing,
 * and leaves BindPhoneDialog open on the binding page.
 */
package com.renreno.ying.login.dialog;

import android.content.DialogInterface;

import com.renreno.ying.base.log.Logger;

final class CancelNoRemindListener implements DialogInterface.OnClickListener {
    final BindPhoneDialog dialog;

    CancelNoRemindListener(final BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        Logger.debug(BindPhoneDialog.TAG, "取消本日不再提示,停留在绑定手机页面");
    }
}
