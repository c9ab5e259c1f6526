/*
 * Holds one payment order as plain string fields, each starting as an empty string, and lets it
 * travel between Android components as a Parcelable. isValid requires the main order fields to be
 * non-empty, money to match one of two SdkParam patterns, and cpOrderID to match a third pattern.
 * The parcel carries twelve of the fourteen fields. ts and payPlatformData are neither written nor
 * read, so after a round trip through a Parcel they are back to "".
 */
package com.renreno.yingpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

public class PayParam implements Parcelable {
    public String  cpOrderID = "";    //游戏的订单ID
    public String  userID = "";       //渠道的用户ID
    public String  yingID = "";
    public String  extension = "";    //额外的参数
    public String  money = "";        //现金价值
    public String  gameCallbackUrl = "";    //游戏服务器的回调地址
    public String  productID = "";    //旗下游戏的产品ID
    public String  productName = "";  //游戏内的产品名称，与product对应
    /**
     * Not parcelled; only toString and the accessors see it.
     */
    public String  ts = "";
    /**
     * Not parcelled either, so it is lost when the object passes through an Intent or Bundle as a
     * parcel.
     */
    public String payPlatformData="";
    public String serverID="";
    public String serverName="";
    public String roleID="";
    public String roleName="";

    public PayParam(){}

    /**
     * Must read in exactly the order writeToParcel writes. Inserting or moving a field in one
     * place but not the other shifts every later value into the wrong field. ts and
     * payPlatformData keep their "" initialisers here.
     */
    public PayParam(Parcel in) {
        cpOrderID = in.readString();
        userID = in.readString();
        yingID = in.readString();
        extension = in.readString();
        money = in.readString();
        gameCallbackUrl = in.readString();
        productID = in.readString();
        productName = in.readString();
        serverID = in.readString();
        serverName = in.readString();
        roleID = in.readString();
        roleName = in.readString();
    }

    /**
     * The Android parcel machinery uses this static field to rebuild instances and arrays. It must
     * keep the name CREATOR.
     */
    public static final Creator<PayParam> CREATOR = new Creator<PayParam>() {
        @Override
        public PayParam createFromParcel(Parcel in) {
            return new PayParam(in);
        }

        @Override
        public PayParam[] newArray(int size) {
            return new PayParam[size];
        }
    };

    public boolean isValid(){
        // gameCallbackUrl, ts, payPlatformData and the server and role fields are optional. A null
        // field passes this test, because "".equals(null) is false.
        if("".equals(cpOrderID) || "".equals(userID) || "".equals(yingID) || "".equals(extension) || "".equals(money) || "".equals(productID) || "".equals(productName)){
            return false;
        }

        // Prefixing with "" turns a null money into the text "null" before matching. money must
        // match either MONEY_ONE or MONEY_TWO to pass.
        boolean oneDecimalMoney = Pattern.matches(SdkParam.MONEY_ONE, "" + money);
        boolean twoDecimalMoney = Pattern.matches(SdkParam.MONEY_TWO, "" + money);
        if(!(oneDecimalMoney||twoDecimalMoney)){
            return false;
        }

        // cpOrderID goes to Pattern.matches unchanged, so it must be non-null by this point; a
        // null would throw rather than return false.
        if(!Pattern.matches(SdkParam.CPORDERID_PREG,cpOrderID)){
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields, including the two that writeToParcel leaves out.
        return "PayParam{" +
                "cpOrderID='" + cpOrderID + '\'' +
                ", userID='" + userID + '\'' +
                ", yingID='" + yingID + '\'' +
                ", extension='" + extension + '\'' +
                ", money='" + money + '\'' +
                ", gameCallbackUrl='" + gameCallbackUrl + '\'' +
                ", productID='" + productID + '\'' +
                ", productName='" + productName + '\'' +
                ", ts='" + ts + '\'' +
                ", payPlatformData='" + payPlatformData + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor: cpOrderID first and
        // roleName twelfth.
        dest.writeString(cpOrderID);
        dest.writeString(userID);
        dest.writeString(yingID);
        dest.writeString(extension);
        dest.writeString(money);
        dest.writeString(gameCallbackUrl);
        dest.writeString(productID);
        dest.writeString(productName);
        dest.writeString(serverID);
        dest.writeString(serverName);
        dest.writeString(roleID);
        dest.writeString(roleName);
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    /**
     * Setters store the value as given, null included. Nothing is checked until isValid runs.
     */
    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getYingID() {
        return yingID;
    }

    public void setYingID(String yingID) {
        this.yingID = yingID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getMoney() {
        return money;
    }

    /**
     * No format check here. A value such as "6" or "6.00" is only judged later against the
     * SdkParam money patterns.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public String getGameCallbackUrl() {
        return gameCallbackUrl;
    }

    public void setGameCallbackUrl(String gameCallbackUrl) {
        this.gameCallbackUrl = gameCallbackUrl;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTs() {
        return ts;
    }

    /**
     * Values set here do not survive parcelling.
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getPayPlatformData() {
        return payPlatformData;
    }

    /**
     * Like ts, this value does not survive parcelling.
     */
    public void setPayPlatformData(String payPlatformData) {
        this.payPlatformData = payPlatformData;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * roleName is the last value written to and read from the parcel.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
