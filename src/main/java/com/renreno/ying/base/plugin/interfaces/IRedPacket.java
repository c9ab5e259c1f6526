/*
 * setParams takes six string ids, from accountId to channelId; showRedPacket and hideRedPacket
 * take none.
 */
package com.renreno.ying.base.plugin.interfaces;

/**
 * 红包插件
 */
public interface IRedPacket {
    void setParams(String accountId, String appId, String wxAppId, String serverId, String roleId, String channelId);

    void showRedPacket();

    void hideRedPacket();
}
