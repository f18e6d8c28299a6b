/*
 * Base for a single blocking HTTP call to a fixed URL: a subclass supplies the JSON body through
 * getBody and invokes doPost or doGet on the calling thread, and the outcome reaches the listener
 * as one (code, text) pair. Both methods use 5-second connect and read timeouts, read the UTF-8
 * response line by line, close the streams and disconnect in finally, and notify only after that
 * cleanup. The code is the HTTP status when one was received, -1 when the request failed before
 * that, and 8100 on OutOfMemoryError; on any failure the text is the error message.
 */
package com.tencent.mtt.log.internal.http;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.FileUtils2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpRequest2 {

    private final String url;

    /**
     * Read once per request when notifying; leaving it null means the result is dropped.
     */
    public HttpListener listener;


    public HttpRequest2(String url) {
        this.url = url;
    }

    /**
     * Called after the connection is opened; a null return makes the UTF-8 encoding fail, which is
     * then reported through the generic exception path.
     */
    public abstract String getBody();

    protected void doPost() {
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        InputStream is = null;
        String result = null;
        int code = -1;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            String bodyStr = getBody();
            LogFacade.info("LOGSDK_BaseRequest", "doPost, bodyStr: " + bodyStr);
            byte[] body = bodyStr.getBytes("UTF-8");
            dos = new DataOutputStream(connection.getOutputStream());
            dos.write(body);
            dos.flush();
            dos.close();
            // Reading the status sends the request; for an error status getInputStream then
            // throws, so the listener gets that status together with the exception message instead
            // of a body.
            code = connection.getResponseCode();
            is = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder resBuilder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Each line gets a CRLF appended, so a non-empty POST response always ends with
                // "\r\n".
                resBuilder.append(line).append("\r\n");
            }
            br.close();
            result = resBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        } catch (OutOfMemoryError e) {
            code = 8100;
            result = e.getMessage();
        } finally {
            FileUtils2.close(dos);
            FileUtils2.close(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
        notifyResult(code, result);
    }

    protected void doGet() {
        HttpURLConnection connection = null;
        InputStream is = null;
        String result = null;
        int code = -1;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            code = connection.getResponseCode();
            is = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder resBuilder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Unlike doPost, GET response lines are joined with no separator.
                resBuilder.append(line);
            }
            br.close();
            result = resBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        } catch (OutOfMemoryError e) {
            code = 8100;
            result = e.getMessage();
        } finally {
            FileUtils2.close(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
        notifyResult(code, result);
    }

    private void notifyResult(int code, String result) {
        // Local copy so the null check and the call see the same listener even if the field is
        // reassigned in between.
        HttpListener listener = this.listener;
        if (listener != null) {
            listener.onResult(code, result);
        }
    }

    public interface HttpListener {

        void onResult(int code, String result);
    }
}
