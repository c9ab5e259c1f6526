/*
 * Saves and reads the SDK's settings and the signed-in user's details in LocalStorage, each value
 * under its SPParam key through its own static setter and getter. The base URL saved here is the
 * prefix YingConfig puts on every endpoint. saveUserInfo copies a login response into the user
 * keys in one pass. Where only one accessor of a pair is public, outside code can write but not
 * read that key, or the reverse.
 */
package com.renreno.ying.base.util;

import android.util.Log;

import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/*
使用SP保存数据
 */
public final class UserSpStore {

    /**
     * Each accessor calls LocalStorage.getInstance() before touching its key; keep that call in any
     * accessor you add.
     */
    private static final String TAG = "Ying-SP";

    /**
     * YingConfig reads this value only when it is first initialized, so it must be stored before
     * that class is touched.
     */
    public static void setBaseUrl(String url) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.BASEURL, url);
    }

    public static String getBaseUrl() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.BASEURL);
    }

    public static void setAppId(String appId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.APPID, appId);
    }

    public static String getAppId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.APPID);
    }

    public static void setAppSecret(String secret) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.APPSECRET, secret);
    }

    public static String getAppSecret() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.APPSECRET);
    }

    public static void setChannelId(String channelId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.CHANNELID, channelId);
    }

    public static String getChannelId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.CHANNELID);
    }

    /**
     * The setter is public but the getter is private, so outside code can store this value but
     * only this class can read it back. The same holds for setDmAppKey.
     */
    public static void setDmAppId(String appId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.DM_APPID, appId);
    }

    private static String getDmAppId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.DM_APPID);
    }

    public static void setDmAppKey(String appKey) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.DM_APPKEY, appKey);
    }

    private static String getDmAppKey() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.DM_APPKEY);
    }

    /**
     * Both accessors for IMEI are private, as are those for login state, account, password and the
     * password-login switch, so only this class can reach these keys.
     */
    private static void setImei(String imei) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.IMEI, imei);
    }

    private static String getImei() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.IMEI);
    }

    public static void setUserId(String userId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.USERID, userId);
    }

    public static String getUserId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.USERID);
    }

    /**
     * Takes a boxed Boolean; how a null is handled depends on the parameter type of
     * LocalStorage.putBoolean.
     */
    private static void setIsLogin(Boolean isLogin) {
        LocalStorage.getInstance();
        LocalStorage.putBoolean(SPParam.ISLOGIN, isLogin);
    }

    private static Boolean isLogin() {
        LocalStorage.getInstance();
        return LocalStorage.getBoolean(SPParam.ISLOGIN);
    }

    public static void setLoginType(String loginType) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.LOGINTYPE, loginType);
    }

    public static String getLoginType() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.LOGINTYPE);
    }

    public static void setToken(String token) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.TOKEN, token);
    }

    public static String getToken() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.TOKEN);
    }

    private static void setAccount(String account) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.ACCOUNT, account);
    }

    private static String getAccount() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.ACCOUNT);
    }

    private static void setPassword(String password) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.PASSWORD, password);
    }

    private static String getPassword() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.PASSWORD);
    }

    public static void setPhoneNumber(String phoneNumber) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.PHONENUMBER, phoneNumber);
    }

    public static String getPhoneNumber() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.PHONENUMBER);
    }

    public static void setNoTips(Boolean noTips) {
        LocalStorage.getInstance();
        LocalStorage.putBoolean(SPParam.NOTIPS, noTips);
    }

    /**
     * isNoTips and isLogin return the boxed Boolean from LocalStorage.getBoolean. Assigning the
     * result to a primitive boolean throws if it is null.
     */
    public static Boolean isNoTips() {
        LocalStorage.getInstance();
        return LocalStorage.getBoolean(SPParam.NOTIPS);
    }

    /**
     * Stored as a String rather than a number, so callers convert it themselves.
     */
    public static void setCurrentTimeMillis(String currentTimeMill) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.CURRENTTIMEMILLS, currentTimeMill);
    }

    public static String getCurrentTimeMillis() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.CURRENTTIMEMILLS);
    }

    public static void setSubmitId(String submitId) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.SUBMITID, submitId);
    }

    public static String getSubmitId() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.SUBMITID);
    }

    private static void setIsClosePwd(Boolean isClosePwd) {
        LocalStorage.getInstance();
        LocalStorage.putBoolean(SPParam.ISCLOSEDPWD, isClosePwd);
    }

    private static Boolean isClosePwd() {
        LocalStorage.getInstance();
        return LocalStorage.getBoolean(SPParam.ISCLOSEDPWD);
    }

    /**
     * Stored as an int taken from the idCardAuth field of the login response; the meaning of each
     * number is decided outside this class.
     */
    public static void setRealName(int isRealName) {
        LocalStorage.getInstance();
        LocalStorage.putInt(SPParam.REALNAME, isRealName);
    }

    /**
     * Returns a primitive int, so the value used when nothing was stored comes from
     * LocalStorage.getInt.
     */
    public static int getRealName() {
        LocalStorage.getInstance();
        return LocalStorage.getInt(SPParam.REALNAME);
    }

    public static void setName(String name) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.NAME, name);
    }

    public static String getName() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.NAME);
    }

    public static void setCard(String card) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.CARD, card);
    }

    public static String getCard() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.CARD);
    }

    //是否可跳过实名认证
    private static void setForceCardId(int id) {
        // Private, so only saveUserInfo writes this key; outside code can read it through
        // getForceCardId.
        LocalStorage.getInstance();
        LocalStorage.putInt(SPParam.FORCECARDID, id);
    }

    public static int getForceCardId() {
        LocalStorage.getInstance();
        return LocalStorage.getInt(SPParam.FORCECARDID);
    }

    /**
     * Private like setForceCardId; saveUserInfo fills it from enableOnlineLimit.
     */
    private static void setEnableOnlineLimit(int id) {
        LocalStorage.getInstance();
        LocalStorage.putInt(SPParam.ENABLEONLINELIMIT, id);
    }

    public static int getEnableOnlineLimit() {
        LocalStorage.getInstance();
        return LocalStorage.getInt(SPParam.ENABLEONLINELIMIT);
    }

    public static void setRedpacketBaseUrl(String url) {
        LocalStorage.getInstance();
        LocalStorage.putString(SPParam.REDPACKET_BASEURL, url);
    }

    /**
     * The only getter that passes its own fallback to LocalStorage.getString, so a missing value
     * yields that fallback rather than whatever the one-argument form returns.
     */
    public static String getRedpacketBaseUrl() {
        LocalStorage.getInstance();
        return LocalStorage.getString(SPParam.REDPACKET_BASEURL, "");
    }

    //保存用户信息
    public static void saveUserInfo(JSONObject object) {
        // Copies the login response field by field in a fixed order. A missing or mistyped field
        // throws at that point, so earlier fields are already saved and later ones keep their old
        // values. For example, if realName is missing, token through the real-name flag are
        // updated, but name, card, forceIdCardAuth and enableOnlineLimit are not. The exception is
        // only logged, and the caller is not told.
        Logger.debug(TAG, "savaUserInfo");
        try {
            // The response's id field is saved as the submit ID, and accountType is saved as the
            // login type.
            setToken(object.getString("token"));
            setLoginType(object.getString("accountType"));
            setPhoneNumber(object.getString("phoneNumber"));
            setSubmitId(object.getString("id"));
            setRealName(object.getInt("idCardAuth"));
            setName(object.getString("realName"));
            setCard(object.getString("idCardNo"));
            setForceCardId(object.getInt("forceIdCardAuth"));
            setEnableOnlineLimit(object.getInt("enableOnlineLimit"));
        } catch (JSONException e) {
            Log.e(TAG, "savaUserInfo: "+e.fillInStackTrace());
        }
    }
}
