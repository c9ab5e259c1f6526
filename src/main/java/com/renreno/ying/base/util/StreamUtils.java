/*
 * Reads an InputStream to its end in 1024-byte chunks into memory and returns the bytes as a
 * String. The input stream is closed in every case, including failure, and errors while closing
 * are ignored. A null stream or an IOException during reading yields null.
 */
package com.renreno.ying.base.util;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    private static final String TAG = "FileUtils";

    public static String readStream(InputStream stream) {
        String str = null;
        if (stream != null) {
            ByteArrayOutputStream outStream = null;
            try {
                outStream = new ByteArrayOutputStream(4096);
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = stream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    outStream.write(buffer, 0, len);
                }
                // ByteArrayOutputStream.toString() decodes with the platform default charset, so
                // the result depends on the device's default encoding.
                str = outStream.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return str;
    }
}
