/*
 * Opens a confirmation prompt when a saved account's delete control is tapped; confirming passes
 * this listener to DeleteConfirmListener, which does the removal.
 */
package com.renreno.ying.login.dialog;

import android.app.AlertDialog;
import android.view.View;

// 点击删除的监听
final class AccountDeleteClickListener implements View.OnClickListener {
    AccountLoginDialog.AccountAdapter adapter;
    /**
     * Row index in the dialog's accountList that the confirm step reads and removes.
     */
    int position;
    AccountDeleteClickListener(AccountLoginDialog.AccountAdapter adapter,int position)
    {
    	this.adapter = adapter;
    	this.position = position;
    }
    @Override
    public final void onClick(View v) {
        // 声明要删除的对话框
        new AlertDialog.Builder(adapter.dialog.context).setMessage("确认是否清除账号信息？")
                .setNegativeButton("取消", null).setPositiveButton("确认", new DeleteConfirmListener(this)).show();
    }
};
