/*
 * Builds a TLS context whose trust manager first runs the platform's default checks and then pins
 * the server's own certificate. The pin is the SHA-256 of the certificate's encoded public key,
 * Base64 without line breaks, prefixed with sha256/, and it must be one of
 * UrlHelper.getHttpsPubKeys(). Host names go to the default verifier.
 */
package com.nx.nxapp.libLogin.https;

import android.util.Base64;

import com.nx.nxapp.libLogin.net.UrlHelper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https 校验：系统证书链校验通过后，服务器证书的公钥(sha256/Base64)还须是 Native 库给出的公钥之一
 */
public class CustomedHttpsVerify {

    private final X509TrustManager trustManager;

    public CustomedHttpsVerify() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            factory.init((KeyStore) null);
            final X509TrustManager system = (X509TrustManager) factory.getTrustManagers()[0];
            trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // The chain check comes first, so an untrusted chain fails before any pin is
                    // compared; chain[0] is the server's own certificate.
                    system.checkServerTrusted(chain, authType);
                    if (!UrlHelper.getHttpsPubKeys().contains(pin(chain[0]))) {
                        throw new CertificateException("服务器证书公钥不匹配");
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return system.getAcceptedIssuers();
                }
            };
        } catch (GeneralSecurityException e) {
            // Setup failures become an unchecked exception, so the constructor fails instead of
            // leaving trustManager unset.
            throw new IllegalStateException(e);
        }
    }

    private static String pin(X509Certificate certificate) throws CertificateException {
        try {
            byte[] sha256 = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            return "sha256/" + Base64.encodeToString(sha256, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }

    public SSLContext getSSLContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and random source mean no client certificate and the default
            // SecureRandom.
            context.init(null, new TrustManager[]{trustManager}, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
