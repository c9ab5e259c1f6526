/*
 * Closes the change-password dialog when its back button is clicked, without sending anything.
 */
package com.renreno.ying.floatview.dialog;

import android.view.View;

final class ChangePwdDismissListener implements View.OnClickListener {
    final ChangePwdDialog dialog;

    ChangePwdDismissListener(ChangePwdDialog changePwdDialog) {
        dialog = changePwdDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
