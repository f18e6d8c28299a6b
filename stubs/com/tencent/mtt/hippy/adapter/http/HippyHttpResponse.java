package com.tencent.mtt.hippy.adapter.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hippy engine's HTTP response (the engine is not served): what goes back to a
 * page's fetch.
 */
public class HippyHttpResponse {
    private Integer mStatusCode;
    private String mResponseMessage;
    private Map<String, List<String>> mRspHeaderMap;
    private InputStream mInputStream;
    private InputStream mErrorStream;

    public Integer getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Integer statusCode) {
        mStatusCode = statusCode;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

    public Map<String, List<String>> getRspHeaderMaps() {
        return mRspHeaderMap;
    }

    public void setRspHeaderMap(Map<String, List<String>> rspHeaderMap) {
        mRspHeaderMap = rspHeaderMap;
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public void setInputStream(InputStream inputStream) {
        mInputStream = inputStream;
    }

    public InputStream getErrorStream() {
        return mErrorStream;
    }

    public void setErrorStream(InputStream errorStream) {
        mErrorStream = errorStream;
    }
}
