/*
 * Single-method callback that receives an integer result code and a string payload when it
 * finishes.
 */
package com.renreno.yingsdk;

public interface LoginListener {
    void onFinish(int ret, String data);
}
