/*
 * Static helpers that read manifest meta-data and build and sign request parameters. A caller
 * turns a parameter map into a key-sorted query string, using buildQueryString for URL-encoded
 * values or buildPlainQuery for raw values. It then passes that string to signWithSecret or
 * signWithKey, which append the secret or key and return the lowercase hex MD5 from digest. No
 * state is shared apart from the log tag.
 */
package com.renreno.ying.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.renreno.ying.base.log.Logger;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

public final class CryptoUtil {
    private static final String TAG = "Ying-InfoUtil";
    
    public static String getMetaData(Context context, String key) {
        String metaData;
        try {
            // A null key becomes the text "null" through the concatenation, and an app with no
            // meta-data bundle throws here, which the catch below turns into an empty string.
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("" + key);
            metaData = value == null ? "" : String.valueOf(value);
            Logger.debug(TAG, key + ":" + metaData);
        } catch (Exception e) {
            Log.d(TAG, "e:" + e);
            e.printStackTrace();
            metaData = "";
        }
        return metaData;
    }

    public static String buildQueryString(Map<String, String> params) {
        Log.d(TAG, "makeQueryString: " + params.toString());
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        String queryString = "";
        try {
            for (Object key : keys) {
                String value = params.get(key);
                // Reference comparison that is true only once a pair has been appended, because
                // each concatenation yields a new String object, so the first pair gets no leading
                // '&'.
                if (queryString != "") {
                    queryString = queryString + "&";
                }
                Log.d(TAG, "key:" + key);
                // A null value is turned into the text "null" before encoding; URLEncoder uses
                // form encoding, so {b="x y", a="1"} becomes a=1&b=x+y.
                queryString = queryString + key + "=" + URLEncoder.encode("" + value, "utf-8");
            }
        } catch (Exception e) {
            // On an encoding failure the pairs built so far are returned.
            e.printStackTrace();
        }
        return queryString;
    }

    public static String buildPlainQuery(Map<String, String> params) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        String queryString = "";
        try {
            for (Object key : keys) {
                String value = params.get(key);
                if (queryString != "") {
                    queryString = queryString + "&";
                }
                // Values are appended unencoded, so a value containing '&' or '=' changes how the
                // string splits.
                queryString = queryString + key + "=" + value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    public static String signWithSecret(String queryString, String secret) {
        String queryStr = queryString + "&secret=" + secret;
        // Only the query without the appended secret is logged.
        Log.d(TAG, "queryStr=" + queryString);
        return digest(queryStr, "MD5");
    }

    public static String signWithKey(String queryString, String key) {
        String queryStr = queryString + "&key=" + key;
        Log.d(TAG, "queryStr=" + queryString);
        return digest(queryStr, "MD5");
    }

    public static String digest(String data, String algorithm) {
        String str = null;
        if (data != null && data.trim().length() != 0) {
            // A blank algorithm name falls back to MD5, while a null one throws here, before the
            // try block.
            if (algorithm.trim().length() == 0) {
                algorithm = "MD5";
            }
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.reset();
                messageDigest.update(data.getBytes(Charset.forName("UTF-8")));
                byte[] values = messageDigest.digest();
                StringBuilder hexString = new StringBuilder();
                for (int i = 0; i < values.length; i++) {
                    // OR-ing with 256 forces three hex digits so substring keeps two with a
                    // leading zero: byte 0x0A gives 266, "10a", "0a"; byte -1 gives 511, "1ff",
                    // "ff".
                    hexString.append(Integer.toHexString((values[i] & 255) | 256).substring(1, 3));
                }
                str = hexString.toString();
            } catch (Exception e) {
                // An unknown algorithm is logged and the method returns null, as it does for null
                // or blank data.
                Logger.error(TAG, e.toString());
            }
        }
        return str;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            hexString.append(Integer.toHexString((bytes[i] & 255) | 256).substring(1, 3));
        }
        return hexString.toString();
    }
}
