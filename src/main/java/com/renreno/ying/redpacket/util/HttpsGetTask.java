/*
 * Runs one GET on a pool thread and reports back through a CallbackRunnable posted to the main
 * thread. The response body must be JSON with code and msg fields: code 0 reaches onSuccess with
 * the decoded msg and the raw body, and any other code reaches onFailure. A non-200 status, or any
 * exception while connecting, reading or parsing, reports -1 instead.
 */
package com.renreno.ying.redpacket.util;

import android.util.Log;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class HttpsGetTask implements Runnable {
    final String url;
    final HttpsRequest.HttpCallback callback;

    HttpsGetTask(String url, HttpsRequest.HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        StringBuilder dataBuffer = new StringBuilder();
        HttpURLConnection conn = null;
        BufferedReader in = null;
        try {

            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();// 打开和URL之间的连接
            conn.setRequestMethod("GET");// 提交模式
            conn.setConnectTimeout(8000);// 连接超时 单位毫秒
            conn.setReadTimeout(8000);// 读取超时 单位毫秒
            // Credentials are read from UserSpStore on every run, not captured when the task is
            // built.
            final String token= UserSpStore.getToken();
            final String appId= UserSpStore.getAppId();
            final String uid= UserSpStore.getUserId();
            Log.d(HttpsRequest.TAG, "doHttpsPost appId :" + appId + "/ uid : " + uid);

            conn.setRequestProperty("Authorization", "bearer " + token);
            conn.setRequestProperty("Y-OS", 1+"");
            conn.setRequestProperty("Y-SDK-APP", appId);
            conn.setRequestProperty("Y-SDK-VER", SdkParam.SDK_VERSION);
            conn.setRequestProperty("Y-SDK-UID", uid);

            // A status other than 200 reports -1 with "SERVER_ERROR".
            if(conn.getResponseCode()==200){
                // readLine drops line breaks, so a multi-line body is joined into one string
                // before JSON parsing.
                InputStream is = conn.getInputStream();
                in = new BufferedReader(new InputStreamReader(is));
                //响应值设置
                String res;
                while ((res = in.readLine()) != null) {
                    dataBuffer.append(res);
                }
                Logger.debug(HttpsRequest.TAG, "doHttpsGet: " + dataBuffer.toString());

                JSONObject serversResult = new JSONObject(dataBuffer.toString());
                // getString also accepts a numeric code, but a non-numeric one throws
                // NumberFormatException, which lands in the catch below as -1.
                int code=Integer.parseInt(serversResult.getString("code"));
                String msg=serversResult.getString("msg");
                // URL-decodes msg as GB2312, so "a+b%20c" becomes "a b c"; an unsupported charset
                // yields an empty string.
                String msgDecode = HttpsRequest.urlDecode(msg, "gb2312");
                HttpsRequest.mainHandler.post(new CallbackRunnable(code, callback, msgDecode, dataBuffer.toString()));

            } else {
                // Nothing has been read on this path, so data is an empty string.
                HttpsRequest.mainHandler.post(new CallbackRunnable(-1, callback, "SERVER_ERROR", dataBuffer.toString()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Covers a bad URL, the 8000 ms connect or read timeouts, and malformed JSON alike.
            HttpsRequest.mainHandler.post(new CallbackRunnable(-1, callback, "Exception", dataBuffer.toString()));

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                HttpsRequest.mainHandler.post(new CallbackRunnable(-1, callback, "IOException", dataBuffer.toString()));
                e.printStackTrace();
            }
            // conn stays null only when URL parsing or openConnection failed.
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
}
