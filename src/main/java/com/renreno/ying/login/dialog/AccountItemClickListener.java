/*
 * Applies a tapped saved account to the login form by copying its name and password into the two
 * input fields, moving that entry to the front of the dialog's shared account list and then
 * closing the dropdown popup.
 */
package com.renreno.ying.login.dialog;

import android.view.View;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.model.UserAccount;

final class AccountItemClickListener implements View.OnClickListener {
	AccountLoginDialog.AccountAdapter adapter;
	int position;
	String userName;
	String password;
	AccountItemClickListener(AccountLoginDialog.AccountAdapter adapter, String userName, String password, int position)
	{
		this.adapter = adapter;
		this.userName = userName;
		this.password = password;
		this.position = position;
	}
    // 当item点击时的回调监听
    @Override
    public final void onClick(View v) {
        // 设置用户名,当前选中的用户名, 同步显示在用户名上
        Logger.debug(AccountLoginDialog.TAG, "当前选中的账号:" + userName);
        // 设置密码,当前选中的账号的密码, 同步显示在密码上
        Logger.debug(AccountLoginDialog.TAG, "当前选中的账号的配套密码:");
        adapter.dialog.userIdEdit.setText(userName);
        adapter.dialog.passwordEdit.setText(password);

        // 当选中item项时，要重新排序muserList，将选中的账户移到头部
        UserAccount userAccount = adapter.dialog.accountList.get(this.position);
        // Shifts each entry before the chosen one down by one slot, so for position 2 the list
        // [A,B,C] becomes [A,A,B], and writing C to index 0 then gives [C,A,B]; position 0 skips
        // the loop.
        for (int p = this.position; p > 0; p--) {
            adapter.dialog.accountList.set(p, adapter.dialog.accountList.get(p - 1));
        }
        adapter.dialog.accountList.set(0, userAccount);
        Logger.debug(AccountLoginDialog.TAG, "muserList:" + adapter.dialog.accountList.toString());
        Logger.debug(AccountLoginDialog.TAG, "position:" + position);
        adapter.dialog.popupWindow.dismiss();
    }
};
