package com.tencent.omgid.device;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a byte payload to a URL as a single form-encoded HTTP POST and logs the response code. It
 * returns silently when NetworkChecker reports no network or when the payload is null or empty.
 * I/O failures propagate to the caller, and the stream and connection are released in finally.
 */
public class ReportSender {

    public static void postReport(Context context, byte[] bytes, String url) throws IOException {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;

        try {

            if (!NetworkChecker.isNetworkAvailable(context)) {
                return;
            }

            if (bytes == null || bytes.length == 0) {
                return;
            }
            URL postUrl = new URL(url);
            connection = (HttpURLConnection) postUrl.openConnection();
            // Allows 20 s to connect and 30 s to read the response. The "Connection: close" header
            // asks the server not to keep the socket open for reuse.
            connection.setConnectTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "close");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(true);
            connection.connect();

            outputStream = connection.getOutputStream();

            outputStream.write(bytes);
            outputStream.flush();
            // getResponseCode waits for the server's reply, so the body has been fully sent by the
            // time it returns. The code is only logged, and the method returns normally whatever
            // its value.
            int responseCode = connection.getResponseCode();
            Logger.info("boss report ret code = " + responseCode);
        } finally {
            // The stream is closed before the connection is disconnected. Both can be null when an
            // early return or a failing openConnection skipped their creation.
            IoUtils.closeQuietly(outputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

    }
}
