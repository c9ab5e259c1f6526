/*
 * An X509 trust manager that passes every check to the platform's default X509TrustManager, which
 * the constructor looks up once. If the default TrustManagerFactory has no X509 manager, or its
 * setup throws, the delegate stays null. Client and server checks then reject every chain with
 * CertificateException, and no issuers are accepted. The socket factory passed in is only stored.
 */
package com.renreno.ying.base.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
    final HttpsClient.TrustSocketFactory socketFactory;
    private final X509TrustManager platformTrustManager;

    PlatformTrustManager(HttpsClient.TrustSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
        this.platformTrustManager = loadPlatformTrustManager();
    }

    // Certificates are checked against the platform's default trust store.
    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory from the system's default trusted CA store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // The first X509TrustManager in the factory's array is used, and any later
                    // ones are ignored.
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reached when no X509 manager was found or setup failed, which leaves the delegate null.
        return null;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.platformTrustManager != null ? this.platformTrustManager.getAcceptedIssuers() : new X509Certificate[0];
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        if (this.platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        this.platformTrustManager.checkClientTrusted(certs, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        if (this.platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        this.platformTrustManager.checkServerTrusted(certs, authType);
    }
}
