/*
 * Single-method callback that receives a boxed Boolean, which can therefore also be null.
 */
package com.renreno.yingsdk;

public interface LogoutListener {
    void onlogout(Boolean isLogout);
}
