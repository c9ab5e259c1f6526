/*
 * Removes a saved account from the phone login dialog's list once the user confirms, and clears
 * both input fields when the removed account is the one currently typed. It reaches the dialog,
 * adapter and row position through the DeleteAccountClickListener that created it. It then saves
 * the shorter list under the same preference keys the dialog loads from, refreshes the dropdown
 * and reloads the fields.
 */
package com.renreno.ying.login.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.renreno.ying.login.playtime.SerializedPrefs;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener parent;

    ConfirmDeleteListener(DeleteAccountClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String deletePopAccount = parent.adapter.dialog.muserList.get(parent.position).getAccount();
        String deleteEditAccount = parent.adapter.dialog.phoneEdit.getText().toString();
        Log.d(PhoneLoginDialog.TAG, "position:" + parent.position);
        Log.d(PhoneLoginDialog.TAG, "deletePopAccount" + deletePopAccount);
        Log.d(PhoneLoginDialog.TAG, "deleteEditAccount" + deleteEditAccount);

        // The match must be exact; only then are the phone and password fields emptied, so the
        // removed credentials do not stay on screen.
        if (deletePopAccount.equals(deleteEditAccount)) {
            Log.d(PhoneLoginDialog.TAG, "正在准备删除记录的账号");
            parent.adapter.dialog.phoneEdit.setText("");
            parent.adapter.dialog.passwordEdit.setText("");
        }

        parent.adapter.dialog.muserList.remove(parent.position);
        SerializedPrefs.putObject(parent.adapter.dialog.context, "YingAccountSp", "phonesp", parent.adapter.dialog.muserList);
        parent.adapter.dialog.accountAdapter.notifyDataSetChanged();
        // loadAccounts re-reads the stored list and refills the fields from its first entry, or
        // blanks them when the list is now empty.
        parent.adapter.dialog.loadAccounts();

    }
}
