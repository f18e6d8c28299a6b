/*
 * Thin debug-mode layer over HttpURLConnection. ConnectionWrapper passes getInputStream straight
 * to the wrapped connection, and getResponseCode reads the status the same way. The connect,
 * onError and onData hooks and init do nothing, so callers can invoke them without effect.
 */
package com.tencent.renews.network.http.debug;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Debug模式Http请求抽象
 */
public class DebugConnectionUtils {

    /**
     * HttpURLConnection 的封装，回调均为空实现
     */
    public static class ConnectionWrapper {

        public HttpURLConnection connection;

        public ConnectionWrapper(HttpURLConnection httpURLConnection) {
            this.connection = httpURLConnection;
        }

        public InputStream getInputStream() throws IOException {
            return connection.getInputStream();
        }

        /**
         * Does nothing; the wrapped connection is opened by getInputStream or getResponseCode
         * instead.
         */
        public void connect() throws IOException {

        }

        public void onError(IOException e) {

        }

        public void onData(byte[] bs) {
        }


    }

    public static int getResponseCode(ConnectionWrapper connection) throws IOException {
        return connection.connection.getResponseCode();
    }

    public static void init(Context context) {

    }


}
