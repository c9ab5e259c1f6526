/*
 * Validates the real-name form on submit. Only when both fields pass does it send them to the core
 * plugin with a RealNameCallback that reports back to the dialog.
 */
package com.renreno.ying.floatview.dialog;

import android.text.TextUtils;
import android.view.View;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;

import java.util.HashMap;
import java.util.regex.Pattern;

final class SubmitClickListener implements View.OnClickListener {

    final RealNameDialog dialog;

    SubmitClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Checks stop at the first problem, each with its own toast: empty name, empty number,
        // name pattern, then number pattern.
        if (TextUtils.isEmpty(dialog.realName)) {
            dialog.showToast("请输入身份证姓名");
        } else if (TextUtils.isEmpty(dialog.idCardNo)) {
            dialog.showToast("请输入身份证号码");
        } else {
            // Both flags are recomputed here, so submitting does not depend on the focus listeners
            // having run.
            dialog.nameValid = Pattern.matches(SdkParam.ID_CARD_NAME, dialog.realName);
            dialog.numberValid = Pattern.matches(SdkParam.ID_CARD_NUMBER, dialog.idCardNo);
            if (!dialog.nameValid) {
                dialog.showToast("身份证姓名格式不正确");
            } else if (!dialog.numberValid) {
                dialog.showToast("身份证号码格式不正确");
            } else {

                String name = dialog.realName;
                String idNumber = dialog.idCardNo;
                RealNameCallback callback = new RealNameCallback(this);
                HashMap<String, String> info = new HashMap<>();
                info.put("realName", name);
                info.put("idCardNo", idNumber);
                ((ICore) PluginManager.getDefault(null).findPlugin("core")).realName(info, callback);
            }
        }
    }
}
