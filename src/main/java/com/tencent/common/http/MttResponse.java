package com.tencent.common.http;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What Requester.execute read: status, message, headers and the body streams. The flow is the
 * number of body bytes the caller says it used.
 */
public class MttResponse {
    private Integer statusCode = Integer.valueOf(-1);
    private String responseMessage;
    private Map<String, List<String>> rspHeaderMaps = Collections.emptyMap();
    private MttInputStream inputStream;
    private InputStream errorStream;
    private long flow;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Map<String, List<String>> getRspHeaderMaps() {
        return rspHeaderMaps;
    }

    public void setRspHeaderMaps(Map<String, List<String>> rspHeaderMaps) {
        this.rspHeaderMaps = rspHeaderMaps == null ? Collections.<String, List<String>>emptyMap() : rspHeaderMaps;
    }

    /**
     * The first value of the header, matched without regard to case; null when absent.
     */
    public String getHeader(String name) {
        for (Map.Entry<String, List<String>> e : rspHeaderMaps.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && e.getValue() != null
                    && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The server's "QQ-S-ZIP" header: how the body is compressed. */
    public String getQSZip() {
        return getHeader("QQ-S-ZIP");
    }

    /** The server's "QQ-S-Encrypt" header: how the body is encrypted. */
    public String getQEncrypt() {
        return getHeader("QQ-S-Encrypt");
    }

    public MttInputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(MttInputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getErrorStream() {
        return errorStream;
    }

    public void setErrorStream(InputStream errorStream) {
        this.errorStream = errorStream;
    }

    public void setFlow(long flow) {
        this.flow = flow;
    }
}
