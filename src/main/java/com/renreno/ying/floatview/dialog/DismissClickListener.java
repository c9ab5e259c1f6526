package com.renreno.ying.floatview.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final RealNameDialog dialog;

    DismissClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
