/*
 * Base for an outgoing HTTP request. It collects the URL, method, timeout type, query parameters
 * and headers through chaining setters, and subclasses build an OkHttp Request in createRequest,
 * starting from getUrlWithParams. The optional listener can only be set from within this package;
 * PostRequest wires it to its body's listener.
 */
package com.tencent.vas.adsdk.component.request2;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.body.HttpHeader;
import com.tencent.vas.adsdk.component.body.UrlParam;
import com.tencent.vas.adsdk.component.net.IHttpClient;
import com.tencent.vas.adsdk.component.request.HttpManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

public abstract class BaseRequest {

    public interface RequestListener2 {
        void onSent();
    }

    public String url;
    public IHttpClient.Method method;
    public IHttpClient.TimeoutType timeoutType = IHttpClient.TimeoutType.DEFAULT;

    /**
     * url参数.
     */
    public ArrayList<UrlParam> params = new ArrayList<>();
    /**
     * Created lazily by addHeader, so code that iterates it must check for null first.
     */
    public ArrayList<HttpHeader> headers = null;
    /**
     * 监听.
     */

    private RequestListener2 listener;

    public BaseRequest(IHttpClient.Method method, String urlWithParams) {
        this.url = urlWithParams;
        this.method = method;
    }

    /**
     * A request built with only a URL defaults to GET.
     */
    public BaseRequest(String url) {
        this.url = url;
        this.method = IHttpClient.Method.GET;
    }

    /**
     * Duplicate names are kept in insertion order and all emitted. The value is not checked here,
     * so a null value fails only later, inside encode.
     */
    public BaseRequest addParam(String name, Object value) {
        this.params.add(new UrlParam(name, value));

        return this;
    }


    public BaseRequest addHeader(String name, String value) {
        if (this.headers == null) {
            this.headers = new ArrayList<>();
        }
        // A pair with a null name or value is skipped, although the list has already been created.
        if (name != null && value != null) {
            this.headers.add(new HttpHeader(name, value));
        }
        return this;
    }


    void setListener(RequestListener2 listener) {
        this.listener = listener;
    }

    public RequestListener2 getListener() {
        return listener;
    }

    /**
     * 使用[mUrl, mUrlParams]构建带url参数的url
     *
     * @param charset 字符串编码
     * @return 返回可用于 {@link Request#url} 的 {@link String}
     */
    protected String getUrlWithParams(String charset) {
        // Parameter contents reach the log only in debug mode.
        if (HttpManager.DEBUG_ENABLED) {
            AdLog.info("BaseRequest", "getUrlWithParams: --> mUrl: " + url
                    + ", mUrlParams: " + this.params);
        } else {
            AdLog.info("BaseRequest", "getUrlWithParams: --> mUrl: " + url);
        }

        if (this.params != null && this.params.size() >= 1) {
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("?");

            try {
                urlBuilder.append(this.params.get(0).encode(charset));
                if (params.size() > 1) {
                    // 再开始处理后面的参数
                    for (int i = 1; i < this.params.size(); i++) {
                        urlBuilder.append("&");
                        urlBuilder.append(this.params.get(i).encode(charset));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // On an unsupported charset the partly built URL is still returned, for example
                // ending in "?" when the first parameter fails.
                AdLog.warn("BaseRequest", "getUrlWithParams: Error --> " + e.getMessage());
                e.printStackTrace();
            }
            if (HttpManager.DEBUG_ENABLED) {
                AdLog.info("BaseRequest", "getUrlWithParams: --> final mUrl: " + urlBuilder.toString());
            }
            return urlBuilder.toString();
        }

        // With no parameters the URL is returned unchanged, without a trailing "?".
        return url;
    }

    public abstract Request createRequest(String charset) throws IHttpClient.RequestException;
}
