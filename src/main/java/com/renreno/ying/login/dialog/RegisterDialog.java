/*
 * Translucent full-screen dialog for registering an account with a user id and a password.
 * Companion classes work on its package-private fields. Text watchers mirror the two inputs, focus
 * listeners set the validity flags, agreement listeners handle the terms text and the checkbox,
 * and one shared click listener serves the close, clear, register and password-visibility
 * controls. submitRegister sends the stored values with the password digested, and checkSimulator
 * asks the core plugin whether emulator registration is allowed.
 */
package com.renreno.ying.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.CryptoUtil;
import com.renreno.ying.login.PluginFacade;

import java.util.HashMap;

public final class RegisterDialog extends YingDialog {
    CheckBox agreementCheckBox;
    TextView agreementText;
    Button clearButton;
    EditText userIdEdit;
    EditText passwordEdit;
    Button closeButton;
    Button registerButton;
    ImageView passVisibleButton;
    /**
     * Starts true, so the agreement counts as accepted before the checkbox is touched.
     */
    boolean isAgreementChecked = true;
    boolean isUserIdValid = false;
    boolean isPasswordValid = false;
    String userId;
    String password;
    int enableIdCardAuth;
    /**
     * Defaults to true and is changed only by EmulatorCheckCallback. It becomes false when the
     * server reports 0 or its reply lacks the key.
     */
    boolean isEmulatorRegAllowed = true;
    Context context;
    View.OnClickListener clickListener = new RegisterDialogClickListener(this);
    public static String logTag = "Ying-RegisteredDialog";

    public RegisterDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        // A missing layout resource gives id 0, and then no content view is set.
        int layoutId = context.getResources().getIdentifier("yingsdk_game_login_registered_dialog", "layout", context.getPackageName());
        if (layoutId != 0) {
            View parentView = View.inflate(context, layoutId, null);
            setContentView(parentView);
        }
    }


    /**
     * Returns whatever isEmulatorRegAllowed holds when the plugin call returns;
     * EmulatorCheckCallback updates the flag when the data arrives.
     */
    boolean checkSimulator() {
        HttpsClient.Callback callback = new EmulatorCheckCallback(this);
        ((ICore) PluginManager.getDefault(null).findPlugin("core")).checkIsEnableSimulator(callback);
        return this.isEmulatorRegAllowed;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each control is found by resource name. The close and register buttons are made visible
        // here whatever the layout's default is.
        this.closeButton = ((Button) findViewByName("yingsdk_dialog_btn_close"));
        this.closeButton.setVisibility(View.VISIBLE);
        this.closeButton.setOnClickListener(this.clickListener);
        this.clearButton = ((Button) findViewByName("yingsdk_login_btn_clear"));
        this.clearButton.setOnClickListener(this.clickListener);
        this.registerButton = ((Button) findViewByName("yingsdk_dialog_btn_registered"));
        this.registerButton.setVisibility(View.VISIBLE);
        this.registerButton.setOnClickListener(this.clickListener);
        this.agreementText = ((TextView) findViewByName("yingsdk_registered_act_agreement"));
        this.agreementText.setOnClickListener(new RegisterAgreementClickListener(this));
        this.agreementCheckBox = ((CheckBox) findViewByName("yingsdk_registered_agreement_check_box"));
        this.agreementCheckBox.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));
        this.passVisibleButton = ((ImageView) findViewByName("yingsdk_login_btn_passVisible"));
        this.passVisibleButton.setOnClickListener(this.clickListener);

        this.userIdEdit = ((EditText) findViewByName("yingsdk_login_registered_edit_userid"));
        this.userIdEdit.setHint("6~18位数字字母组合");
        this.userIdEdit.addTextChangedListener(new RegisterAccountTextWatcher(this));
        this.userIdEdit.setOnFocusChangeListener(new RegisterAccountFocusListener(this));
        this.passwordEdit = ((EditText) findViewByName("yingsdk_login_registered_edit_password"));
        this.passwordEdit.setHint("6~18位数字字母组合");
        this.passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(this));
        this.passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
    }

    void submitRegister() {
        HashMap<String, String> params = new HashMap<>();
        // The password is never sent as typed: pwd carries its MD5 digest from CryptoUtil, while
        // userID goes as entered and type is fixed at "2".
        params.put("type", "2");
        params.put("userID", this.userId);
        params.put("pwd", CryptoUtil.digest(this.password, "MD5"));
        HttpsClient.Callback callback = new RegisterResultCallback(this);
        PluginFacade.register(params, callback);
    }


    /**
     * setText also fires the text watchers, which write the same empty strings back. The validity
     * flags are not reset here.
     */
    public final void resetFields() {
        this.userId = "";
        this.password = "";
        this.userIdEdit.setText(this.userId);
        this.passwordEdit.setText(this.password);
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog, but false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }


    /**
     * Overrides the inherited lookup and resolves an id by resource name in the dialog's own
     * package.
     */
    @Override
    public final View findViewByName(String id) {
        return super.findViewById(getContext().getResources().getIdentifier(id, "id", getContext().getPackageName()));
    }
}
