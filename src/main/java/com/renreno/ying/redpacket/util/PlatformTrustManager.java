package com.renreno.ying.redpacket.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Client and server chains are both checked against the platform's default trust store.
 */
final class SystemTrustManager implements X509TrustManager {
    final HttpsRequest.TlsSocketFactory owner;
    SystemTrustManager(HttpsRequest.TlsSocketFactory tlsSocketFactory) {
        owner = tlsSocketFactory;
    }

    //使用系统默认的证书库进行校验
    private static X509TrustManager systemTrustManager() throws CertificateException {
        // Looks the default factory up again on every check, and the first X509TrustManager found
        // is used. Lookup failures become CertificateException, which rejects the handshake.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        systemTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        systemTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
