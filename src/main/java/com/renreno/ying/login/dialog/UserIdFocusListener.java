/*
 * Handles user id focus changes. When focus leaves, a non-empty id is checked against the SDK
 * pattern. On any focus change, saved accounts are reloaded from preferences into the dialog's
 * list, and the password is cleared if the typed id is not among them.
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

final class UserIdFocusListener implements View.OnFocusChangeListener {
    AccountLoginDialog dialog;

    UserIdFocusListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // 失去焦点时，校验输入的用户名
        if (!hasFocus && dialog.userId != null && dialog.userId.length() > 0) {
            dialog.userIdValid = Pattern.matches(SdkParam.Regular_userID, dialog.userId);
            if (!dialog.userIdValid) {
                Toast.makeText(dialog.context, "账号有误", Toast.LENGTH_SHORT).show();
            }
        }
        // 从SP中拿到账号的数据，判断数据中是否包含输入的账号，不包含则清空密码
        Object accountSp = SerializedPrefs.getObject(dialog.context, "YingAccountSp", "yingsp");

        if (accountSp != null) {
            Logger.debug(AccountLoginDialog.TAG, "object SP里面存的所有账号:" + accountSp);
            // Replaces the dialog's accountList with the loaded object on each focus change. The
            // cast expects the List of UserAccount that DeleteConfirmListener stores under the
            // same keys.
            dialog.accountList = (List<UserAccount>) accountSp;
            if (dialog.accountList.size() != 0) {
                boolean known = false;
                for (UserAccount account : dialog.accountList) {
                    // Using |= makes the loop visit every entry rather than stop at the first
                    // match; a null userId compares false against every name, which leads to the
                    // password being cleared.
                    known |= account.getAccount().equals(dialog.userId);
                }
                if (known) {
                    Log.d(AccountLoginDialog.TAG, "数据库已经有此账号,不用删掉密码");
                } else {
                    dialog.passwordEdit.setText("");
                    Log.d(AccountLoginDialog.TAG, "密码要重新输入");
                }
            }

        }
    }
};
