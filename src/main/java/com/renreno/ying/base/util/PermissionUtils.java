/*
 * Requests READ_PHONE_STATE through PermissionHelper and reports completion to a Callback via
 * PermissionCallbackAdapter.
 */
package com.renreno.ying.base.util;

import android.app.Activity;
import android.content.Context;

public final class PermissionUtils {
    private static final String TAG = "ying-PemissionUtils";

    public interface Callback {
        void done();
    }

    public static void requestPhonePermission(Context context, Callback callback) {
        // The context is cast to Activity, so any other Context throws ClassCastException; request
        // code 1 identifies this request.
        PermissionHelper.requestPermissions((Activity) context, 1, new String[]{"android.permission.READ_PHONE_STATE"}, new PermissionCallbackAdapter(callback));
    }
}
