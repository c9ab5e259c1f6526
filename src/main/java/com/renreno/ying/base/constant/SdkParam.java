/*
 * Collects the request field names for payment and role data, plus the regular expressions that
 * check account, password, code, phone, order, amount and identity input.
 */
package com.renreno.ying.base.constant;

public class SdkParam {

    public static String SDK_VERSION = "3.0.0";

    /**
     * 用户标识号
     */
    public static final String PAY_USER_ID = "userID";

    /**
     * 登录返回的票据
     */
    public static final String PAY_YING_ID = "yingID";

    /**
     * 游戏回调地址
     */
    public static final String PAY_NOTIFY_URL = "gameCallbackUrl";

    /**
     * 商品名称
     */
    public static final String PAY_PRODUCT_NAME = "productName";

    /**
     * 商品ID
     */
    public static final String PAY_PRODUCT_ID = "productID";

    /**
     * 交易金额
     */
    public static final String PAY_MONEY = "money";

    /**
     * 交易流水号
     */
    public static final String PAY_CP_ORDERID = "cpOrderID";

    /**
     * 透传信息
     */
    public static final String PAY_EXTENSION = "extension";

    /**
     * 角色信息的操作类型
     */
    public static final String DATA_TYPE = "opType";

    /**
     * 角色id
     */
    public static final String DATA_ROLE_ID = "roleID";

    /**
     * 角色昵称
     */
    public static final String DATA_ROLE_NAME = "roleName";

    /**
     * 角色等级
     */
    public static final String DATA_ROLE_LEVEL = "roleLevel";

    /**
     * 游戏服务器 ID
     */
    public static final String DATA_SERVER_ID = "serverID";

    /**
     * 服务器昵称
     */
    public static final String DATA_SERVER_NAME = "serverName";

    // 用户账号名字正则
    /*
        1.字符串开始
        2.可出现集合    A-Za-z    或者    0-9   或者    下划线_    或者    @符号   或者   英文小数点.
        3.字符串结束
    */
    public static String Regular_userID = "^[A-Za-z0-9_@.]{6,18}$";
    /**
     * The two lookaheads reject a string made only of digits or only of letters, so 123456 and
     * abcdef fail while abc123 and ab_cd@ pass. The length is still 6 to 18.
     */
    public static String Regular_userID_Register = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z_@.]{6,18}$";
    // 用户密码正则
    public static String Regular_passwd = "^[A-Za-z0-9_@.]{6,18}$";
    // 验证码正则
    public static String Regular_code = "^[0-9]{4,6}$";
    // 验证手机格式
    public static String Regular_phone = "^1\\d{10}$";
    // cpOrderID正则
    public static String CPORDERID_PREG = "^[0-9a-zA-Z]{8,32}$";
    /**
     * Accepts whole numbers or exactly one decimal place: 12 and 12.5 match, while 12.50, .5 and
     * negative amounts do not.
     */
    public static String MONEY_ONE = "^[0-9]+(\\.[0-9]{1})?$"; // 金额正则(小数点后1位)
    /**
     * Has the same shape but requires exactly two decimal places: 12 and 12.50 match, while 12.5
     * does not.
     */
    public static String MONEY_TWO = "^[0-9]+(\\.[0-9]{2})?$"; // 金额正则(小数点后2位)

    public static String ID_CARD_NAME = "^[\\u4e00-\\u9fa5]+$"; //姓名
    /**
     * Matches either exactly 15 digits, or 17 digits followed by a digit or an uppercase X; a
     * lowercase x does not match.
     */
    public static String ID_CARD_NUMBER = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)"; //身份证号

}
