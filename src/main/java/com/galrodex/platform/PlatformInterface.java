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

    private static String roleID = "";
    private static String areaID = "";

    /** Keeps the role id and server id of the game's last role report (Ying.submitExtraData). */
    public static void setRole(String roleID, String areaID) {
        PlatformInterface.roleID = roleID;
        PlatformInterface.areaID = areaID;
    }

    /** The player's role id from the last role report, "" before any. */
    public static String getRoleID() {
        return roleID;
    }

    /** The player's area (world) id for the ad's media extra: the last reported server id, "" before any. */
    public static String getAreaID() {
        return areaID;
    }
}
