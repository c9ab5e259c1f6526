package com.renreno.ying.login.dialog;

import android.content.Intent;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    final PhoneRegisterDialog dialog;

    AgreementClickListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.dialog.agreementText) {
            Intent intent = new Intent();
            intent.setClassName(this.dialog.context, "com.renreno.ying.login.activity.AgreementActivity");
            this.dialog.context.startActivity(intent);
        }
    }
}
