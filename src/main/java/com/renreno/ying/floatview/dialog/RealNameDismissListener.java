/*
 * Click handler that dismisses the given RealNameDialog when the view it is set on is clicked.
 */
package com.renreno.ying.floatview.dialog;

import android.view.View;

final class RealNameDismissListener implements View.OnClickListener {

    final RealNameDialog dialog;

    RealNameDismissListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
