/*
 * When the get-code button is clicked, this listener sends an SMS code request with action "bind".
 * It only does so if the typed phone number matches SdkParam.Regular_phone, and SendCodeCallback
 * reports the result.
 */
package com.renreno.ying.floatview.dialog;

import android.view.View;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;

import java.util.HashMap;
import java.util.regex.Pattern;

final class BindSendCodeListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    BindSendCodeListener(BindPhoneDialog bindPhoneDialog) {
        dialog = bindPhoneDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.phoneNumber = this.dialog.phoneInput.getText().toString();
        if (Pattern.matches(SdkParam.Regular_phone, dialog.phoneNumber)) {
            // The countdown starts and the button is disabled before the request, so further taps
            // cannot send again. SendCodeCallback calls the timer's onFinish on failure.
            this.dialog.countDownTimer.start();
            this.dialog.getCodeButton.setEnabled(false);
            String phone = this.dialog.phoneNumber;
            SendCodeCallback callback = new SendCodeCallback(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "bind");
            params.put("phoneNumber", phone);
            ((ICore) PluginManager.getDefault(null).findPlugin("core")).sendSMS(params, callback);
        } else this.dialog.showToast("请输入正确的手机格式");
    }
}
