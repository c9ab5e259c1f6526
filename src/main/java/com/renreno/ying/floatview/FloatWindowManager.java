/*
 * Shows and hides the floating window held by DragFloatController over the current activity,
 * gating display on the draw-over-other-apps permission. showFloatWindow either shows the window
 * at once or starts the system permission screen with overlayRequestCode. When that screen
 * returns, FloatPlugin.onActivityResult calls handleOverlayResult, which rechecks the permission
 * and shows the window. The manager is a lazily created singleton.
 */
package com.renreno.ying.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.renreno.ying.base.util.AppUtils;
import com.renreno.ying.floatview.drag.DragFloatController;

import java.lang.reflect.Method;

public final class FloatWindowManager {

    private static final String logTag = "Ying-FloatApi";

    private static FloatWindowManager instance;
    private DragFloatController floatWindow;

    private boolean shown = false;

    /**
     * Request code used to start the permission screen; handleOverlayResult acts only on a result
     * carrying this same value.
     */
    private int overlayRequestCode = 0x7d1;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (null == instance) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public final void showFloatWindow() {
        Log.d(logTag, "showFloatWindow: ");
        if (hasOverlayPermission(getActivity())) {
            showWindow();
        } else {
            requestOverlayPermission();
        }
    }

    public final void hideFloatWindow() {
        Log.d(logTag, "hideFloatWindow: ");
        // The null check makes repeated hides harmless, and clearing the reference lets the next
        // show fetch a controller for whichever activity is current then.
        if (floatWindow != null) {
            DragFloatController.hideFloatView();
            floatWindow = null;
        }
    }

    public final void handleOverlayResult(int requestCode) {
        Log.d(logTag, "onActivityResult: " + requestCode);
        if (requestCode == overlayRequestCode) {
            // Below API 23, a result with this code is logged and otherwise ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(AppUtils.getCurrentActivity())) {
                    Log.i(logTag, "onActivityResult granted");
                    showWindow();
                } else {
                    Log.i(logTag, "onActivityResult noGranted!");
                }
            }
        }
    }


    final void showWindow() {
        // The layout update and the click listener are applied on every show, to whatever instance
        // DragFloatController returns for the current activity.
        floatWindow = DragFloatController.getInstance(getActivity());
        floatWindow.updateLayout();
        shown = true;

        floatWindow.setClickListener(new FloatClickListener(this));
    }


    private static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDraw = true;
            try {
                Method canDrawMethod = Settings.class
                        .getDeclaredMethod("canDrawOverlays", Context.class);
                Settings.canDrawOverlays(context);
                canDraw = (Boolean) canDrawMethod.invoke(null, context);
            } catch (Exception e) {
                Log.e(logTag, Log.getStackTraceString(e));
            }
            return canDraw;
        }
        return true;
    }

    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the settings page for this app's own package.
        intent.setData(Uri.parse("package:" + AppUtils.getCurrentActivity().getPackageName()));
        AppUtils.getCurrentActivity().startActivityForResult(intent, overlayRequestCode);

    }

    private static Activity getActivity() {
        return AppUtils.getCurrentActivity();
    }
}
