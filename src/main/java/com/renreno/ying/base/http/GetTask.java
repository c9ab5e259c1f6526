/*
 * Runs one HTTP GET on a pool thread for HttpsClient.get and hands the outcome back through
 * HttpsClient.mainHandler. It sends the stored token, app id, user id, SDK version and game
 * version as headers. On a 200 status it reads a JSON body holding a "ret" code and a URL-encoded
 * "msg", then posts a NotifyTask with that code, message and raw body. A non-200 status or any
 * exception is reported as code -1 with a fixed message instead.
 */
package com.renreno.ying.base.http;

import android.util.Log;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class GetTask implements Runnable {

    final String serverURL;
    final HttpsClient.Callback callback;

    GetTask(String serverURL, HttpsClient.Callback callback) {
        this.serverURL = serverURL;
        this.callback = callback;
    }

    @Override
    public final void run() {

        HttpURLConnection con = null;
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(serverURL);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // Connecting and reading may each take up to 8 seconds; a timeout throws and ends in
            // the "Exception" branch.
            con.setConnectTimeout(8000);
            con.setReadTimeout(8000);
            String token = UserSpStore.getToken();
            String appId = UserSpStore.getAppId();
            String uid = UserSpStore.getUserId();
            Log.d(HttpsClient.TAG, "doHttpsPost appId :" + appId + "/ uid : " + uid);
            String gameVersion =HttpsClient.getGameVersion();
            // The header is "bearer " plus the token, so a null stored token is sent as "bearer
            // null".
            con.setRequestProperty("Authorization", "bearer " + token);
            con.setRequestProperty("Y-OS", "1");
            con.setRequestProperty("Y-SDK-APP", appId);
            con.setRequestProperty("Y-SDK-VER", SdkParam.SDK_VERSION);
            con.setRequestProperty("Y-SDK-UID", uid);
            con.setRequestProperty("Y-GAME-VER", gameVersion);
            if (con.getResponseCode() == 200) {
                in = new BufferedReader(new InputStreamReader(con.getInputStream()));

                // Lines are joined with no separator, which still parses as JSON but drops line
                // breaks from the body.
                String tempString = null;
                //循环遍历读取通过http通信返回的文本
                while ((tempString = in.readLine()) != null) {
                    sb.append(tempString);
                }
                Logger.debug(HttpsClient.TAG, "doHttpsGet: " + sb.toString());
                JSONObject object = new JSONObject(sb.toString());
                // ret is read with getString and then parsed, so {"ret":0} and {"ret":"0"} both
                // give code 0. A non-numeric ret throws and is reported as -1 "Exception".
                int code = Integer.parseInt(object.getString("ret"));
                // msg is URL-decoded with the GB2312 charset; a message with no escapes stays as
                // is, except that each '+' becomes a space.
                String msg =HttpsClient.urlDecode(object.getString("msg"), "gb2312");
                // The whole raw body goes along as data, so the receiver can read other fields
                // itself.
                HttpsClient.mainHandler.post(new NotifyTask(code, callback, msg, sb.toString()));
            } else {
                HttpsClient.mainHandler.post(new NotifyTask(-1, callback, "SERVER_ERROR", sb.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This catches bad URLs, network errors, timeouts and bad JSON. The data passed holds
            // whatever body text was read before the failure.
            HttpsClient.mainHandler.post(new NotifyTask(-1, callback, "Exception", sb.toString()));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    HttpsClient.mainHandler.post(new NotifyTask(-1, callback, "IOException", sb.toString()));
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
