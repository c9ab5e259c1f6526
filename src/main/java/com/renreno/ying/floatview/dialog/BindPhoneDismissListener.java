/*
 * Click handler that dismisses the given BindPhoneDialog, whichever view it is set on.
 */
package com.renreno.ying.floatview.dialog;

import android.view.View;

final class BindPhoneDismissListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    BindPhoneDismissListener(BindPhoneDialog bindPhoneDialog) {
        dialog = bindPhoneDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
