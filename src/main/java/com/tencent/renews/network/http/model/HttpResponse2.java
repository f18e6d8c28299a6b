/*
 * Carries a response's raw body, charset name, status code and performance metrics, and decodes
 * the body to text when asked.
 */
package com.tencent.renews.network.http.model;

import java.io.UnsupportedEncodingException;

/**
 * 网络请求响应内容
 */
public class HttpResponse2 {

    public byte[]  body;
    public String  charset = "";
    public HttpCode code;
    public com.tencent.renews.network.performance.PerformanceRecord metrics;

    /**
     * A null or empty charset decodes with the platform default, and an unsupported charset name
     * is printed and yields an empty string instead of throwing.
     */
    public String  getText() {
        String result;
        if(charset == null || "".equals(charset)) {
            // A null body is replaced through getBody's substitution.
            result = new String(getBody());
        } else {
            try {
                result = new String(getBody(), charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * Replaces a null body with an empty array on first call, so later direct reads of the body
     * field also see a non-null value.
     */
    public byte[] getBody() {
        if (this.body == null) {
            this.body = new byte[0];
        }
        return body;
    }
}
