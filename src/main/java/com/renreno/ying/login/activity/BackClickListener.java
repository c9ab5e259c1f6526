/*
 * Click listener that finishes its AgreementActivity only when the clicked view is that activity's
 * back button.
 */
package com.renreno.ying.login.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AgreementActivity activity;
    BackClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v == activity.backButton) {
            activity.finish();
        }
    }
}
