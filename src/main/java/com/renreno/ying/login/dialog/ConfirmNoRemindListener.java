/*
 * Positive-button handler of BindPhoneDialog's no-reminder prompt, doing the same as the guest
 * variant. It sets the no-tips flag, saves System.currentTimeMillis() as a string and dismisses
 * BindPhoneDialog.
 */
package com.renreno.ying.login.dialog;

import android.content.DialogInterface;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

final class ConfirmNoRemindListener implements DialogInterface.OnClickListener {
    final BindPhoneDialog dialog;

    ConfirmNoRemindListener(final BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        Logger.debug(BindPhoneDialog.TAG, "本日不再提示");
        Logger.debug(BindPhoneDialog.TAG, "System.currentTimeMillis():" + System.currentTimeMillis());
        UserSpStore.setNoTips(true);
        // The time is read again here, so the stored value can differ by a few milliseconds from
        // the one logged above.
        UserSpStore.setCurrentTimeMillis("" + System.currentTimeMillis());
        this.dialog.dismiss();
    }
}
