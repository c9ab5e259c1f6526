/*
 * Names the keys under which UserSpStore saves values in LocalStorage, one constant per stored
 * item. A saved value is found again only under the same string, so renaming a key leaves the
 * values saved earlier behind.
 */
package com.renreno.ying.base.constant;

public class SPParam {

    /**
     * 用户ID
     */
    public static final String USERID = "userid";
    /**
     * IMEI
     */
    public static final String IMEI = "imei";

    public static final String OAID = "oaid";
    /**
     * 是否登陆
     */
    public static final String ISLOGIN = "islogin";
    /**
     * 登陆类型
     */
    public static final String LOGINTYPE = "logintype";
    /**
     * token
     */
    public static final String TOKEN = "token";
    /**
     * 账号
     */
    public static final String ACCOUNT = "account";
    /**
     * 密码
     */
    public static final String PASSWORD = "password";
    /**
     * 手机号码
     */
    public static final String PHONENUMBER = "phonenumber";
    /**
     * 不再提示
     */
    public static final String NOTIPS = "notips";
    /**
     * 当前时间戳
     */
    public static final String CURRENTTIMEMILLS = "currentTimeMillis";
    /**
     * 用户提交ID
     */
    public static final String SUBMITID = "submitid";
    /**
     * 是否关闭密码登录方式
     */
    public static final String ISCLOSEDPWD = "isclosepwd";

    /**
     * 是否已经实名认证
     */
    public static final String REALNAME = "realname";
    /**
     * 姓名
     */
    public static final String NAME = "name";
    /**
     * 身份证号
     */
    public static final String CARD = "card";
    /**
     * 是否可跳过实名认证
     */
    public static final String FORCECARDID = "forcecardid";

    /**
     * 是否开启防沉迷在线时长限制
     */
    public static final String ENABLEONLINELIMIT = "enableOnlineLimit";

    /**
     * Ying BaseUrl
     */
    public static String BASEURL = "Ying_BaseUrl";
    /**
     * Ying AppID
     */
    public static String APPID = "Ying_AppID";
    /**
     * Ying AppSecret
     */
    public static String APPSECRET = "Ying_AppSecret";
    /**
     * Ying ChannelID
     */
    public static String CHANNELID = "Ying_ChannelID";

    /**
     * Like BASEURL, APPID, APPSECRET and CHANNELID above, this key is not final, so it can be
     * reassigned at run time. UserSpStore reads the field on every call, so a new value changes
     * where later reads and writes go.
     */
    public static String DM_APPID = "DM_AppId";

    public static String DM_APPKEY = "DM_AppKey";

    /**
     * 红包 BaseUrl
     */
    public static String REDPACKET_BASEURL = "Redpacket_Baseurl";

    /**
     * The GS_ keys from here down are not read or written by UserSpStore. Unlike most keys above,
     * they use camelCase names such as agentId.
     */
    public static String GS_AGENTID = "agentId";

    public static String GS_SECRET = "secret";

    public static String GS_PLATFORM = "platform";

    public static String GS_CHANNELID = "channelId";

    public static String GS_APPID = "appId";

    public static String GS_REPORTURL = "reportUrl";
}
