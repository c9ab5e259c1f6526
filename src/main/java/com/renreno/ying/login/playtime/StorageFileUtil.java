/*
 * Small storage helpers. writeFile and readFile keep one text file per name in a fixed
 * ying_ic_close folder on external storage. loadProperties turns an asset properties file into a
 * map of trimmed strings, and digest and toHex render hash bytes as lowercase hex. readMetaInfo
 * pulls the text of a META-INF entry out of the app's own APK. The file, asset, hash and zip
 * methods catch the errors of their work, print or log them, and report failure through the value
 * they return.
 */
package com.renreno.ying.login.playtime;

import android.content.Context;
import android.os.Environment;

import com.renreno.ying.base.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class StorageFileUtil {

    /**
     * Both fields are public and not final, so any caller can reassign them.
     */
    public static String TAG = "UserFileUtil";
    public static String FILE_NAME = "ying_ic_close.bin";

    public static void writeFile(Context context, String fileName, String content) {
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = sdCard + File.separator + "ying_ic_close";
        // The context is only checked for null; the target path comes from external storage
        // regardless of it.
        if (context == null) {
            Logger.debug(TAG, "m_context is null, error");
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // throws and the catch below prints it.
            dir.mkdirs();
        }
        File file = new File(path + File.separator + fileName);
        // The old file is removed, so the write always starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            // getBytes uses the platform charset, which is UTF-8 on Android and matches the
            // decoding in readFile.
            outStream.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readFile(String fileName) {
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = sdCard + File.separator + "ying_ic_close" + File.separator;
        Logger.debug("UserFileUtil", "path=" + path);
        File file = new File(path + fileName);
        // The result is "" both for a missing file and for a failed read, so callers cannot tell
        // the two apart.
        String res = "";
        if (!file.exists()) {
            res = "";
            Logger.debug(TAG, "res=" + res);
        } else {
            try (FileInputStream instream = new FileInputStream(file)) {
                // The buffer is sized from available(), the byte count the stream reports as
                // readable, and is filled by a single read.
                byte[] buffer = new byte[instream.available()];  
                instream.read(buffer);
                res = new String(buffer,"UTF-8");
                Logger.debug("UserFileUtil", "res=" + res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    private static Map<String, String> loadProperties(Context activity, String fileName) {
        Map<String, String> m = null;
        try {
            Properties props = new Properties();
            props.load(new InputStreamReader(activity.getAssets().open(fileName), "UTF-8"));
            m = new HashMap<String, String>();
            Iterator<Map.Entry<Object, Object>> it = props.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> entry = it.next();
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // Trimming can make two keys equal; the first one met keeps its value, and the
                // iteration order of Properties is unspecified.
                if (!m.containsKey(key)) {
                    m.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset, yields null rather than an empty map.
            m = null;
        }
        return m;
    }

    private static String digest(String data, String method) {
        // Blank data returns null, while a blank algorithm name falls back to MD5; an unknown name
        // throws inside the try and leaves sign null.
        if(data == null || data.trim().length() == 0) {
            return null;
        }
        if(method == null || method.trim().length() == 0){
            method = "MD5";
        }
        String sign = null;
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(method);
            msgDigest.reset();
            msgDigest.update(data.getBytes(Charset.forName("UTF-8")));
            byte[] hash = msgDigest.digest();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // This pads each byte to two hex digits: 0x0A & 0xff = 10, OR 0x100 gives 0x10A,
                // whose hex form "10a" is cut to "0a"; for -1, 0x1FF gives "1ff", cut to "ff".
                result.append(Integer.toHexString((0x100 | (hash[i] & 0xff))).substring(1, 3));
            }
            sign = result.toString();
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
        return sign;
    }

    private static String toHex(byte[] hash) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // Uses the same two-digit padding as the loop in digest.
            result.append(Integer.toHexString((0x100 | (hash[i] & 0xff))).substring(1, 3));
        }
        return result.toString();
    }

    public static String readMetaInfo(Context context, String key) {
        String apkPath = context.getApplicationInfo().sourceDir;
        // Entries are matched by prefix, so key "abc" also matches "META-INF/abc123"; the first
        // match in zip order is used.
        String targetEntry = "META-INF/" + key;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            StringBuffer sb = new StringBuffer();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.getName().startsWith(targetEntry)) {
                    long size = entry.getSize();
                    // Entries whose size is zero or unknown (-1) are still taken as the match and
                    // give "".
                    if(size > 0L) {
                        BufferedReader br  = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
                        String line;
                        while ((line = br.readLine())!= null) {
                            // readLine drops line breaks, so the lines are joined with no
                            // separator, and the reader uses the platform charset.
                            sb.append(line);
                        }
                        br.close();
                    }
                    break;
                }
            }
            Logger.debug(TAG, "sb.toString()==="+sb.toString());
            // Returns "" when no entry matches, and null only after an IOException.
            return sb.toString();
        } catch (IOException e) {
            Logger.debug(TAG, "IOException==="+e.toString());
            e.printStackTrace();
        } finally {
            // Runs on both the success path and the error path, so the APK zip is always closed
            // once it was opened.
            try {
                if(zipfile != null){
                    zipfile.close();
                }
            } catch (IOException e) {
                Logger.debug(TAG, "zipfile error==="+e.toString());
                e.printStackTrace();
            }
        }
        return null;
    }
}
