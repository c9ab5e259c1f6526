/*
 * Lets PhoneLoginCallback defer PhoneLoginDialog.saveAccount by posting this task to the dialog's
 * handler.
 */
package com.renreno.ying.login.dialog;

final class SavePhoneAccountTask implements Runnable {
    final PhoneLoginCallback callback;

    SavePhoneAccountTask(PhoneLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.saveAccount();
    }
}
