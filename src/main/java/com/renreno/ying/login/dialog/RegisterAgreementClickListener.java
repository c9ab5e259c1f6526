/*
 * When RegisterDialog's agreement text is tapped, puts a title and the user protocol URL in a map
 * and hands it to LoginManager.showWeb to open the page.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.view.View;

import com.renreno.ying.base.config.YingConfig;
import com.renreno.ying.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

final class RegisterAgreementClickListener
        implements View.OnClickListener {
    RegisterAgreementClickListener(RegisterDialog registerDialog) {
        this.dialog = registerDialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.dialog.agreementText) {
            // getIdentifier finds the string by name in the host package. A missing name gives 0,
            // for which getString throws.
            String str = this.dialog.context.getResources().getString(this.dialog.context.getResources().getIdentifier("yingsdk_agreement_web_tip", "string", this.dialog.context.getPackageName()));
            Log.d(RegisterDialog.logTag, "onClick: title : " + str);

            Map map = new HashMap();
            map.put("title", str);
            map.put("webUrl", YingConfig.User_Protocol_URL);
            LoginManager.getInstance().showWeb(map);
        }
    }

    final RegisterDialog dialog;
}
