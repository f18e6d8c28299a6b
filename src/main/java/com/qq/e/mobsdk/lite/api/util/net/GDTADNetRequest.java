/*
 * Holds one HTTP request's URL, method, headers, query parameters, body and timeouts, and routes
 * the result to an optional CallBack. Callers add headers and parameters through addHeader and
 * addParam before passing the request to GDTADNetClient. The client reads them back through
 * read-only views to build the URL and the outgoing request.
 */
package com.qq.e.mobsdk.lite.api.util.net;

import com.qq.e.mobsdk.lite.api.util.GDTLogger;
import com.qq.e.mobsdk.lite.api.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public class GDTADNetRequest {

    public enum Method {
        GET, POST
    }

    public interface CallBack {

        void onError(Exception e);

        void onResponse(GDTADNetRequest req, GDTADNetResponse resp);

    }

    /**
     * Mutable backing maps written by addHeader and addParam; headers and paras are unmodifiable
     * views of these maps, handed out by the getters.
     */
    private Map<String, String> _headers;
    private Map<String, String> _paras;
    private Map<String, String> headers;
    private Map<String, String> paras;

    private Method method;
    private String url;
    private CallBack cb;
    private byte[] postData;

    public void addHeader(String key, String value) {
        // Pairs that StringUtil.isEmpty rejects are dropped silently rather than stored.
        if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {// key和value不能为null
            return;
        } else {
            this._headers.put(key, value);
        }
    }

    public void addParam(String key, String value) {
        // Unlike addHeader, no check is made here, and a repeated key replaces the earlier value.
        this._paras.put(key, value);
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public GDTADNetRequest.Method getMethod() {
        return method;
    }

    public Map<String, String> getParas() {
        return paras;
    }

    public byte[] getPostData() {
        return postData;
    }

    public int getSocketTimeOut() {
        return socketTimeOut;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlWithParas() {
        if (getParas().isEmpty()) {
            return getUrl();
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : getParas().entrySet()) {
                sb.append(e.getKey()).append("=").append(e.getValue()).append("&");
            }
            String ret = getUrl();
            // With no URL, only the query string is returned.
            if (ret == null) {
                return sb.substring(0, sb.length() - 1);
            }
            if (ret.contains("?")) {
                return ret + "&" + sb.substring(0, sb.length() - 1);
            } else {
                return ret + "?" + sb.substring(0, sb.length() - 1);
            }
        }
    }

    public void onError(Exception e) {
        if (cb != null) {
            cb.onError(e);
        } else {
            // Without a callback, the error is only logged.
            GDTLogger.e("Exception for plain Request to url:" + this.getUrlWithParas(), e);
        }
    }

    public void onResponse(HttpResponse resp) {
        if (cb != null) {
            cb.onResponse(this, new GDTADNetResponse(resp, this));
        }
    }

    /**
     * @param method: 请求的方法
     * @param url:    请求的URL
     * @param data:   POST方法的参数
     * @param cb:     回调接口
     */
    public GDTADNetRequest(String url, Method method, byte[] data, CallBack cb) {
        this.headers = Collections.unmodifiableMap(_headers = new HashMap<String, String>());
        this.paras = Collections.unmodifiableMap(_paras = new HashMap<String, String>());
        this.url = url;
        this.method = method;
        if (data == null) {
            this.postData = null;
        } else {
            // Copying keeps later changes by the caller out of the body that is sent.
            this.postData = data.clone();
        }
        this.cb = cb;
    }

    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    public void setSocketTimeOut(int socketTimeOut) {
        this.socketTimeOut = socketTimeOut;
    }

    /**
     * Both are zero by default, which leaves the client's own timeouts in force.
     */
    private int connectionTimeOut;
    private int socketTimeOut;

}
