/*
 * Handles RegisterDialog's buttons: register, clear the user ID, close, and empty the password.
 * Every click first recomputes isUserIdValid and isPasswordValid. Registration is refused on a
 * detected emulator. After that it needs the agreement checkbox and both valid fields before
 * submitRegister runs.
 */
package com.renreno.ying.login.dialog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

final class RegisterDialogClickListener
        implements View.OnClickListener {
    RegisterDialogClickListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both fields use the same Regular_userID_Register pattern. This runs before the tapped
        // view is identified, so the flags change on any click.
        this.dialog.isUserIdValid = Pattern.matches(SdkParam.Regular_userID_Register, this.dialog.userId);
        this.dialog.isPasswordValid = Pattern.matches(SdkParam.Regular_userID_Register, this.dialog.password);
        Log.d(RegisterDialog.logTag, "isAccTrue:" + this.dialog.isUserIdValid);
        if (view == this.dialog.registerButton) {
            Log.d("cpu", "CPU_ABI --> " + Build.CPU_ABI);
            // The extra device check runs only when checkSimulator returns false. In that case an
            // x86 ABI or a missing light sensor blocks registration with a toast. When
            // checkSimulator returns true, the flow goes straight on to the agreement check.
            if (!this.dialog.checkSimulator()) {
                SensorManager sm = (SensorManager) this.dialog.context.getSystemService(Context.SENSOR_SERVICE);
                Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
                if ((Build.CPU_ABI.contains("x86")) || (sensor == null)) {
                    Toast.makeText(this.dialog.getContext(), "模拟器环境禁止注册账户，请使用手机注册账号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (this.dialog.isAgreementChecked) {
                // Toasts report the first failure in this order: empty user ID, empty password,
                // bad user ID, bad password. For example, an empty ID asks for the user name
                // whatever the password is.
                if ((!this.dialog.isUserIdValid) || (!this.dialog.isPasswordValid)) {
                    if (TextUtils.isEmpty(this.dialog.userId))
                        Toast.makeText(this.dialog.context, "请输入用户名", Toast.LENGTH_SHORT).show();
                    else if (TextUtils.isEmpty(this.dialog.password))
                        Toast.makeText(this.dialog.context, "请输入密码", Toast.LENGTH_SHORT).show();
                    else if (!this.dialog.isUserIdValid)
                        Toast.makeText(this.dialog.context, "用户名为6-18位，数字字母组合", Toast.LENGTH_SHORT).show();
                    else if (!this.dialog.isPasswordValid)
                        Toast.makeText(this.dialog.context, "密码为6-18位，数字字母组合", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this.dialog.context, "请检查账号和密码", Toast.LENGTH_SHORT).show();
                } else
                    this.dialog.submitRegister();
            } else {
                Toast.makeText(this.dialog.context, "您还未同意Example服务协议", Toast.LENGTH_SHORT).show();
            }
        } else if (view == this.dialog.clearButton) {
            this.dialog.userId = "";
            this.dialog.userIdEdit.setText(this.dialog.userId);
        } else if (view == this.dialog.closeButton) {
            this.dialog.dismiss();
        } else if (view == this.dialog.passVisibleButton) {
            this.dialog.passwordEdit.setText("");
        }
    }

    final RegisterDialog dialog;
}
