/*
 * Handles the server reply to a password update. On success it closes the change-password dialog
 * and rewrites the saved phone account list under "YingAccountSp"/"phonesp": entries matching the
 * phone are dropped and the phone with its new password is put first. The list is then trimmed
 * toward five entries before the phone login dialog opens. On failure it shows a toast, with a
 * separate message for result code 113.
 */
package com.renreno.ying.login.dialog;

import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.LoginManager;
import com.renreno.ying.login.model.UserAccount;
import com.renreno.ying.login.playtime.SerializedPrefs;

import java.util.ArrayList;
import java.util.List;

final class PasswordUpdateCallback implements HttpsClient.Callback {
    final FixPasswdClickListener clickListener;
    PasswordUpdateCallback(FixPasswdClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public final void onData(String tag, Object val) {
        LoginManager.getInstance().getLoginUi().dismissModifyPasswordDialog();
        Toast.makeText(clickListener.dialog.context, "密码修改成功", Toast.LENGTH_SHORT).show();
        List phoneAccountList = new ArrayList();
        Object listTmp = SerializedPrefs.getObject(clickListener.dialog.context, "YingAccountSp", "phonesp");
        Logger.debug(FixPasswdDialog.TAG, "object SP里面存的所有账号:" + listTmp);
        if (listTmp == null) {
            Logger.debug(FixPasswdDialog.TAG, "安装后从未存过手机账号密码");
        } else {
            Logger.debug(FixPasswdDialog.TAG, "安装后存过手机账号密码");
            phoneAccountList = (List) listTmp;
        }

        if (listTmp != null) {
            for (int i = 0; i < phoneAccountList.size(); ++i) {
                if (((UserAccount) phoneAccountList.get(i)).getAccount().contains(clickListener.dialog.phone)) {//如果账号列表中存在这个电话号码,删除
                    // i-- keeps the index on the element that shifted into the removed slot, so
                    // adjacent matches are all removed. contains also matches any saved account
                    // that has the phone as a substring.
                    phoneAccountList.remove(i--);
                    Logger.debug(FixPasswdDialog.TAG, "安装后已经存在了手机号码列表，如果列表里面有这个号码，先删掉");
                }
            }
        }
        phoneAccountList.add(new UserAccount(clickListener.dialog.phone, clickListener.dialog.newPassword));//无论有无，都添加到第一个

        // Shifting every entry down one slot frees index 0 for the new account. Example: [A,B]
        // plus N becomes [A,B,N], then [A,A,B] after the shift, then [N,A,B] after the set below.
        for (int i = phoneAccountList.size() - 1; i > 0; --i) {
            phoneAccountList.set(i, phoneAccountList.get(i - 1));//排序，把新添加的移到第一个
        }
        phoneAccountList.set(0, new UserAccount(clickListener.dialog.phone, clickListener.dialog.newPassword));
        // Only the last entry is removed. Five saved accounts plus the new one make six, trimmed
        // back to five.
        if (phoneAccountList.size() > 5) {//留5个
            phoneAccountList.remove(phoneAccountList.size() - 1);
        }
        SerializedPrefs.putObject(clickListener.dialog.context, "YingAccountSp", "phonesp", phoneAccountList);
        LoginManager.getInstance().getLoginUi().showPhoneLoginDialog();
    }

    @Override
    public final void onResult(int resultCode, String message) {
        if (resultCode == 113) {//账号已存在
            Toast.makeText(clickListener.dialog.context, "账号已存在", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(clickListener.dialog.context, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }
}
