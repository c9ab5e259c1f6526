/*
 * Serializable account and password pair, the element type of the phone account list that
 * PasswordUpdateCallback saves. The values can be set from outside only through the constructor,
 * since both setters are private. toString prints asterisks instead of the password, so logging
 * the saved list shows only accounts.
 */
package com.renreno.ying.login.model;

import java.io.Serializable;

public final class UserAccount implements Serializable {
    String account;
    String password;

    public UserAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public final String getAccount() {
        return this.account;
    }

    @SuppressWarnings("unused")
    private void setAccount(String account) {
        this.account = account;
    }

    public final String getPassword() {
        return this.password;
    }

    @SuppressWarnings("unused")
    private void setPassword(String password) {
        this.password = password;
    }

    @Override
    public final String toString() {
        return "User{account='" + account + '\'' +
                ", password='******'" +
                '}';
    }
}
