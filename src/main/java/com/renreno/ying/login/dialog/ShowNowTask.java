/*
 * Wraps OnlineLimitDialog.showNow in a Runnable so the call can be handed to anything that takes a
 * Runnable.
 */
package com.renreno.ying.login.dialog;

final class ShowNowTask implements Runnable {
    final OnlineLimitDialog dialog;

    ShowNowTask(OnlineLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.showNow();
    }
}
