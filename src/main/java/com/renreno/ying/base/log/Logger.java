/*
 * Wraps android.util.Log behind one static switch. Only debug and error are public, and each call
 * checks the flag when it runs, so a call to enable affects the very next message.
 */
package com.renreno.ying.base.log;

import android.util.Log;

/**
 * Gate for debug logging. Nothing is written until enable(true) has been called.
 */
public final class Logger {
    private static boolean enabled = false;

    public static void enable(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * HttpsClient, GetTask and PostTask log URLs and bodies here, while their direct Log.d calls
     * are not gated by the flag.
     */
    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    private static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    private static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    private static void warnWithStack(String tag, String msg, Throwable tr) {
        if (enabled) Log.w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    private static void errorWithStack(String tag, String msg, Throwable tr) {
        if (enabled) Log.e(tag, msg, tr);
    }
}
