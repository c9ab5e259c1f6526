/*
 * Handles the core plugin's reply to a real-name submission from SubmitClickListener, reaching the
 * dialog through that listener.
 */
package com.renreno.ying.floatview.dialog;

import android.util.Log;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.util.UserSpStore;

import org.json.JSONException;
import org.json.JSONObject;

final class RealNameCallback implements HttpsClient.Callback {

    final SubmitClickListener submitListener;

    RealNameCallback(SubmitClickListener listener) {
        this.submitListener = listener;
    }

    @Override
    public final void onData(String from, Object data) {

        // get realInfo
        try {
            // Expects the reply as a JSON string with realName, idCardNo and idCardAuth. A missing
            // key or malformed JSON goes to the catch block, which shows a failure toast and
            // leaves the dialog open.
            JSONObject jsonObject = new JSONObject((String) data);
            String realName = jsonObject.getString("realName");
            String idCardNo = jsonObject.getString("idCardNo");
            int authStatus = jsonObject.getInt("idCardAuth");
            UserSpStore.setName(realName);
            UserSpStore.setCard(idCardNo);
            UserSpStore.setRealName(authStatus);
            submitListener.dialog.showToast("实名认证成功");
            submitListener.dialog.dismiss();

            Log.d("U8sdk-AuthDialog", "idCardAuth===" + authStatus);

        } catch (JSONException e) {
            Log.e("U8sdk-AuthDialog", "onPostExecute: ", e.fillInStackTrace());

            submitListener.dialog.showToast("认证失败");
        }
    }

    @Override
    public final void onResult(int statusCode, String message) {
        Log.d("U8sdk-AuthDialog", "onFail: " + message);
        // Shows the server's message as given, without checking statusCode.
        submitListener.dialog.showToast(message);
    }
}
