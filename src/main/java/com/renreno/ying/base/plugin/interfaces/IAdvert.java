/*
 * Account events to report: registration with its login type, login success, logout.
 */
package com.renreno.ying.base.plugin.interfaces;

/**
 * 数据上报插件
 */
public interface IAdvert {
    void register(String uid, String loginType);

    void loginSuccess(String uid);

    void logout();
}
