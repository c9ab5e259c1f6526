/*
 * Positive-button handler of the guest dialog's no-reminder-today prompt. It sets the no-tips
 * flag, stores the current time in milliseconds as a decimal string, and closes the bind dialog
 * itself, not only the prompt.
 */
package com.renreno.ying.login.dialog;

import android.content.DialogInterface;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

final class BindConfirmNoRemindListener implements DialogInterface.OnClickListener {
    final BindPhoneGuestDialog dialog;

    BindConfirmNoRemindListener(final BindPhoneGuestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        Logger.debug(BindPhoneGuestDialog.TAG, "本日不再提示");
        Logger.debug(BindPhoneGuestDialog.TAG, "System.currentTimeMillis():" + System.currentTimeMillis());
        UserSpStore.setNoTips(true);
        UserSpStore.setCurrentTimeMillis("" + System.currentTimeMillis());
        this.dialog.dismiss();
    }
}
