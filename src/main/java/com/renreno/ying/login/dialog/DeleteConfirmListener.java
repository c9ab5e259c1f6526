/*
 * Carries out a confirmed account deletion by removing the entry at the stored row from the
 * dialog's account list and clearing the login fields if they show that account. It then saves the
 * shorter list back to preferences and redraws the dropdown.
 */
package com.renreno.ying.login.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.renreno.ying.login.playtime.SerializedPrefs;

// 点击确认删除后的监听器
final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	AccountDeleteClickListener parent;
    DeleteConfirmListener(AccountDeleteClickListener parent)
    {
    	this.parent = parent;
    }
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        AccountLoginDialog dialog = parent.adapter.dialog;
        
        // 声明要输出框的内容，
        String deleteEditAccount;
        // 声明popUpWindow所选中的账号
        String deletePopAccount;
        deletePopAccount = dialog.accountList.get(parent.position).getAccount();
        deleteEditAccount = dialog.userIdEdit.getText().toString();
        Log.d(AccountLoginDialog.TAG, "position:" + parent.position);
        Log.d(AccountLoginDialog.TAG, "deletePopAccount" + deletePopAccount);
        Log.d(AccountLoginDialog.TAG, "deleteEditAccount" + deleteEditAccount);
        // The fields are cleared only when the typed user name matches the deleted account
        // exactly, so a different name the user typed is kept.
        if (deletePopAccount.equals(deleteEditAccount)) {
            Log.d(AccountLoginDialog.TAG, "正在准备删除记录的账号");
            dialog.userIdEdit.setText("");
            dialog.passwordEdit.setText("");

        }
        // The name at this position must be read before this call, because the list shrinks by one
        // here and every later row moves up one index.
        dialog.accountList.remove(parent.position);
        // 重新将集合保存在sp中
        SerializedPrefs.putObject(dialog.context, "YingAccountSp", "yingsp", dialog.accountList);
        // 当删除某条记录时，要通知Adapter刷新重绘, 刷新显示的数据
        dialog.accountAdapter.notifyDataSetChanged();
        dialog.refresh();
    }
};
