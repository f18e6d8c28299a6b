/*
 * Runs a GET through HttpUrlGetEngine for the wrapped request and hands back the open response
 * body instead of reading it. isBgpFlagSet executes the engine; during that run readResponseBody
 * captures the stream and parseResponseHeader may rewrite the response code. It then pairs the
 * stream with the response. With resumeOffset above zero, a Range header asks only for the rest of
 * the file.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.http.model.ContentStream;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.HttpResponse2;
import com.tencent.renews.network.http.network.HttpUrlGetEngine;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.renews.network.utils.StringUtils2;

public class ResumableImageRequest extends HttpUrlGetEngine {
    public boolean resumeEnabled = true;
    /**
     * 续传的起始点
     */
    public int resumeOffset;
    private ContentStream responseStream;

    public ResumableImageRequest(CancellableRequest request) {
        super(request);
    }

    /**
     * Pairs the unread body stream with the parsed response; the stream stays null if no body was
     * read.
     */
    public static class StreamResult {
        public ContentStream stream;
        public HttpResponse2 info;

        public StreamResult(ContentStream stream, HttpResponse2 info) {
            this.stream = stream;
            this.info = info;
        }
    }

    /**
     * Blocks for the whole execute call; the returned stream is left open, so closing it falls to
     * whoever reads it.
     */
    public ResumableImageRequest.StreamResult isBgpFlagSet() {
        super.execute();
        return new ResumableImageRequest.StreamResult(responseStream, response);
    }

    @Override
    protected void prepareConnection() throws Exception {
        super.prepareConnection();
        // Both timeouts are 10 seconds and are set after the engine's own setup, so they take
        // precedence.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
    }

    @Override
    protected void closeInputStream() {
        //不能关闭，因为接下来需要使用response
    }

    @Override
    public void setLastReadTime(long time) {
        lastReadTime = time;
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);
    }

    @Override
    protected void setRequestHeaders(boolean allowCache) {
        super.setRequestHeaders(allowCache);
        if (resumeEnabled && resumeOffset > 0) {
            // For example, an offset of 2048 sends bytes=2048-, asking for everything from byte
            // 2048 to the end.
            connection.addRequestProperty("Range", "bytes=" + resumeOffset + "-");
        }
    }

    @Override
    protected void initEngine() {
        logTag = "HttpFrescoEngine";
    }

    @Override
    protected void readResponseBody() throws Exception {
        inputStream = connection.getInputStream();
        if (NetworkSettings.debuggable) {
            LogUtils2.logWarn("NetworkFetchProducer", " Download Image : " + getUrl() + "  connection size= "
                    + connection.getContentLength());
        }
        // When a debug connection is attached, its stream replaces the real one.
        if (debugConnection != null) {
            inputStream = debugConnection.getInputStream();
        }

        // The length comes from the response header and is -1 when the server gave none.
        responseStream = new ContentStream(inputStream, connection.getContentLength());
        lastReadTime = System.currentTimeMillis();
    }

    @Override
    protected void parseResponseHeader() throws Exception {
        super.parseResponseHeader();
        // 416 means the requested range lies beyond the resource, for example when resumeOffset is
        // already at or past its size; it is mapped to a service access error.
        if (responseCode == 416) {
            LogUtils2.logError("imagelib",
                    "HttpFrescoEngine parseHeader responseCode:" + responseCode + " " + "url:" + request.url);
            LogUtils2.logError("imagelib", " HttpFrescoEngine parseHeader curSize:" + resumeOffset + " dataLength:"
                    + connection.getContentLength());
            lastHttpCode = HttpCode.ERROR_SERVICE_ACCESS;
            response.code = lastHttpCode;
        }

        // X-ErrNo 以 "-" 开头时视为资源不存在
        CancellableRequest cRequest = request;
        if (cRequest instanceof ImageRequest) {
            ImageRequest ir = (ImageRequest) cRequest;
            if (ir.errNoCheckEnabled) {
                // A missing header reads as empty and so never matches.
                boolean failedwith480 = StringUtils2.nullToEmpty(connection.getHeaderField("X-ErrNo")).startsWith("-");
                if (failedwith480) {
                    lastHttpCode = HttpCode.ERROR_NOT_FOUND;
                    response.code = lastHttpCode;
                }
            }
        }
    }
}
