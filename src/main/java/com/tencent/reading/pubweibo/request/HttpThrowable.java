/*
 * Throwable that carries the details of a failed HTTP request: the request itself, its HttpCode,
 * an error message and the request's performance data. All four are set in the constructor and can
 * be replaced later through the setters. No message or cause is passed to Throwable, so
 * getMessage() returns null and the text is available only through getErrorMsg and toString.
 */
package com.tencent.reading.pubweibo.request;

import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.performance.RequestPerformance;

/**
 * http请求封装错误类
 */

public class HttpThrowable extends Throwable {
    private CancellableRequest mRequest;
    private HttpCode mHttpCode;
    private String mErrorMsg;
    private RequestPerformance mPerformance;

    /**
     * Any argument may be null; toString handles a null request with placeholder text.
     */
    public HttpThrowable(CancellableRequest request, HttpCode httpCode, String errMessage, RequestPerformance performance) {
        mRequest = request;
        mHttpCode = httpCode;
        mErrorMsg = errMessage;
        mPerformance = performance;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public HttpCode getHttpCode() {
        return mHttpCode;
    }

    public RequestPerformance getPerformance() {
        return mPerformance;
    }

    public CancellableRequest getRequest() {
        return mRequest;
    }

    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    public void setHttpCode(HttpCode httpCode) {
        mHttpCode = httpCode;
    }

    public void setRequest(CancellableRequest request) {
        mRequest = request;
    }

    public void setmPerformance(RequestPerformance performance) {
        mPerformance = performance;
    }

    @Override
    public String toString() {
        // Prints only the request URL rather than the whole request object, and leaves the
        // performance data out.
        return new StringBuilder()
                .append("HttpThrowable{")
                .append("mRequest=")
                .append(mRequest == null ? "reqeuest is null" : mRequest.url)
                .append(", mHttpCode=")
                .append(mHttpCode)
                .append(", mErrorMsg='")
                .append(mErrorMsg).append('\'')
                .append('}')
                .toString();
    }
}
