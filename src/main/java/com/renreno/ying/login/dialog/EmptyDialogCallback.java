/*
 * OnlineLimitDialog callback whose onFinished does nothing; it only keeps the dialog it was built
 * with.
 */
package com.renreno.ying.login.dialog;

final class EmptyDialogCallback implements OnlineLimitDialog.Callback {
    final OnlineLimitDialog dialog;

    EmptyDialogCallback(OnlineLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFinished() {
    }
}
