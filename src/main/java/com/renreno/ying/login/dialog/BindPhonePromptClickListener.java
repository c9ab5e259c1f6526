/*
 * Handles the three buttons of the bind-phone prompt by comparing the clicked view with the
 * dialog's own button fields. Each handled button ends by dismissing the dialog.
 */
package com.renreno.ying.login.dialog;

import android.view.View;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

final class BindPhonePromptClickListener implements View.OnClickListener {
    final BindPhonePromptDialog dialog;

    BindPhonePromptClickListener(BindPhonePromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.dialog.cancelButton) {
            this.dialog.dismiss();
        } else if (v == this.dialog.bindButton) {
            // A tipType of 2 opens the regular bind page, and any other value, including 3, opens
            // the guest bind page.
            if (this.dialog.tipType == 2) {
                LoginManager.getInstance().getLoginUi().showBindPhoneDialog();
            } else {
                LoginManager.getInstance().getLoginUi().showBindPhoneGuestDialog();
            }
            this.dialog.dismiss();
        } else if (v == this.dialog.noTipButton) {
            Logger.debug(BindPhonePromptDialog.tag, "System.currentTimeMillis():" + System.currentTimeMillis());
            // Saves the opt-out flag together with the click time in epoch milliseconds, written
            // as a decimal string.
            UserSpStore.setNoTips(true);
            UserSpStore.setCurrentTimeMillis((System.currentTimeMillis() + ""));
            this.dialog.dismiss();
        }
    }
}
