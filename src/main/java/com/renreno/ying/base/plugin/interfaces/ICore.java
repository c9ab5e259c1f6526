/*
 * Account-server requests, each taking a string parameter map except checkIsEnableSimulator and
 * deviceReport. Most answer through an HttpsClient.Callback. uploadGs, submitExtraData and
 * deviceReport take no callback. checkIsEnableSimulator takes only a callback. The interface does
 * not fix which keys each map must hold.
 */
package com.renreno.ying.base.plugin.interfaces;

import com.renreno.ying.base.http.HttpsClient;

import java.util.Map;

/**
 * 核心接口插件：账号服务器的请求
 */
public interface ICore {
    void sendSMS(Map<String, String> params, HttpsClient.Callback callback);

    void bindPhone(Map<String, String> params, HttpsClient.Callback callback);

    void updatePwd(Map<String, String> params, HttpsClient.Callback callback);

    void register(Map<String, String> params, HttpsClient.Callback callback);

    void login(Map<String, String> params, HttpsClient.Callback callback);

    void autoLogin(Map<String, String> params, HttpsClient.Callback callback);

    void uploadGs(Map<String, String> params);

    void onlineLimit(Map<String, String> params, HttpsClient.Callback callback);

    void realName(Map<String, String> params, HttpsClient.Callback callback);

    void checkIsEnableSimulator(HttpsClient.Callback callback);

    void changePwd(Map<String, String> params, HttpsClient.Callback callback);

    void submitExtraData(Map<String, String> params);

    void deviceReport();
}
