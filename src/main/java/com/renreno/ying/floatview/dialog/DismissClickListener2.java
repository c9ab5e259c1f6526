package com.renreno.ying.floatview.dialog;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final BindPhoneDialog dialog;

    DismissClickListener2(BindPhoneDialog bindPhoneDialog) {
        dialog = bindPhoneDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
