/*
 * When the user center dialog closes, shows the float window again through the manager held by the
 * FloatClickListener that opened it.
 */
package com.renreno.ying.floatview;

import android.content.DialogInterface;
import android.util.Log;

final class UserCenterDismissListener implements DialogInterface.OnDismissListener {


    final FloatClickListener clickListener;

    UserCenterDismissListener(FloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("Ying-FloatApi", "onDismiss: ");
        clickListener.manager.showWindow();
    }
}
