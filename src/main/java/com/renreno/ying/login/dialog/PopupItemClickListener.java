/*
 * When a row in the saved-account dropdown is tapped, copies that row's phone and password into
 * the dialog's fields and moves the entry to the front of muserList in memory. It then closes the
 * popup. The reorder is neither saved to preferences nor announced to the adapter here.
 */
package com.renreno.ying.login.dialog;

import android.view.View;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.model.UserAccount;

final class PopupItemClickListener implements View.OnClickListener {
    final PhoneLoginDialog.AccountAdapter adapter;
    final String accountName;
    final String password;
    final int position;

    PopupItemClickListener(PhoneLoginDialog.AccountAdapter adapter, String accountName, String password, int position) {
        this.adapter = adapter;
        this.accountName = accountName;
        this.password = password;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(PhoneLoginDialog.TAG, "当前选中的账号:" + accountName);

        // 将所对应的密码显示在Dialog的密码框中
        adapter.dialog.phoneEdit.setText(accountName);
        adapter.dialog.passwordEdit.setText(password);

        //将当前选中的账户置顶
        UserAccount mUserAccount = adapter.dialog.muserList.get(position);
        // Entries above the picked row shift down one and the saved entry goes first. For example,
        // [A,B,C] with position 2 becomes [A,A,B], then [C,A,B].
        for (int i = position; i > 0; i--) {
            adapter.dialog.muserList.set(i, adapter.dialog.muserList.get(i - 1));
        }
        adapter.dialog.muserList.set(0, mUserAccount);
        Logger.debug(PhoneLoginDialog.TAG, "position:" + position);

        // Rows exist only inside the popup, so popupWindow has already been created by the time
        // this runs.
        adapter.dialog.popupWindow.dismiss();
    }
}
