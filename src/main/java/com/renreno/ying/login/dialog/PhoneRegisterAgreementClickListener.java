/*
 * When PhoneRegisterDialog's agreement text is tapped, starts AgreementActivity with a title and
 * the user protocol URL as extras.
 */
package com.renreno.ying.login.dialog;

import android.content.Intent;
import android.view.View;

import com.renreno.ying.base.config.YingConfig;

final class PhoneRegisterAgreementClickListener implements View.OnClickListener {
    final PhoneRegisterDialog dialog;

    PhoneRegisterAgreementClickListener(PhoneRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.dialog.agreementText) {
            Intent intent = new Intent();
            // The activity is named by string, so that class must exist in the app. The title is a
            // string resource looked up by name.
            intent.setClassName(this.dialog.context, "com.renreno.ying.login.activity.AgreementActivity");
            intent.putExtra("title", this.dialog.context.getResources().getString(this.dialog.context.getResources().getIdentifier("yingsdk_agreement_web_tip", "string", this.dialog.context.getPackageName())));
            intent.putExtra("webUrl", YingConfig.User_Protocol_URL);
            this.dialog.context.startActivity(intent);
        }
    }
}
