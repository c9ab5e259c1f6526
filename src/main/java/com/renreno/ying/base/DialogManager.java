/*
 * Gives the login flow one place to show and hide its twelve dialogs. Each dialog is created once
 * in the constructor and reused, so anything a dialog holds is still there on the next show unless
 * the show method resets it. Every public show method first calls show and then, for all but the
 * login and phone-toast dialogs, a follow-up that resets, reloads or configures content once the
 * window is up. The private dismiss methods close one dialog each, and dismissAll closes the whole
 * set.
 */
package com.renreno.ying.base;

import android.content.Context;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.login.dialog.BindPhoneDialog;
import com.renreno.ying.login.dialog.BindPhonePromptDialog;
import com.renreno.ying.login.dialog.BindPhoneGuestDialog;
import com.renreno.ying.login.dialog.FixPasswdDialog;
import com.renreno.ying.login.dialog.LoginChoseDialog;
import com.renreno.ying.login.dialog.LoginDialog;
import com.renreno.ying.login.dialog.AccountLoginDialog;
import com.renreno.ying.login.dialog.PhoneLoginDialog;
import com.renreno.ying.login.dialog.PhoneRegisterDialog;
import com.renreno.ying.login.dialog.PhoneToastDialog;
import com.renreno.ying.login.dialog.RealNameDialog;
import com.renreno.ying.login.dialog.RegisterDialog;

/**
 * Holds one instance of each login-flow dialog, all built up front on the same context.
 */
public final class DialogManager {

    /**
     * All twelve dialogs below are built on this same context.
     */
    Context context;

    LoginDialog loginDialog;
    RegisterDialog registerDialog;
    AccountLoginDialog accountLoginDialog;
    PhoneLoginDialog phoneLoginDialog;
    PhoneRegisterDialog phoneRegisterDialog;
    LoginChoseDialog loginChoseDialog;
    FixPasswdDialog modifyPasswordDialog;
    BindPhoneDialog bindPhoneDialog;
    PhoneToastDialog phoneToastDialog;
    BindPhonePromptDialog promptDialog;
    BindPhoneGuestDialog bindPhoneGuestDialog;
    RealNameDialog realNameDialog;

    /**
     * All dialogs are created here up front, so each later show reuses an existing instance
     * instead of building one.
     */
    public DialogManager(Context context) {
        this.context = context;

        loginDialog = new LoginDialog(context);
        registerDialog = new RegisterDialog(context);
        accountLoginDialog = new AccountLoginDialog(context);
        phoneLoginDialog = new PhoneLoginDialog(context);
        phoneRegisterDialog = new PhoneRegisterDialog(context);
        loginChoseDialog = new LoginChoseDialog(context);
        modifyPasswordDialog = new FixPasswdDialog(context);
        bindPhoneDialog = new BindPhoneDialog(context);
        phoneToastDialog = new PhoneToastDialog(context);
        promptDialog = new BindPhonePromptDialog(context);
        bindPhoneGuestDialog = new BindPhoneGuestDialog(context);
        realNameDialog = new RealNameDialog(context);
    }

    /**
     * Only shows the dialog; no reset or reload follows.
     */
    public final void showLoginDialog() {
        loginDialog.show();
    }

    private void dismissLoginDialog() {
        loginDialog.dismiss();
    }

    /**
     * refresh runs after show on every call, so content is brought up to date each time the dialog
     * opens.
     */
    public final void showAccountLoginDialog() {
        Logger.debug("DialogManager", "loginYingDialog_show");
        accountLoginDialog.show();
        accountLoginDialog.refresh();
    }

    private void dismissAccountLoginDialog() {
        accountLoginDialog.dismiss();
    }

    public final void showRegisterDialog() {
        registerDialog.show();
        // The fields are reset after show, as in showPhoneRegisterDialog.
        registerDialog.resetFields();
    }

    private void dismissRegisterDialog() {
        registerDialog.dismiss();
    }

    public final void showPhoneLoginDialog() {
        phoneLoginDialog.show();
        // As with the account login dialog, accounts load only after show.
        phoneLoginDialog.loadAccounts();
    }

    private void dismissPhoneLoginDialog() {
        phoneLoginDialog.dismiss();
    }

    public final void showPhoneRegisterDialog() {
        phoneRegisterDialog.show();
        phoneRegisterDialog.resetFields();
    }

    private void dismissPhoneRegisterDialog() {
        phoneRegisterDialog.dismiss();
    }

    public final void showLoginChoseDialog() {
        // Uses showAtTop instead of show, then fills in the account.
        loginChoseDialog.showAtTop();
        loginChoseDialog.showAccount();
    }

    public final void autoLogin() {
        // Does not show the dialog; it only calls autoLogin on the existing instance.
        loginChoseDialog.autoLogin();
    }

    private void dismissLoginChoseDialog() {
        loginChoseDialog.dismiss();
    }

    /**
     * Follows the same show-then-reset order as the register dialogs; the field holds a
     * FixPasswdDialog.
     */
    public final void showModifyPasswordDialog() {
        modifyPasswordDialog.show();
        modifyPasswordDialog.resetFields();
    }

    /**
     * Public, unlike most single dismiss methods, so callers can close just this dialog.
     */
    public final void dismissModifyPasswordDialog() {
        modifyPasswordDialog.dismiss();
    }

    /**
     * reset follows show, so the dialog is cleared each time it opens.
     */
    public final void showBindPhoneDialog() {
        bindPhoneDialog.show();
        bindPhoneDialog.reset();
    }

    /**
     * Public, like the password and guest-binding dismiss methods.
     */
    public final void dismissBindPhoneDialog() {
        bindPhoneDialog.dismiss();
    }

    /**
     * Only shows the dialog, with no follow-up call.
     */
    public final void showPhoneToastDialog() {
        phoneToastDialog.show();
    }

    private void dismissPhoneToastDialog() {
        phoneToastDialog.dismiss();
    }

    /**
     * type is handed to setTipType after show; which values are valid is up to
     * BindPhonePromptDialog.
     */
    public final void showPromptDialog(int type) {
        promptDialog.show();
        promptDialog.setTipType(type);
    }

    private void dismissPromptDialog() {
        promptDialog.dismiss();
    }


    /**
     * Uses the same show-then-reset pattern as showBindPhoneDialog.
     */
    public final void showBindPhoneGuestDialog() {
        bindPhoneGuestDialog.show();
        bindPhoneGuestDialog.reset();
    }

    public final void dismissBindPhoneGuestDialog() {
        bindPhoneGuestDialog.dismiss();
    }

    /**
     * refresh follows show, as in showAccountLoginDialog.
     */
    public final void showRealNameDialog() {
        realNameDialog.show();
        realNameDialog.refresh();
    }

    private void dismissRealNameDialog() {
        realNameDialog.dismiss();
    }

    /**
     * Calls dismiss on each dialog in turn, so the whole login flow can be cleared with one call.
     */
    public final void dismissAll() {
        loginDialog.dismiss();
        registerDialog.dismiss();
        accountLoginDialog.dismiss();
        phoneLoginDialog.dismiss();
        registerDialog.dismiss();
        phoneRegisterDialog.dismiss();
        loginChoseDialog.dismiss();
        modifyPasswordDialog.dismiss();
        bindPhoneDialog.dismiss();
        phoneToastDialog.dismiss();
        promptDialog.dismiss();
        bindPhoneGuestDialog.dismiss();
        realNameDialog.dismiss();
    }

}
