/*
 * Shows the dialog and then stores the callback on it.
 */
package com.renreno.ying.login.dialog;

final class ShowDialogTask implements Runnable {
    final OnlineLimitDialog dialog;
    final OnlineLimitDialog.Callback callback;

    ShowDialogTask(OnlineLimitDialog dialog, OnlineLimitDialog.Callback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.dialog.show();
        // The callback is set only after show returns; ForceOfflineClickListener checks it on
        // click to decide whether to log out.
        this.dialog.callback = this.callback;
    }
}
