/*
 * Records the logged-in user as the newest entry in AccountLoginDialog's remembered accounts. It
 * hides the popup, then moves an existing entry to index 0 or inserts a new one there. It keeps at
 * most five entries, saves the list under yingsp and refreshes the adapter. An empty userId
 * changes nothing but the popup.
 */
package com.renreno.ying.login.dialog;

import android.text.TextUtils;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.model.UserAccount;
import com.renreno.ying.login.playtime.SerializedPrefs;

final class SaveAccountTask implements Runnable {
    AccountLoginCallback loginCallback;
    SaveAccountTask(AccountLoginCallback callback)
    {
    	loginCallback = callback;
    }
    @Override
    public final void run() {

        AccountLoginDialog dialog = loginCallback.dialog;
        // 隐藏popupWindow
        if (dialog.popupWindow != null) {
            dialog.popupWindow.dismiss();
        }

        if (!TextUtils.isEmpty(dialog.userId)) {
            // 已有账号在集合中的索引
            int deleteIndex = -1;
            // 遍历集合的数据，判断输入的账户在集合中有没有重复
            for (int p = 0; p < dialog.accountList.size(); p++) {
                // If the same account appears more than once, the last match wins.
                String deleteAccount = dialog.accountList.get(p).getAccount();
                if (deleteAccount.equals(dialog.userId)) {
                    Logger.debug(AccountLoginDialog.TAG, "已经有此账号了，要判断密码是否一致");
                    deleteIndex = p;

                }
            }

            // 有重复账号时，将其移到头部并更新为新数据；否则在头部插入新数据
            if (deleteIndex != -1) {

                UserAccount userAccount = new UserAccount(dialog.userId, dialog.password);
                // Shifting down from deleteIndex and then writing index 0 moves the entry to the
                // front with the new password: [A,B,C] with B gives [A,A,C], then [B,A,C].
                for (int p = deleteIndex; p > 0; p--) {
                    dialog.accountList.set(p, dialog.accountList.get(p - 1));
                }
                dialog.accountList.set(0, userAccount);
            } else {
                // A new account first grows the list by one, then everything shifts down: [A,B,C]
                // with D gives [A,B,C,D], then [A,A,B,C], then [D,A,B,C].
                dialog.accountList.add(new UserAccount(dialog.userId, dialog.password));
                for (int p = dialog.accountList.size() - 1; p > 0; p--) {
                    dialog.accountList.set(p, dialog.accountList.get(p - 1));
                }
                dialog.accountList.set(0, new UserAccount(dialog.userId, dialog.password));

            }
            Logger.debug(AccountLoginDialog.TAG, "muserList.size():" + dialog.accountList.size());
            // One removal is enough to hold the cap at five, because each run adds at most one
            // entry.
            if (dialog.accountList.size() > 5) {
                // 移除集合最后一条数据
                dialog.accountList.remove(dialog.accountList.size() - 1);
            }
            // 重新将集合保存在sp中
            SerializedPrefs.putObject(dialog.context, "YingAccountSp", "yingsp", dialog.accountList);
            // 通知Adapter刷新显示的数据
            dialog.accountAdapter.notifyDataSetChanged();
        }

    }
}
