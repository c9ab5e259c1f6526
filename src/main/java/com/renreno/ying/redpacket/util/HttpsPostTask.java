/*
 * Sends one form-encoded POST on a pool thread with the same headers as the GET task, and reports
 * the outcome through a CallbackRunnable on the main thread. Parameters are written as the request
 * body before the status is read. A JSON body whose code is 0 then goes to onSuccess with the
 * decoded msg and raw body, and any other code goes to onFailure. Non-200 statuses and exceptions
 * report -1 with null data.
 */
package com.renreno.ying.redpacket.util;

import android.util.Log;

import com.renreno.ying.base.constant.SdkParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.UserSpStore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class HttpsPostTask implements Runnable {
    final String url;
    final Map params;
    final HttpsRequest.HttpCallback callback;

    HttpsPostTask(String url, Map params, HttpsRequest.HttpCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        StringBuilder dataBuffer = new StringBuilder();
        BufferedReader in = null;
        HttpURLConnection conn = null;
        try {
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestMethod("POST");// 提交模式
            conn.setConnectTimeout(8000);// 连接超时 单位毫秒
            conn.setReadTimeout(8000);// 读取超时 单位毫秒
            // Output must be enabled before getOutputStream, or the body cannot be written.
            conn.setDoOutput(true);// 是否输入参数
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            // All request properties are set before getOutputStream, because that call connects
            // and headers can no longer be changed afterwards.
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            final String token= UserSpStore.getToken();
            final String appId= UserSpStore.getAppId();
            final String uid= UserSpStore.getUserId();
            Log.d(HttpsRequest.TAG, "doHttpsPost appId :" + appId + "/ uid : " + uid);

            conn.setRequestProperty("Authorization", "bearer " + token);
            conn.setRequestProperty("Y-OS", 1+"");
            conn.setRequestProperty("Y-SDK-APP", appId);
            conn.setRequestProperty("Y-SDK-VER", SdkParam.SDK_VERSION);
            conn.setRequestProperty("Y-SDK-UID", uid);

            DataOutputStream outStream = new DataOutputStream(conn
                    .getOutputStream());
            StringBuilder sb = new StringBuilder();
            // Builds key=value& pairs, so {a:"x y", b:"1"} becomes "a=x+y&b=1&" with a trailing
            // ampersand; pair order follows the map's iteration.
            Iterator it = params.keySet().iterator();
            while (it.hasNext()) {
                // Keys are not encoded. A non-String value throws ClassCastException and a null
                // value throws NullPointerException, and both are reported as -1 "Exception".
                String key = (String) it.next();
                //对参数值进行utf-8编码
                key = key + "=" + URLEncoder.encode((String) params.get(key), "UTF-8");
                sb.append(key + "&");
            }
            // writeBytes keeps only the low byte of each char, which loses nothing for the encoded
            // values but requires ASCII keys.
            outStream.writeBytes(sb.toString());
            outStream.flush();
            outStream.close();
            // As with GET, a status other than 200 reports -1 with "SERVER_ERROR".
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                in = new BufferedReader(new InputStreamReader(is));
                //响应值设置
                String res;
                while ((res = in.readLine()) != null) {
                    dataBuffer.append(res);
                }

                Logger.debug(HttpsRequest.TAG, "doHttpsPost: " + dataBuffer.toString());

                JSONObject serversResult = new JSONObject(dataBuffer.toString());
                // The code must parse as an int: "0" or 0 succeed, while text such as "ok" falls
                // through to the catch.
                int code=Integer.parseInt(serversResult.getString("code"));
                String msg=serversResult.getString("msg");
                String msgDecode = HttpsRequest.urlDecode(msg, "gb2312");
                HttpsRequest.mainHandler.post(new CallbackRunnable(code, callback, msgDecode, dataBuffer.toString()));

            } else {
                // Unlike the GET task, every failure path here passes null as data.
                HttpsRequest.mainHandler.post(new CallbackRunnable(-1, callback, "SERVER_ERROR", null));
            }
        } catch (Exception e) {
            HttpsRequest.mainHandler.post(new CallbackRunnable(-1, callback, "Exception", null));
            e.printStackTrace();

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                HttpsRequest.mainHandler.post(new CallbackRunnable(-1, callback, "SERVER_ERROR", null));
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
