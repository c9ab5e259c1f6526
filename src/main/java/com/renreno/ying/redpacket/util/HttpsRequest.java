/*
 * Entry point for HTTP calls: request queues an HttpsPostTask on a shared pool, the task does the
 * blocking I/O, and its result returns on the main looper through mainHandler and
 * CallbackRunnable. urlDecode is shared by both task types. TlsSocketFactory hands out sockets
 * from a TLS context whose certificate checks go to PlatformTrustManager.
 */
package com.renreno.ying.redpacket.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renreno.ying.base.log.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class HttpsRequest {
    public static String TAG ="Ying-HttpsRequest";

    /**
     * Core and maximum size are both 10 and the queue is unbounded, so extra requests wait in the
     * queue instead of being rejected; the 30 second keep-alive does not apply to core threads by
     * default.
     */
    static ThreadPoolExecutor executor= new ThreadPoolExecutor(10, 10, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), new RejectedTaskHandler());

    /**
     * Both methods run on the main thread; onSuccess receives the raw response body as obj.
     */
    public interface HttpCallback {
        void onFailure(int code,String msg);
        void onSuccess(String msg, Object obj);
    }

    static final Handler mainHandler
            = new Handler(Looper.getMainLooper());

    private static void postCallback(HttpCallback callback, int code,String message, String data) {
        mainHandler.post(new CallbackRunnable(code,callback,message,data));
    }

    private static synchronized void doHttpsGet(String serverURL, final HttpCallback callback) {

        Logger.debug(TAG, "doHttpsGet serverURL : " + serverURL);
        executor.execute(new HttpsGetTask(serverURL,callback));
    }

    /**
     * A malformed % escape throws IllegalArgumentException, which is not caught here and ends in
     * the calling task's catch.
     */
    static String urlDecode(String str, final String charset) {
        String strResult = "";
        try {
            strResult = URLDecoder.decode(str, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * synchronized only serialises the queueing. A null map fails in toString on the caller's
     * thread before any task is queued.
     */
    public static synchronized void request(String serverURL, final Map<String, String> map, final HttpCallback callback) {
        Log.d(TAG, "doHttpsPost serverURL : " + serverURL);
        Log.d(TAG, "doHttpsPost map : " + map.toString());
        executor.execute(new HttpsPostTask(serverURL,map,callback));
    }



    //用于处理 HTTPS 请求的 SSL
    public static final class TlsSocketFactory extends SSLSocketFactory {
        /**
         * Sockets come from this TLS context, whose checks go through PlatformTrustManager, not from
         * the truststore given to super.
         */
        final SSLContext sslContext = SSLContext.getInstance("TLS");

        private TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            // No key managers are given, so no client certificate is offered; null randomness
            // selects the default source.
            sslContext.init(null, new TrustManager[]{new PlatformTrustManager(this)}, null);
        }

        @Override
        public final Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        @Override
        public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over an already connected socket; autoClose decides whether closing it
            // also closes the underlying one.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

    }
}
