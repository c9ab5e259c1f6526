/*
 * One click handler shared by the submit and close buttons of the real-name dialog, told apart by
 * view identity.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.login.LoginManager;

import java.util.regex.Pattern;

final class RealNameClickListener
        implements View.OnClickListener {
    RealNameClickListener(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are checked again on every click, whichever button was pressed, which
        // overwrites any result the focus listeners left.
        this.dialog.isRealNameValid = Pattern.matches(SdkParam.ID_CARD_NAME, this.dialog.realName);
        this.dialog.isIdCardValid = Pattern.matches(SdkParam.ID_CARD_NUMBER, this.dialog.idCardNo);
        Log.d(RealNameDialog.logTag, "isAccTrue:" + this.dialog.isRealNameValid);
        if (view == dialog.submitButton) {
            // Submission goes ahead only when both patterns match. Otherwise a single toast names
            // the first problem in this order: empty name, empty number, bad name format, bad
            // number format. For example, a valid name with an empty number reports the missing
            // number.
            if ((!this.dialog.isRealNameValid) || (!this.dialog.isIdCardValid)) {
                if (TextUtils.isEmpty(this.dialog.realName))
                    Toast.makeText(this.dialog.context, "请输入身份证姓名", Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(this.dialog.idCardNo))
                    Toast.makeText(this.dialog.context, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                else if (!this.dialog.isRealNameValid)
                    Toast.makeText(this.dialog.context, "身份证姓名格式不正确", Toast.LENGTH_SHORT).show();
                else if (!this.dialog.isIdCardValid)
                    Toast.makeText(this.dialog.context, "身份证号码格式不正确", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this.dialog.context, "请检查姓名和身份证号码", Toast.LENGTH_SHORT).show();
            } else
                this.dialog.submitRealName();
        } else if (view == this.dialog.closeButton) {
            // Closing works like a back press while ID verification is not forced: the dialog goes
            // away and online reporting still starts.
            this.dialog.dismiss();
            LoginManager.getInstance().startOnlineReport();
        }
    }

    final RealNameDialog dialog;
}
