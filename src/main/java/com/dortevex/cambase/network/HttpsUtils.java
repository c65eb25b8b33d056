/*
 * Reads X.509 certificates from a stream into an in-memory key store and derives a trust manager
 * from that store. It wraps the trust manager in a TLS context whose socket factory the returned
 * OkHttp builder uses. Servers are then checked against these certificates rather than the
 * system's.
 */
package com.dortevex.cambase.network;

import com.dortevex.cambase.log.MLog;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds an OkHttp client that trusts the certificates read from a stream.
 */
public class HttpsUtils {

    private static final String TAG = "HttpsUtils";

    /** A builder trusting the stream's certificates, or null when they cannot be read. */
    public OkHttpClient.Builder getTrusClient(InputStream certificates) {
        // Any failure in parsing, key store setup or TLS setup is logged and becomes null, so
        // callers must check the result.
        try {
            Collection<? extends Certificate> certs =
                    CertificateFactory.getInstance("X.509").generateCertificates(certificates);
            // An empty stream would yield a trust manager with no anchors, which rejects every
            // server.
            if (certs.isEmpty()) {
                return null;
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, which must happen before entries can be
            // set.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certs) {
                // Aliases run cert0, cert1 and so on, so no entry overwrites another.
                keyStore.setCertificateEntry("cert" + index++, cert);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // If the first manager is not an X509TrustManager, the cast throws, and the catch
            // turns that into null. OkHttp is given this same manager alongside the factory.
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            MLog.e(TAG, "getTrusClient(): " + e.getMessage());
            return null;
        }
    }
}
