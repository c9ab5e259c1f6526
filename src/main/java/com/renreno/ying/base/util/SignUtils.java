/*
 * Builds a key-sorted, URL-encoded query string from a parameter map and signs it with the
 * lowercase hex MD5 of the query plus "&key=" and the key. It follows the same steps as the
 * matching CryptoUtil methods but does not log, and it encodes values as given.
 */
package com.renreno.ying.base.util;

import com.renreno.ying.base.log.Logger;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

public final class SignUtils {
    public static String buildQueryString(Map<String, String> params) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        String queryString = "";
        try {
            for (Object key : keys) {
                String value = params.get(key);
                if (queryString != "") {
                    queryString = queryString + "&";
                }
                // A null value makes URLEncoder throw; the exception is caught below and only the
                // pairs built before that key are returned.
                queryString = queryString + key + "=" + URLEncoder.encode(value, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    public static String signWithKey(String queryString, String key) {
        return digest(queryString + "&key=" + key, "MD5");
    }

    public static String digest(String data, String algorithm) {
        String result = null;
        if (!(data == null || data.trim().length() == 0)) {
            // A blank algorithm defaults to MD5; null or blank data returns null, as does an
            // unknown algorithm after it is logged.
            if (algorithm.trim().length() == 0) {
                algorithm = "MD5";
            }
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.reset();
                messageDigest.update(data.getBytes(Charset.forName("UTF-8")));
                byte[] values = messageDigest.digest();
                StringBuilder hexString = new StringBuilder();
                for (byte b : values) {
                    // Each byte becomes two lowercase hex digits: (b & 255) | 256 is always three
                    // hex digits, for example 0x05 gives "105", trimmed to "05".
                    hexString.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                }
                result = hexString.toString();
            } catch (Exception e) {
                Logger.error("encrypt error.", e.toString());
            }
        }
        return result;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            hexString.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
        }
        return hexString.toString();
    }
}
