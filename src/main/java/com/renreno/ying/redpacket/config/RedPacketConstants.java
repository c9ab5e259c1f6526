/*
 * Holds the keys, the check endpoint and the has_activity values. The endpoint is built once at
 * class load, so a later base URL change is missed; the page URL reads the base URL on each click.
 */
package com.renreno.ying.redpacket.config;

import com.renreno.ying.base.util.UserSpStore;

@SuppressWarnings("all")
public final class RedPacketConstants {
    /**是否有红包活动*/
    public static final String KEY_HAS_ACTIVITY = "key_has_activity";
    /**微信appid*/
    public static final String KEY_WXAPP_ID = "wxapp_id";

    /**查询是否有红包活动的接口地址*/
    public static final String HAS_ACTIVITY_URL = UserSpStore.getRedpacketBaseUrl() + "/redpacket_api/has_activity";
    /**永久没有活动*/
    public static final String NO_ACTIVITY_FOREVER = "-1";
    /**有活动*/
    public static final String HAS_ACTIVITY = "1";
    /**暂时没有活动*/
    public static final String NO_ACTIVITY_TEMP = "0";
}
