package com.renreno.ying.login.playtime;

import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.util.LocalStorage;

/**
 * Login parameters kept in LocalStorage. Every method calls LocalStorage.init() before touching
 * the store, so callers need no separate setup. Each setter and getter pair shares one SPParam
 * key, and a new field must keep its pair on the same key.
 */
public final class UserSpStore {

    private static final String TAG = "Ying-UserSP";

    public static void setAgentId(String agentId) {
        LocalStorage.init();
        LocalStorage.put(SPParam.GS_AGENTID, agentId);
    }

    public static String getAgentId() {
        LocalStorage.init();
        return LocalStorage.get(SPParam.GS_AGENTID);
    }

    public static void setSecret(String secret) {
        LocalStorage.init();
        LocalStorage.put(SPParam.GS_SECRET, secret);
    }

    public static String getSecret() {
        LocalStorage.init();
        return LocalStorage.get(SPParam.GS_SECRET);
    }

    public static void setPlatform(String platform) {
        LocalStorage.init();
        LocalStorage.put(SPParam.GS_PLATFORM, platform);
    }

    public static String getPlatform() {
        LocalStorage.init();
        return LocalStorage.get(SPParam.GS_PLATFORM);
    }

    public static void setChannelId(String channelId) {
        LocalStorage.init();
        LocalStorage.put(SPParam.GS_CHANNELID, channelId);
    }

    public static String getChannelId() {
        LocalStorage.init();
        return LocalStorage.get(SPParam.GS_CHANNELID);
    }

    public static void setAppId(String appId) {
        LocalStorage.init();
        LocalStorage.put(SPParam.GS_APPID, appId);
    }

    public static String getAppId() {
        LocalStorage.init();
        return LocalStorage.get(SPParam.GS_APPID);
    }

    public static void setReportUrl(String url) {
        LocalStorage.init();
        LocalStorage.put(SPParam.GS_REPORTURL, url);
    }

    public static String getReportUrl() {
        LocalStorage.init();
        return LocalStorage.get(SPParam.GS_REPORTURL);
    }
}
