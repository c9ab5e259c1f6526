/*
 * Validates the ID-card name when its field loses focus, using the text that NameTextWatcher keeps
 * in dialog.realName.
 */
package com.renreno.ying.floatview.dialog;

import android.view.View;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class NameFocusListener implements View.OnFocusChangeListener {
    final RealNameDialog dialog;

    NameFocusListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        // Gaining focus, or a null or empty name, leaves nameValid unchanged and shows nothing.
        if (!focus && dialog.realName != null && dialog.realName.length() > 0) {
            dialog.nameValid = Pattern.matches(SdkParam.ID_CARD_NAME, dialog.realName);
            if (!dialog.nameValid) {
                dialog.showToast("身份证姓名格式不正确");
            }
        }

    }
}
