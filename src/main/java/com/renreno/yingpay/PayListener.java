/*
 * Single-method callback that hands back one integer result when an operation finishes.
 */
package com.renreno.yingpay;

public interface PayListener {
    void onFinish(int ret);
}
