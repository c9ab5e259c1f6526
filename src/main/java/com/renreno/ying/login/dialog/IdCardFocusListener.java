/*
 * Checks the ID card number against SdkParam.ID_CARD_NUMBER when its field loses focus, stores the
 * result in isIdCardValid, and shows a toast when the number does not match.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class IdCardFocusListener
        implements View.OnFocusChangeListener {
    IdCardFocusListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, or a null or empty number, skips the check. An untouched field then
        // raises no error and keeps its earlier flag.
        if ((!hasFocus) && (this.dialog.idCardNo != null) && (this.dialog.idCardNo.length() > 0)) {
            this.dialog.isIdCardValid = Pattern.matches(SdkParam.ID_CARD_NUMBER, this.dialog.idCardNo);
            if (!this.dialog.isIdCardValid)
                Toast.makeText(this.dialog.context, "身份证号码格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    final RealNameDialog dialog;
}
