/*
 * Builds the server endpoint addresses by appending a fixed path to the base URL kept in
 * UserSpStore. Each address is a static field computed once, in declaration order, when the class
 * is first initialized.
 */
package com.renreno.ying.base.config;

import android.util.Log;

import com.renreno.ying.base.util.UserSpStore;

/**
 * 专门放置接口配置地址
 */
public class YingConfig {

    private static final String TAG = "YingConfig";
    // 用户协议
    public static String User_Protocol_URL = getBaseUrl() + "static/user_protocol.html";
    // 上报用户日志
    public static String USER_LOG_REPORT_URL = getBaseUrl() + "api/analytics/userLog/report/";
    // 登录
    public static String Login_URL = getBaseUrl() + "login/";
    // 发送验证码
    public static String sendSMS_URL = getBaseUrl() + "sendSMS/";
    // 注册
    public static String Registered_URL = getBaseUrl() + "register/";
    // 版本更新
    public static String Update_URL = getBaseUrl() + "update/";
    // 绑定
    public static String Bind_URL = getBaseUrl() + "bind/";
    //验证帐号存在否
    public static String AccountExist_URL = getBaseUrl() + "accountExist/";
    // H5支付
    public static String H5_Pay_URL = getBaseUrl() + "h5pay/";
    // 上传设备信息
    public static String DEVICE_REPORT_URL = getBaseUrl() + "api/other/device/report/";
    // 实名认证
    public static String REAL_NAME_URL = getBaseUrl() + "api/auth/idCard/";
    // 修改密码
    public static String CHANGE_PASSWORD_URL = getBaseUrl() + "api/auth/changePassword/";
    // 获取配置
    public static String CONFIG = getBaseUrl() + "api/config/";
    // 防沉迷在线时长查询
    public static String ONLINE_LIMIT = getBaseUrl() + "api/antiAddiction/onlineLimit/";

    /**
     * Reads the stored base URL twice, once for the log and once for the result. The fields above
     * call this only during class initialization, so UserSpStore.setBaseUrl must run before
     * YingConfig is first touched. A later change is not seen, and a null URL becomes the text
     * null at the front of each address.
     */
    private static String getBaseUrl(){
        Log.d(TAG, "getBaseURL: " + UserSpStore.getBaseUrl());
        return UserSpStore.getBaseUrl();
    }

}
