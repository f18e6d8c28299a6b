/*
 * Network engine for image fetches that hands the response body back as an open stream.
 * getFetchResult runs the inherited execute flow and packages contentStream and response. The
 * overridden hooks set ten-second timeouts and add a Range header for resumed downloads. They also
 * wrap the body stream with its declared length in a ContentStream, and turn HTTP 416 or a
 * negative X-ErrNo header into error codes. closeResponseStream does nothing, so the stream in
 * FetchResult stays open for the caller.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.model.ContentStream;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.network.HttpUrlGetEngine;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.StringUtils2;

/**
 * Fresco 图片请求所用的网络引擎.
 */
public class FrescoFetchEngine extends HttpUrlGetEngine {
    /**
     * The byte offset to resume from. Values of 0 or below send no Range header.
     */
    private int rangeStart;
    private ContentStream contentStream;
    private boolean rangeEnabled = true;

    public FrescoFetchEngine(HttpRequest2 request) {
        super(request);
    }

    @Override
    public void setElapsedMillis(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setRangeEnabled(boolean rangeEnabled) {
        this.rangeEnabled = rangeEnabled;
    }

    @Override
    protected void prepareConnection() throws Exception {
        super.prepareConnection();
        // These are set after super so they replace any timeouts the parent configured: 10000 ms
        // for both connect and read.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
    }

    @Override
    protected void initRequest() {
        // super is not called, so only the log tag is set here.
        logTag = "HttpFrescoEngine";
    }

    @Override
    protected void setRequestHeaders(boolean hasRawParams) {
        super.setRequestHeaders(hasRawParams);
        if (rangeEnabled) {
            // Example: rangeStart 2048 sends "Range: bytes=2048-", asking for every byte from
            // offset 2048 to the end.
            if (rangeStart > 0) {
                connection.addRequestProperty("Range", "bytes=" + rangeStart + "-");
            }
        }
    }

    /**
     * Pairs the body stream with the response object so callers get both from one call.
     */
    public static class FetchResult {
        public ContentStream stream;
        public HttpResponse2 response;

        public FetchResult(ContentStream stream, HttpResponse2 response) {
            this.stream = stream;
            this.response = response;
        }
    }

    /**
     * 执行网络请求.
     * @return 包含网络返回结果
     */
    public FetchResult getFetchResult() {
        super.execute();
        // contentStream is filled by readResponseBody; on a fresh engine it is null until that
        // step runs.
        return new FetchResult(contentStream, response);
    }

    @Override
    protected void readResponseBody() throws Exception {
        responseStream = connection.getInputStream();
        if (NetworkSettings.loggingEnabled) {
            LogUtils2.debug("NetworkFetchProducer", " Download Image : " + getUrl()
                    + "  connection size= " + connection.getContentLength());
        }
        // When a debug connection is attached, its stream replaces the real input stream.
        if (null != debugConnection) {
            responseStream = debugConnection.getDebugStream();
        }
        contentStream = new ContentStream(responseStream, connection.getContentLength());
        // At this point elapsedMillis holds a wall-clock timestamp taken when the body stream
        // became available, not a duration.
        elapsedMillis = System.currentTimeMillis();
    }

    @Override
    protected void parseResponseHeader() throws Exception {
        super.parseResponseHeader();
        // 特殊响应码
        if (responseCode == 416) {
            LogUtils2.info("imagelib", "HttpFrescoEngine parseHeader responseCode:" + responseCode
                    + " url:"
                    + request.getUrl());
            LogUtils2.info("imagelib", " HttpFrescoEngine parseHeader curSize:" + rangeStart
                    + " dataLength:"
                    + connection.getContentLength());
            resultCode = HttpCode.ERROR_SERVICE_ACCESS;
            response.setCode(resultCode);
        }
        // X-ErrNo 非负为正常响应码, 负数为非正常响应码
        if ((request instanceof ImageRequest)
                && ((ImageRequest) request).isEnabled()) {
            HttpCode tmpCode = HttpCode.ERROR_NOT_FOUND;
            // A missing header becomes "" and counts as normal. Only a value starting with '-'
            // (such as "-1") marks the response as ERROR_NOT_FOUND.
            String errString = StringUtils2.nullToEmpty(connection.getHeaderField("X-ErrNo"));
            if (errString.startsWith("-")) {
                resultCode = tmpCode;
                response.setCode(resultCode);
            }
        }
    }

    @Override
    public void handleException(Throwable e) {
        super.handleException(e);
    }

    @Override
    protected void closeResponseStream() {
        // 流交给调用方读取，此处不关闭
    }
}
