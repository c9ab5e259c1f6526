/*
 * Click handler for an OnlineLimitDialog: with no callback set on the dialog, it logs the user out
 * and logs the confirmation.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.view.View;

import com.renreno.ying.login.LoginManager;

final class ForceOfflineClickListener implements View.OnClickListener {
    final OnlineLimitDialog dialog;

    ForceOfflineClickListener(OnlineLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.callback == null) {
            LoginManager.getInstance().logout(Boolean.valueOf(false));
            Log.e(this.dialog.TAG, "已确认强制下线");
        }
        // Cancel runs either way, so a dialog that has a callback just closes without logging out.
        this.dialog.cancel();
    }
}
