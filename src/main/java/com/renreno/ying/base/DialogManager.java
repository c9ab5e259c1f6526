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
 * Holds one instance of each login-flow dialog, all built up front on the same context. Each
 * method acts on the dialog type held in its field; for example, showRealNameDialog shows the
 * BindPhoneGuestDialog and showAgreementDialog shows the RealNameDialog.
 */
public final class DialogManager {

    Context context;

    LoginDialog accountDialog;
    RegisterDialog registerDialog;
    AccountLoginDialog loginDialog;
    PhoneLoginDialog quickLoginDialog;
    PhoneRegisterDialog bindPhoneDialog;
    LoginChoseDialog protocolDialog;
    FixPasswdDialog modifyPasswordDialog;
    BindPhoneDialog tipDialog;
    PhoneToastDialog noticeDialog;
    BindPhonePromptDialog promptDialog;
    BindPhoneGuestDialog realNameDialog;
    RealNameDialog agreementDialog;

    /**
     * All twelve dialogs are created at once, so the context passed here must be able to host
     * dialogs, typically an Activity.
     */
    public DialogManager(Context context) {
        this.context = context;

        accountDialog = new LoginDialog(context);
        registerDialog = new RegisterDialog(context);
        loginDialog = new AccountLoginDialog(context);
        quickLoginDialog = new PhoneLoginDialog(context);
        bindPhoneDialog = new PhoneRegisterDialog(context);
        protocolDialog = new LoginChoseDialog(context);
        modifyPasswordDialog = new FixPasswdDialog(context);
        tipDialog = new BindPhoneDialog(context);
        noticeDialog = new PhoneToastDialog(context);
        promptDialog = new BindPhonePromptDialog(context);
        realNameDialog = new BindPhoneGuestDialog(context);
        agreementDialog = new RealNameDialog(context);
    }

    public final void showAccountDialog() {
        accountDialog.show();
    }

    private void dismissAccountDialog() {
        accountDialog.dismiss();
    }

    public final void showLoginDialog() {
        Logger.debug("DialogManager", "loginYingDialog_show");
        // The dialog is shown first, then its accounts are loaded into the already visible window.
        loginDialog.show();
        loginDialog.refresh();
    }

    private void dismissLoginDialog() {
        loginDialog.dismiss();
    }

    public final void showRegisterDialog() {
        registerDialog.show();
        // Resizing is done after show, as in showBindPhoneDialog and showProtocolDialog.
        registerDialog.resizeWindow();
    }

    private void dismissRegisterDialog() {
        registerDialog.dismiss();
    }

    public final void showQuickLoginDialog() {
        quickLoginDialog.show();
        // As with the login dialog, accounts load only after show.
        quickLoginDialog.loadAccounts();
    }

    private void dismissQuickLoginDialog() {
        quickLoginDialog.dismiss();
    }

    public final void showBindPhoneDialog() {
        bindPhoneDialog.show();
        bindPhoneDialog.resizeWindow();
    }

    private void dismissBindPhoneDialog() {
        bindPhoneDialog.dismiss();
    }

    public final void showProtocolDialog() {
        // Uses showAtTop instead of show, then resizes.
        protocolDialog.showAtTop();
        protocolDialog.resizeWindow();
    }

    public final void showProtocolTip() {
        // Does not show the dialog; it only calls autoLogin3 on the existing instance.
        protocolDialog.autoLogin3();
    }

    private void dismissProtocolDialog() {
        protocolDialog.dismiss();
    }

    public final void showModifyPasswordDialog() {
        modifyPasswordDialog.show();
        // resetFields runs on every opening, after show.
        modifyPasswordDialog.resetFields();
    }

    public final void dismissModifyPasswordDialog() {
        modifyPasswordDialog.dismiss();
    }

    public final void showTipDialog() {
        tipDialog.show();
        tipDialog.reset();
    }

    public final void dismissTipDialog() {
        tipDialog.dismiss();
    }

    public final void showNoticeDialog() {
        noticeDialog.show();
    }

    private void dismissNoticeDialog() {
        noticeDialog.dismiss();
    }

    public final void showPromptDialog(int type) {
        promptDialog.show();
        // The tip type is applied after show, on each opening.
        promptDialog.setTipType(type);
    }

    private void dismissPromptDialog() {
        promptDialog.dismiss();
    }


    public final void showRealNameDialog() {
        realNameDialog.show();
        realNameDialog.reset();
    }

    public final void dismissRealNameDialog() {
        realNameDialog.dismiss();
    }

    public final void showAgreementDialog() {
        agreementDialog.show();
        agreementDialog.refresh();
    }

    private void dismissAgreementDialog() {
        agreementDialog.dismiss();
    }

    /**
     * Calls dismiss on every held dialog, whether it is shown or not.
     */
    public final void dismissAll() {
        accountDialog.dismiss();
        registerDialog.dismiss();
        loginDialog.dismiss();
        quickLoginDialog.dismiss();
        registerDialog.dismiss();
        bindPhoneDialog.dismiss();
        protocolDialog.dismiss();
        modifyPasswordDialog.dismiss();
        tipDialog.dismiss();
        noticeDialog.dismiss();
        promptDialog.dismiss();
        realNameDialog.dismiss();
        agreementDialog.dismiss();
    }

}
