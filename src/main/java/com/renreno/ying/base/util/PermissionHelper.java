/*
 * Asks for runtime permissions and reports the outcome to a Listener. When everything is already
 * held, onPermissionGranted runs at once. Otherwise one pending code and listener are kept in
 * static fields, and a later onRequestPermissionsResult with the same code calls that listener
 * exactly once.
 */
package com.renreno.ying.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 运行时权限申请：结果由 YingSDK.onRequestPermissionsResult 交回
 */
public final class PermissionHelper {

    public interface Listener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Only one request is pending at a time; a second request before the answer replaces the first
     * listener, which this class then never calls.
     */
    private static int pendingCode = -1;
    private static Listener pendingListener;

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, Listener listener) {
        boolean granted = true;
        // Below Android M, permissions are granted at install, so granted stays true and the
        // listener fires immediately; an empty array also counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
            return;
        }
        pendingCode = requestCode;
        pendingListener = listener;
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (pendingListener == null || requestCode != pendingCode) {
            return;
        }
        // The pending state is cleared before the callback, so a listener that starts a new
        // request keeps it.
        Listener listener = pendingListener;
        pendingListener = null;
        pendingCode = -1;
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
