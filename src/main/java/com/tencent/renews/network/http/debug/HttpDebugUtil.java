/*
 * Holds an HttpURLConnection in a wrapper and reads its status code and response stream by
 * delegating to it, so the wrapper must be built with a non-null connection before either read.
 */
package com.tencent.renews.network.http.debug;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpDebugUtil {
    public static void init(Context context){
    }

    /**
     * The standard getResponseCode connects first if needed, and its IOException goes straight to
     * the caller.
     */
    public static int getResponseCode(ConnectionWrapper conn) throws IOException {
        HttpURLConnection con = conn.getConnection();
        return con.getResponseCode();
    }

    /**
     * 请求使用的类
     */
    public static class ConnectionWrapper {
        private HttpURLConnection connection;

        public ConnectionWrapper(HttpURLConnection conn) {
            this.connection = conn;
        }

        public HttpURLConnection getConnection() {
            return connection;
        }

        public InputStream getInputStream() throws IOException {
            return connection.getInputStream();
        }

        public void disconnect() throws IOException {
        }

        public void onData(byte[] data) {
        }

        public void onError(IOException error) {
        }
    }
}
