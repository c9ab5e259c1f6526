/*
 * Entry point for the SDK's HTTP calls: get and post queue a GetTask or PostTask on a shared pool
 * and return at once. The tasks post their NotifyTask through mainHandler, so results come back on
 * the main thread. urlDecode and getGameVersion are helpers the tasks use while building requests
 * and reading replies. TrustSocketFactory is an SSLSocketFactory whose sockets come from a TLS
 * context set up with the platform's default managers.
 */
package com.renreno.ying.base.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.LocalStorage;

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

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class HttpsClient {

    /**
     * Bound to the main looper, so work posted from pool threads runs on the UI thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String TAG = "Ying-HttpsRequest";
    /**
     * Fixed at 10 threads with an unbounded queue, so extra requests wait in line instead of being
     * refused; the rejection handler only comes into play once the pool is shut down.
     */
    static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            10, 10, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new RejectedTaskLogger()
    );

    /**
     * synchronized covers only handing the task to the executor; the request runs later on a pool
     * thread.
     */
    public synchronized static void get(String serverURL, Callback callback) {
        Logger.debug(TAG, "doHttpsGet serverURL : " + serverURL);
        executor.execute(new GetTask(serverURL, callback));
    }

    /**
     * On an unsupported charset the error is printed and an empty string is returned. A malformed
     * "%" escape throws IllegalArgumentException, which is not caught here and reaches the calling
     * task's catch block.
     */
    static String urlDecode(String value, String encode) {
        String str = "";
        try {
            str = URLDecoder.decode(value, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * If LocalStorage throws, the version is empty, so the Y-GAME-VER header is still set.
     */
    static String getGameVersion() {
        String gameVersion = "";
        try {
            LocalStorage.getInstance();
            gameVersion = LocalStorage.getString("game_version");
        } catch (Exception ignored) {

        }
        return gameVersion;
    }

    /**
     * doHttpsPost(post 方法请求https远程调用
     *
     * @param serverURL https://xxx
     * @param map       传递参数集合
     * @param callback  如果请求成功 输出
     */
    public synchronized static void post(String serverURL, final Map<String, String> map, Callback callback) {
        Log.d(TAG, "doHttpsPost serverURL : " + serverURL);
        // map must not be null: toString runs here on the caller's thread, so a null map throws
        // before anything is queued.
        Log.d(TAG, "doHttpsPost map : " + map.toString());
        executor.execute(new PostTask(serverURL, map, callback));
    }

    /**
     * Does the same main-thread hand-off that the tasks do inline.
     */
    private static void notifyCallback(Callback callback, int code, String message, String data) {
        mainHandler.post(new NotifyTask(code, callback, message, data));
    }

    public interface Callback {
        void onResult(int code, String msg);

        void onData(String msg, Object data);
    }

    public static final class TrustSocketFactory extends SSLSocketFactory {
        /**
         * Set up with no key or trust managers, so the platform defaults apply. Both createSocket
         * overrides take their sockets from this context, not from the parent's truststore setup.
         */
        final SSLContext sslContext = SSLContext.getInstance("TLS");

        private TrustSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            super(truststore);
            sslContext.init(null, null, null);

        }

        @Override
        public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public final Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }


}
