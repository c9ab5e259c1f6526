package com.renreno.ying.floatview;

import android.content.DialogInterface;
import android.util.Log;

final class FloatDismissListener implements DialogInterface.OnDismissListener {


    final FloatShowCallback callback;

    FloatDismissListener(FloatShowCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("Ying-FloatApi", "onDismiss: ");
        callback.manager.showWindow();
    }
}
