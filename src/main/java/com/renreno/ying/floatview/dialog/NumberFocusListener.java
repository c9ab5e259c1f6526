/*
 * Validates the ID-card number against SdkParam.ID_CARD_NUMBER when its field loses focus, reading
 * the text that NumberTextWatcher keeps in dialog.idCardNo.
 */
package com.renreno.ying.floatview.dialog;

import android.view.View;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class NumberFocusListener implements View.OnFocusChangeListener {

    final RealNameDialog dialog;

    NumberFocusListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        // Nothing happens on gaining focus or when no number has been typed, so numberValid keeps
        // its last value.
        if (!focus && dialog.idCardNo != null
                && dialog.idCardNo.length() > 0) {
            dialog.numberValid = Pattern.matches(SdkParam.ID_CARD_NUMBER,
                    dialog.idCardNo);
            if (!dialog.numberValid) {
                dialog.showToast("身份证号码格式不正确");
            }
        }
    }
}
