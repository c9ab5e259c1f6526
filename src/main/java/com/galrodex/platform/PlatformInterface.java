package com.galrodex.platform;

import android.os.Bundle;

public final class PlatformInterface {
    private PlatformInterface() {
    }

    /**
     * A meta-data value as text, or "" when the key or the bundle is missing. get() rather than
     * getString(): a numeric android:value (an app id, "1") is stored as an Integer.
     */
    public static String readMetaString(Bundle metaData, String key) {
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** A backend's setting (for example "DodAdPosId"), read from the same manifest meta-data. */
    public static String GetDodSdkCfg(String key) {
        return readMetaString(PlatformConfig.GetMetaData(), key);
    }

    /**
     * The player's role id. Nothing on the Java side knows it, so it is ""; a game that has one
     * sends it as "UserID" in the ShowVideoAD config, which the backends prefer.
     */
    public static String getRoleID() {
        return "";
    }

    /** The player's area (world) id for the ad's media extra; "" for the same reason. */
    public static String getAreaID() {
        return "";
    }
}
