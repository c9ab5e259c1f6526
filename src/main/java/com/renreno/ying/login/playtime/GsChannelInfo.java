/*
 * Six pairs of static accessors store and read the agent ID, secret, platform, channel ID, app ID
 * and report URL as strings in LocalStorage. Values pass straight through with no checks or
 * defaults here, so whatever LocalStorage returns for an unset key reaches the caller.
 */
package com.renreno.ying.login.playtime;

import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.util.LocalStorage;

/**
 * Login parameters kept in LocalStorage. Every method calls LocalStorage.getInstance() before touching
 * the store, so callers need no separate setup. Each setter and getter pair shares one SPParam
 * key, and a new field must keep its pair on the same key.
 */
public final class GsChannelInfo {

    private static final String TAG = "Ying-UserSP";

    public static void setAgentId(String agentId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.GS_AGENTID, agentId);
    }

    public static String getAgentId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.GS_AGENTID);
    }

    /**
     * The secret sits under GS_SECRET in the same store as the other values, not in a separate
     * place.
     */
    public static void setSecret(String secret) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.GS_SECRET, secret);
    }

    public static String getSecret() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.GS_SECRET);
    }

    public static void setPlatform(String platform) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.GS_PLATFORM, platform);
    }

    public static String getPlatform() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.GS_PLATFORM);
    }

    /**
     * Channel ID and agent ID use separate keys, so setting one leaves the other unchanged.
     */
    public static void setChannelId(String channelId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.GS_CHANNELID, channelId);
    }

    public static String getChannelId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.GS_CHANNELID);
    }

    public static void setAppId(String appId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.GS_APPID, appId);
    }

    public static String getAppId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.GS_APPID);
    }

    /**
     * The report URL is written as given, and nothing here checks its format.
     */
    public static void setReportUrl(String url) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.GS_REPORTURL, url);
    }

    public static String getReportUrl() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.GS_REPORTURL);
    }
}
