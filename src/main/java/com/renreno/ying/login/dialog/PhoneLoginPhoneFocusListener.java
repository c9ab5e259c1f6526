/*
 * Reacts to focus changes on PhoneLoginDialog's phone field. On focus loss it validates the typed
 * number. On every change it reloads the saved phone accounts and empties the password when the
 * number is not among them.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.model.UserAccount;
import com.renreno.ying.login.playtime.SerializedPrefs;

import java.util.List;
import java.util.regex.Pattern;

final class PhoneLoginPhoneFocusListener implements View.OnFocusChangeListener {
    final PhoneLoginDialog dialog;

    PhoneLoginPhoneFocusListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Validation runs only on focus loss with non-empty text; otherwise phoneValid is
            // untouched.
            if (dialog.phoneNumber != null && dialog.phoneNumber.length() > 0) {
                dialog.phoneValid = Pattern.matches(SdkParam.Regular_phone,
                        dialog.phoneNumber);

                if (!dialog.phoneValid)
                    Toast.makeText(dialog.context, "手机号有误",
                            Toast.LENGTH_SHORT).show();
            }
        }

        // This part runs on focus gain as well, and it replaces muserList with the list stored
        // under phonesp.
        Object accountSp = null;
        accountSp = SerializedPrefs.getObject(dialog.context,
                "YingAccountSp", "phonesp");
        if (accountSp != null) {
            Logger.debug(PhoneLoginDialog.TAG, "object SP里面存的所有账号:" + accountSp);
            dialog.muserList = (List<UserAccount>) accountSp;
            if (dialog.muserList.size() != 0) {
                // This is a substring test on the list's string form, so it depends on what
                // UserAccount.toString prints. An empty list leaves the password alone.
                if (dialog.muserList.toString().contains(dialog.phoneNumber)) {
                    Log.d(PhoneLoginDialog.TAG, "数据库已经有此账号,不用删掉密码");
                } else {
                    dialog.passwordEdit.setText("");
                    Log.d(PhoneLoginDialog.TAG, "密码要重新输入");
                }
            }
        }
    }
}
