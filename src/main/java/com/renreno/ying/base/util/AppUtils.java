/*
 * Keeps the process Application and a weak reference to the current Activity in static fields. The
 * Application comes from init or, failing that, from a reflective call to the framework's
 * ActivityThread. The Activity is whatever setCurrentActivity last stored.
 */
package com.renreno.ying.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public final class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    private static Application application;

    /**
     * 初始化工具类
     *
     * @param app Application，为空时通过反射获取
     */
    public static void init(Application app) {
        // Only the first value sticks; later calls are ignored, even with a different Application.
        if (AppUtils.application == null) {
            if (app == null) {
                AppUtils.application = AppUtils.findApplication();
            } else {
                AppUtils.application = app;
            }
        }
    }

    /**
     * 获取Application
     *
     * @return Application
     */
    public static Application getApplication() {
        if (application != null) return application;

        // Caches the Application it finds through init, so later calls return the field directly.
        Application app = AppUtils.findApplication();
        init(app);
        return app;
    }

    private static Application findApplication() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            // Any reflection failure, including a null thread or a null application, is printed
            // and ends in the same NullPointerException, so this method never returns null.
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }


    /**
     * The activity used for context
     */
    private static java.lang.ref.WeakReference<Activity> currentActivityRef;

    /**
     * Stores the activity context for internal use
     *
     * @param activity The context to use
     */

    public static void setCurrentActivity(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("null passed to setCurrentActivity(Activity)");
        }
        // Clearing the old reference only drops this class's link to the old Activity. The new
        // reference is weak, so getCurrentActivity returns null once the Activity has been
        // collected.
        if (AppUtils.currentActivityRef != null) {
            AppUtils.currentActivityRef.clear();
        }
        AppUtils.currentActivityRef = new java.lang.ref.WeakReference<>(activity);
    }

    /**
     * Returns the current activity
     *
     * @return The current activity, or null if none was stored or it was collected
     */
    public static Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

}
