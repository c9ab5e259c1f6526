/*
 * Applies the server's emulator-registration switch to the isEmulatorRegAllowed flag of a
 * RegisterDialog; an error result leaves the flag untouched.
 */
package com.renreno.ying.login.dialog;

import com.renreno.ying.base.http.HttpsClient;

import org.json.JSONException;
import org.json.JSONObject;

final class EmulatorCheckCallback
        implements HttpsClient.Callback {
    EmulatorCheckCallback(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int code, String msg) {
    }

    @Override
    public final void onData(String url, Object data) {
        try {
            JSONObject jo = new JSONObject((String) data);
            // optInt yields 0 when the key is absent or not numeric, so a reply without the key
            // disables emulator registration, while any nonzero value, such as 2, enables it.
            int status = jo.optInt("enableEmulatorReg");
            if (status == 0) {
                this.dialog.isEmulatorRegAllowed = false;
            } else {
                this.dialog.isEmulatorRegAllowed = true;
            }
        } catch (JSONException e) {
            // On malformed JSON the flag keeps its previous value.
            e.printStackTrace();
        }
    }

    final RegisterDialog dialog;
}
