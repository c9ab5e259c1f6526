/*
 * Button handler for the logout confirmation dialog that calls the manager's doLogout whichever
 * button index it receives; LoginManager attaches it only to the confirm button.
 */
package com.renreno.ying.login;

import android.content.DialogInterface;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
final class LogoutClickListener implements DialogInterface.OnClickListener {
    final LoginManager manager;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.manager.doLogout();
    }
}
