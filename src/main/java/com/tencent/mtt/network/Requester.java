package com.tencent.mtt.network;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * Sends an HttpCall over HttpURLConnection and answers with its NetworkResponse. The body of an
 * answer below 400 is the response's request body stream, that of an error answer its response body
 * stream (the names the callers read them under); the caller reads and closes it.
 */
public class Requester {
    private HttpURLConnection connection;

    public NetworkResponse execute(HttpCall call) throws IOException {
        long start = System.currentTimeMillis();
        call.onReady();
        call.addCookieHeader();
        HttpURLConnection conn = (HttpURLConnection) new URL(call.getRequestUrl()).openConnection();
        connection = conn;
        conn.setConnectTimeout(call.getTimeout());
        conn.setReadTimeout(call.getTimeout());
        conn.setInstanceFollowRedirects(call.getMaxRedirects() > 1);
        conn.setUseCaches(false);
        String method = call.getMethodName();
        conn.setRequestMethod(method);
        if (!call.isHeaderIgnored("Accept")) {
            conn.setRequestProperty("Accept", "*/*");
        }
        if (call.isCompressed() && !call.isHeaderIgnored("Accept-Encoding")) {
            conn.setRequestProperty("Accept-Encoding", "gzip");
        }
        for (Map.Entry<String, String> header : call.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null && !call.isHeaderIgnored(header.getKey())) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        byte[] body = call.getBody();
        if (body != null && !"GET".equals(method) && !"HEAD".equals(method)) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                out.close();
            }
        }

        int code = conn.getResponseCode();
        NetworkResponse response = new NetworkResponse();
        response.setStatusCode(code);
        response.setStatusText(conn.getResponseMessage());
        Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        response.setRawHeaders(headers);
        response.setHeaders(headers);
        response.countHeaderBytes(headers);
        response.setContentType(conn.getContentType());
        response.setContentLength(conn.getContentLength());
        response.setEncoding(conn.getContentEncoding());
        response.setServer(conn.getHeaderField("Server"));
        response.setRedirectUrl(conn.getHeaderField("Location"));

        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            in = new ByteArrayInputStream(new byte[0]);
        } else if ("gzip".equalsIgnoreCase(conn.getContentEncoding()) && !"HEAD".equals(method)
                && code != HttpURLConnection.HTTP_NO_CONTENT && code != HttpURLConnection.HTTP_NOT_MODIFIED) {
            in = new GZIPInputStream(in);
        }
        if (code >= 400) {
            response.setResponseBody(new RequestBody(in));
            response.setErrorMessage(conn.getResponseMessage());
        } else {
            response.setRequestBody(new RequestBody(in));
        }
        response.setElapsedTime(System.currentTimeMillis() - start);
        return response;
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void close() {
        disconnect();
        connection = null;
    }
}
