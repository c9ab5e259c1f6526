/*
 * Checks the real name against SdkParam.ID_CARD_NAME once its field loses focus, records the
 * result in isRealNameValid, and shows a toast when the name does not match.
 */
package com.renreno.ying.login.dialog;

import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class RealNameFocusListener
        implements View.OnFocusChangeListener {
    RealNameFocusListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus, or a null or empty name, skips the check, so the flag keeps its previous
        // value.
        if ((!hasFocus) && (this.dialog.realName != null) && (this.dialog.realName.length() > 0)) {
            this.dialog.isRealNameValid = Pattern.matches(SdkParam.ID_CARD_NAME, this.dialog.realName);
            if (!this.dialog.isRealNameValid)
                Toast.makeText(this.dialog.context, "身份证姓名格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    final RealNameDialog dialog;
}
