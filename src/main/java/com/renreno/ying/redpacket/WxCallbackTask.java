/*
 * Hands the WeChat auth code to the red packet page on the UI thread; without a dialog, for
 * example after destroy, the code is dropped.
 */
package com.renreno.ying.redpacket;

/**微信授权登录成功，回调Runnable*/
final class WxCallbackTask implements Runnable {
    final RedPacketManager manager;
    final String code;

    WxCallbackTask(RedPacketManager manager, String code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public final void run() {
        if (manager.redPacketDialog != null) manager.redPacketDialog.setWxCallback(code);
    }
}
