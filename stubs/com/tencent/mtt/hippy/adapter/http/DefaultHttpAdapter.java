package com.tencent.mtt.hippy.adapter.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Hippy engine's default HTTP adapter (the engine is not served): sends the
 * request with HttpURLConnection on a worker thread and hands the connection's answer, or the
 * failure, to the callback.
 */
public class DefaultHttpAdapter implements HippyHttpAdapter {
    private ExecutorService mExecutor;

    @Override
    public void sendRequest(final HippyHttpRequest request, final HttpTaskCallback callback) {
        executor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setRequestMethod(request.getMethod() != null ? request.getMethod() : "GET");
                    connection.setConnectTimeout(request.getConnectTimeout());
                    connection.setReadTimeout(request.getReadTimeout());
                    connection.setUseCaches(request.isUseCaches());
                    connection.setInstanceFollowRedirects(request.isInstanceFollowRedirects());
                    for (Map.Entry<String, Object> header : request.getHeaders().entrySet()) {
                        Object value = header.getValue();
                        if (value instanceof String) {
                            connection.addRequestProperty(header.getKey(), (String) value);
                        } else if (value instanceof List) {
                            for (Object item : (List<?>) value) {
                                connection.addRequestProperty(header.getKey(), String.valueOf(item));
                            }
                        }
                    }
                    if (request.getBody() != null && !request.getBody().isEmpty()) {
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(request.getBody().getBytes("UTF-8"));
                        out.close();
                    }
                    HippyHttpResponse response = new HippyHttpResponse();
                    response.setStatusCode(connection.getResponseCode());
                    response.setResponseMessage(connection.getResponseMessage());
                    response.setRspHeaderMap(connection.getHeaderFields());
                    if (connection.getResponseCode() < 400) {
                        response.setInputStream(connection.getInputStream());
                    } else {
                        response.setErrorStream(connection.getErrorStream());
                    }
                    if (callback != null) {
                        callback.onTaskSuccess(request, response);
                    }
                } catch (Throwable error) {
                    if (callback != null) {
                        callback.onTaskFailed(request, error);
                    }
                }
            }
        });
    }

    private synchronized ExecutorService executor() {
        if (mExecutor == null) {
            mExecutor = Executors.newCachedThreadPool();
        }
        return mExecutor;
    }

    @Override
    public synchronized void destroyIfNeed() {
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }
}
