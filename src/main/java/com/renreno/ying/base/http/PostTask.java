/*
 * Runs one form-encoded HTTP POST on a pool thread for HttpsClient.post and posts the result back
 * to the main thread as a NotifyTask. The map becomes the request body. As in GetTask, headers
 * carry the stored token, app id, user id, SDK version and game version. On a 200 status the JSON
 * body's "ret" and URL-decoded "msg" become the code and message, with the raw body as data. A
 * non-200 status or any exception gives code -1, a fixed message and null data.
 */
package com.renreno.ying.base.http;

import android.util.Log;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

final class PostTask implements Runnable {

    final String serverURL;
    final Map map;
    final HttpsClient.Callback callback;

    PostTask(String serverURL, Map map, HttpsClient.Callback callback) {
        this.serverURL = serverURL;
        this.map = map;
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
            con.setRequestMethod("POST");
            con.setConnectTimeout(8000);
            con.setReadTimeout(8000);
            // Output must be enabled before getOutputStream below, otherwise that call throws a
            // ProtocolException.
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false); // Post 请求不能使用缓存
            con.setInstanceFollowRedirects(true);
            // Matches the key=value& body built below.
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            String token = UserSpStore.getToken();
            String appId = UserSpStore.getAppId();
            String uid = UserSpStore.getUserId();
            Log.d(HttpsClient.TAG, "doHttpsPost appId :" + appId + "/ uid : " + uid);
            String gameVersion =  HttpsClient.getGameVersion();
            con.setRequestProperty("Authorization", "bearer " + token);
            con.setRequestProperty("Y-OS", "1");
            con.setRequestProperty("Y-SDK-APP", appId);
            con.setRequestProperty("Y-SDK-VER", SdkParam.SDK_VERSION);
            con.setRequestProperty("Y-SDK-UID", uid);
            con.setRequestProperty("Y-GAME-VER", gameVersion);

            // Opening the output stream connects, so every request property has to be set above
            // this point; setting one afterwards throws IllegalStateException.
            DataOutputStream out = new DataOutputStream(con.getOutputStream());

            StringBuilder buffer = new StringBuilder();
            // Only values are URL-encoded, as UTF-8; keys go as given and every pair ends in "&".
            // For example, {a: "x y"} gives "a=x+y&". Values must be Strings; a null value is sent
            // as "null", the text CryptoUtil signs for it.
            for (Object element : map.keySet()) {
                buffer.append(element + "=" + URLEncoder.encode("" + map.get(element), "UTF-8") + "&");
            }
            // writeBytes keeps only the low byte of each char. That works because URL encoding
            // leaves only ASCII in the values, and keys must be ASCII for the same reason.
            out.writeBytes(buffer.toString());

            out.flush();
            // The body is closed before getResponseCode so the request is complete when the reply
            // is read.
            out.close();

            if (con.getResponseCode() == 200) {
                in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String tempString = null;
                //循环遍历读取通过http通信返回的文本
                while ((tempString = in.readLine()) != null) {
                    sb.append(tempString);
                }

                Logger.debug(HttpsClient.TAG, "doHttpsPost: " + sb.toString());
                JSONObject object = new JSONObject(sb.toString());
                // Parsed the same way as in GetTask: "0" or 0 gives code 0, and a non-numeric ret
                // ends in the -1 "Exception" notice.
                int code = Integer.parseInt(object.getString("ret"));
                // msg is URL-decoded as GB2312, the same as in GetTask.
                String msg =  HttpsClient.urlDecode(object.getString("msg"), "gb2312");
                HttpsClient.mainHandler.post(new NotifyTask(code, callback, msg, sb.toString()));
            } else {
                // Unlike GetTask, failures pass null as data rather than any partial body.
                HttpsClient.mainHandler.post(new NotifyTask(-1, callback, "SERVER_ERROR", null));
            }
        } catch (Exception e) {
            // This catches malformed URLs, connect or read timeouts after 8 seconds, and JSON or
            // number parse errors.
            HttpsClient.mainHandler.post(new NotifyTask(-1, callback, "Exception", null));
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    HttpsClient.mainHandler.post(new NotifyTask(-1, callback, "SERVER_ERROR", null));
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
