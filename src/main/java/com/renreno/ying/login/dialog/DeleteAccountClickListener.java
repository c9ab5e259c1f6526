/*
 * Handles a tap on a dropdown row's delete button by opening a confirmation AlertDialog. The
 * negative button has no listener and only dismisses. The positive button hands this listener,
 * with its adapter and its row position, to ConfirmDeleteListener.
 */
package com.renreno.ying.login.dialog;

import android.app.AlertDialog;
import android.view.View;

final class DeleteAccountClickListener implements View.OnClickListener {
    final PhoneLoginDialog.AccountAdapter adapter;
    final int position;

    DeleteAccountClickListener(PhoneLoginDialog.AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 点击删除按钮时弹出是否删除的窗口
        new AlertDialog.Builder(
                adapter.dialog.context)

                .setMessage("确认是否清除账号信息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new ConfirmDeleteListener(this)).show();
    }
}
