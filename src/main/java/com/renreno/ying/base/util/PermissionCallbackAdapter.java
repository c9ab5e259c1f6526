/*
 * Adapts a PermissionUtils.Callback to PermissionHelper.Listener; grant and denial both log and
 * then call done(), so the caller proceeds either way and cannot tell the outcome.
 */
package com.renreno.ying.base.util;

import android.util.Log;

final class PermissionCallbackAdapter implements PermissionHelper.Listener {
    final PermissionUtils.Callback callback;

    PermissionCallbackAdapter(PermissionUtils.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPermissionGranted() {
        Log.d("ying-PemissionUtils", "onPermissionGranted: ");
        this.callback.done();
    }

    @Override
    public final void onPermissionDenied() {
        Log.d("ying-PemissionUtils", "onPermissionDenied: ");
        this.callback.done();
    }
}
