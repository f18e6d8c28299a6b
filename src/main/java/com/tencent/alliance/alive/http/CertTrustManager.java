/*
 * Wraps a platform X509TrustManager and forwards every trust check and issuer query to it. A
 * lazily created single instance builds that delegate once in the constructor: when a JKS key
 * store can be created, it is loaded from a file and given to a SunJSSE trust manager factory;
 * otherwise the default-algorithm factory is initialised with the system default trust store. The
 * first X509TrustManager the factory returns becomes the delegate, and getInstance returns null
 * when construction throws.
 */
package com.tencent.alliance.alive.http;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *
 * 证书信任管理器(用于https请求)
 */
public class CertTrustManager implements X509TrustManager {
    /**
     * Volatile so that the unsynchronised first check in getInstance sees a fully constructed
     * object.
     */
    private volatile static CertTrustManager instance;
    /**
     * Assigned only in the constructor; all three overrides forward to it.
     */
    X509TrustManager delegate;

    /**
     * Loads the keystore that includes self-signed cert as a "trusted" entry.
     *
     * @throws Exception
     */
    private CertTrustManager() throws Exception {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("JKS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null key store means KeyStore.getInstance threw, so the else branch falls back to the
        // system default trust anchors.
        if (keyStore != null) {
            InputStream in = null;
            try {
                in = new FileInputStream("trustedCerts");
                // Exceptions from loading or from the factory leave the constructor after the
                // finally block closes the stream, and getInstance turns them into a null
                // instance.
                keyStore.load(in, "passphrase".toCharArray());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
                tmf.init(keyStore);
                TrustManager[] trustManagers = tmf.getTrustManagers();

                for (int i = 0; i < trustManagers.length; i++) {
                    if (trustManagers[i] instanceof X509TrustManager) {
                        delegate = (X509TrustManager) trustManagers[i];
                        // Returning here skips the exception at the end, while the finally block
                        // still closes the stream.
                        return;
                    }
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } else {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();

            for (int i = 0; i < trustManagers.length; i++) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    delegate = (X509TrustManager) trustManagers[i];
                    return;
                }
            }
        }
        // Reached only when neither branch found an X509TrustManager.
        throw new Exception("Couldn't initialize");
    }

    public static CertTrustManager getInstance() {
        if (null == instance) {
            synchronized (CertTrustManager.class) {
                if (null == instance) {
                    try {
                        instance = new CertTrustManager();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Leaving the field null makes the next call try to construct it again.
                        instance = null;
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Delegate to the wrapped trust manager.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    /**
     * Delegate to the wrapped trust manager.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    /**
     * Merely pass this through.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

}
