/*
 * Handles the reply to a real-name submission made from RealNameDialog. An error result shows the
 * server's message as a toast. Data is parsed as a JSON string, and its name, ID number and auth
 * status are saved through UserSpStore. The dialog then closes, a success toast appears and online
 * reporting starts.
 */
package com.renreno.ying.login.dialog;

import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;
import com.renreno.ying.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

final class RealNameCallback
        implements HttpsClient.Callback {
    RealNameCallback(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int rcode, String rMsg) {
        Toast.makeText(this.dialog.context, rMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onData(String url, Object data) {
        try {
            JSONObject jo = new JSONObject((String) data);

            // Every key is read before anything is stored. getString or getInt throws on a missing
            // key, so in that case nothing is saved, the dialog stays open, and both the toast and
            // the reporting are skipped.
            String reaName = jo.getString("realName");
            String idCardNo = jo.getString("idCardNo");
            int idCardAuth = jo.getInt("idCardAuth");

            UserSpStore.setName(reaName);
            UserSpStore.setCard(idCardNo);
            UserSpStore.setRealName(idCardAuth);
            Log.d(RealNameDialog.logTag, "idCardAuth===" + idCardAuth);
            this.dialog.dismiss();
            Toast.makeText(this.dialog.context, "实名认证成功", Toast.LENGTH_SHORT).show();
            LoginManager.getInstance().startOnlineReport();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final RealNameDialog dialog;
}
