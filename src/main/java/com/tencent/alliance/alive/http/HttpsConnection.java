/*
 * Sends requests over HTTPS through an HttpsURLConnection whose socket factory comes from a TLS
 * SSLContext. That context's only trust manager is the shared CertTrustManager, so its delegate
 * decides whether a server certificate chain is accepted. A failure at any step is printed, which
 * can leave the connection null or without the custom factory.
 */
package com.tencent.alliance.alive.http;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 *
 * 使用HttpsURLConnection发请求
 */

public class HttpsConnection extends HttpBase {

    private HttpsURLConnection connection = null;
    private SSLContext sslContext = null;

    public HttpsConnection(String url) {
        CertTrustManager certTrustManager = null;// 证书信任管理器(用于https请求)
        try {
            // May be null when CertTrustManager could not be constructed.
            certTrustManager = CertTrustManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sslContext = SSLContext.getInstance("TLS");
            // The null key managers mean no client certificate is offered, and the null
            // SecureRandom selects the default source of randomness.
            sslContext.init(null, new TrustManager[] { certTrustManager }, null);
            URL urlObj = new URL(url);
            // A non-HTTPS URL makes this cast throw, and the final catch then leaves connection
            // null.
            connection = (HttpsURLConnection) urlObj.openConnection();
            // This sets the factory for this connection only, not for every HttpsURLConnection
            // in the process.
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getConnection() {
        return connection;
    }

}
