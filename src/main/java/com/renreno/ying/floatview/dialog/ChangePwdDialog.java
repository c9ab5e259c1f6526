/*
 * Builds the change-password dialog from the ying_dialog_pwd layout and wires its back button to
 * ChangePwdDismissListener and its confirm button to ChangePwdClickListener. The click listener
 * copies the three EditText texts into the package-private string fields, then asks checkPwd
 * whether to send the request. The dialog itself makes no network calls and only validates and
 * shows toasts.
 */
package com.renreno.ying.floatview.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

public final class ChangePwdDialog extends BaseDialog {
    private static final String TAG = "u8sdk-PwdDialog";
    EditText oldPwdInput;
    EditText newPwdInput;
    EditText repeatPwdInput;
    String oldPwd;
    String newPwd;
    String repeatPwd;
    public Button confirmButton;
    private ImageButton backButton;

    public ChangePwdDialog(Context activity) {
        super(activity);
        // The layout must be inflated before the findViewById lookups, which resolve ids by name
        // through getResourceId.
        inflateLayout("ying_dialog_pwd");
        oldPwdInput = (EditText) findViewById(this.getResourceId("ying_et_pwd_old_pwd"));
        newPwdInput = (EditText) this.findViewById(this.getResourceId("ying_et_pwd_new_pwd"));
        repeatPwdInput = (EditText) findViewById(getResourceId("ying_et_pwd_new_pwd_repeat"));
        confirmButton = (Button) this.findViewById(this.getResourceId("ying_btn_pwd"));
        backButton = (ImageButton) this.findViewById(this.getResourceId("ying_imgbtn_pwd_back"));
        backButton.setOnClickListener(new ChangePwdDismissListener(this));
        confirmButton.setOnClickListener(new ChangePwdClickListener(this));

    }

    private void initViews() {
        oldPwdInput = (EditText) findViewById(this.getResourceId("ying_et_pwd_old_pwd"));
        newPwdInput = (EditText) this.findViewById(this.getResourceId("ying_et_pwd_new_pwd"));
        repeatPwdInput = (EditText) findViewById(getResourceId("ying_et_pwd_new_pwd_repeat"));
        confirmButton = (Button) this.findViewById(this.getResourceId("ying_btn_pwd"));
        backButton = (ImageButton) this.findViewById(this.getResourceId("ying_imgbtn_pwd_back"));
        backButton.setOnClickListener(new ChangePwdDismissListener(this));
        confirmButton.setOnClickListener(new ChangePwdClickListener(this));

    }

    /**
     * The checks run in a fixed order and stop at the first failure, which is toasted: old
     * password empty, either new field empty, the two new entries different, new equal to old,
     * then SdkParam.Regular_passwd. For example, old "abc123" with new "abc123" typed twice passes
     * the first three checks and fails the fourth, so it returns false.
     */
    boolean checkPwd(String strOld, String strNew, String strNewRepeat) {
        boolean flag = false;

        Log.d(TAG, "checkPwd");
        if (TextUtils.isEmpty(strOld)) {
            this.showToast("请输入登录密码");
        } else if (TextUtils.isEmpty(strNew) | TextUtils.isEmpty(strNewRepeat)) {
            this.showToast("请输入新密码");
        } else if (!strNewRepeat.equals(strNew)) {
            this.showToast("两次输入的新密码不一致，请检查");
        } else if (strNew.equals(strOld)) {
            this.showToast("新密码不能和旧密码相同");
        } else if (!Pattern.matches(SdkParam.Regular_passwd, strNew)) {
            this.showToast("请输入正确的密码格式");
        } else {
            flag = true;
        }

        return flag;
    }
}
