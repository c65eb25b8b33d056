/*
 * Builds a TLS socket factory whose trust store holds only the CA certificate bundled as the raw
 * resource gd_ca. Also reports whether the device has an active network that is available.
 */
package com.dortevex.battery.cam.doorbell.mqtt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortevex.battery.cam.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MqttUtils {
    //CA
    public static SocketFactory getSSLSocketFactory(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        InputStream caInput = context.getResources().openRawResource(R.raw.gd_ca);
        try {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty keystore. It must be initialized like this before
        // setCertificateEntry, or that call throws KeyStoreException.
        ks.load(null);
        ks.setCertificateEntry("gd_ca", CertificateFactory.getInstance("X.509").generateCertificate(caInput));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());

        tmf.init(ks);
        // Null key managers mean no client certificate is presented. The null random source lets
        // the platform pick its default.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext.getSocketFactory();
        } finally {
            // The resource stream is closed even when reading the certificate or setting up TLS
            // throws.
            caInput.close();
        }
    }

    /**
     * 检测的网络是否可用
     */
    public static boolean isConnectIsNomarl(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network (null info) counts as unavailable, the same as a network reported as
        // not available.
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

}
