/*
 * Handles the answer to the order request posted by PayLogic.startPay. A JSON string with a "url"
 * field opens PayActivityWeb on that URL, while an error becomes a code 2 PluginResult for the
 * caller's listener. The activity given at construction both starts the pay page and shows toasts.
 */
package com.renreno.ying.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.renreno.ying.base.http.HttpsClient;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.plugin.interfaces.PluginResultListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PayCallback implements HttpsClient.Callback {
    final Activity activity;
    final PluginResultListener pluginCallback;

    PayCallback(Activity activity, PluginResultListener callback) {
        this.activity = activity;
        this.pluginCallback = callback;
    }

    @Override
    public final void onData(String method, Object data) {
        try {
            // data must be a String or the cast throws ClassCastException; a body that is not JSON
            // or lacks "url" throws JSONException, which is reported as code 2 "JSONException" and
            // opens no page.
            JSONObject jsonObject = new JSONObject((String) data);
            String url = jsonObject.getString("url");
            Logger.debug("Ying-PayLogic", "====start pay==== : " + url);
            Intent intent = new Intent(activity, PayActivityWeb.class);
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("H5_PAY_URL", url);
            // Request code 2 with startActivityForResult sends the pay page's result back to this
            // activity's onActivityResult.
            activity.startActivityForResult(intent, 2);
            Logger.debug("Ying-PayLogic", "====end====");
        } catch (JSONException e) {
            pluginCallback.onHandlePluginResult(new PluginResult(2, "JSONException"));
            e.printStackTrace();
        }
    }

    @Override
    public final void onResult(int code, String msg) {
        Log.d("Ying-PayLogic", "支付失败的时候" + msg);
        // The failure message is both shown as a short toast and passed to the listener with code
        // 2.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        pluginCallback.onHandlePluginResult(new PluginResult(2, msg));
    }
}
