/*
 * Static wrapper over one SharedPreferences file named after the app's package and opened in
 * multi-process mode. getInstance must run first because it opens the file once into the shared
 * static prefs. Every accessor except containsKey uses prefs with no null check, so calling one
 * earlier throws NullPointerException. Instances carry no state, and each getInstance call returns
 * a new empty object.
 */
package com.renreno.ying.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocalStorage {
    private static SharedPreferences prefs;

    private LocalStorage() {

    }

    public static LocalStorage getInstance() {
        if (prefs == null) {
            prefs = AppUtils.getApplication().getSharedPreferences(AppUtils.getApplication().getPackageName(), Context.MODE_MULTI_PROCESS);
        }
        return new LocalStorage();
    }

    /**
     * Unlike the other accessors, returns false instead of throwing when getInstance has not run
     * yet.
     */
    private static boolean containsKey(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.contains(key);
    }

    /**
     * Missing keys read as null here, false from getBoolean and 0 from getInt.
     */
    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static void putString(String key, String value) {
        // commit() writes synchronously on the calling thread, and its success flag is ignored
        // here as in every put, remove and clear method.
        prefs.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    private static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    @SuppressWarnings("unused")
    private static float getFloat(String key) {
        return prefs.getFloat(key, 0.0F);
    }

    @SuppressWarnings("unused")
    private static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @SuppressWarnings("unused")
    private static void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    @SuppressWarnings("unused")
    private static long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    private static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    private static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    private static void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    private static void clear() {
        prefs.edit().clear().commit();
    }
}
