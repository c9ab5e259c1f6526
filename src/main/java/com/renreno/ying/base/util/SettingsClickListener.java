/*
 * Dialog click listener that calls PermissionHelper.openAppSettings with the stored context,
 * whichever dialog or button fired.
 */
package com.renreno.ying.base.util;

import android.content.Context;
import android.content.DialogInterface;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(this.context);
    }
}
