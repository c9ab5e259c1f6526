/*
 * Shows the dialog's message layout, then sets the given text on its message view.
 */
package com.renreno.ying.login.dialog;

final class SetTextRunnable implements Runnable {
    final OnlineLimitDialog dialog;
    final String text;

    SetTextRunnable(OnlineLimitDialog dialog, String str) {
        this.dialog = dialog;
        this.text = str;
    }

    @Override
    public final void run() {
        this.dialog.showMessageLayout();
        this.dialog.messageView.setText(this.text);
    }
}
