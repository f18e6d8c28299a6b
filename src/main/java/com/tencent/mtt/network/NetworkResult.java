/*
 * A plain holder for a request outcome: message, error and status codes, content type, headers and
 * an optional map of extras. Codes that were never set read as 0, and objects that were never set
 * read as null.
 */
package com.tencent.mtt.network;

import java.util.List;
import java.util.Map;

public class NetworkResult {
    private String message;
    private int errorCode;
    private String contentType;

    private Map<String, Object> extras = null;
    private int statusCode;
    private Map<String, List<String>> headers;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getContentType() {
        return contentType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns null both when no extras map was set and when the key is absent, so the two cases
     * cannot be told apart here.
     */
    public Object getExtra(String key) {
        if (extras != null) {
            return extras.get(key);
        }
        return null;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * Keeps the caller's map itself, so later changes to it show through getExtra.
     */
    public void setExtras(Map<String, Object> params) {
        this.extras = params;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
