/*
 * Mutable holder for a logged-in user's id, token, account type and phone, with plain getters and
 * setters. The strings start as empty strings and accountType as 0, so the getters return non-null
 * values until a setter stores null. toString prints all four fields under the label
 * Vo_UserID_Data.
 */
package com.renreno.ying.login.model;

public final class UserIdData {
    String userID = "";
    String token = "";
    int accountType = 0;
    String phone = "";

    public final String getUserID() {
        return this.userID;
    }

    public final void setUserID(String userID) {
        this.userID = userID;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final int getAccountType() {
        return this.accountType;
    }

    public final void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public final String toString() {
        return "Vo_UserID_Data{" +
                "userID='" + userID + '\'' +
                ", token='" + token + '\'' +
                ", accountType=" + accountType +
                ", phone='" + phone + '\'' +
                '}';
    }
}
