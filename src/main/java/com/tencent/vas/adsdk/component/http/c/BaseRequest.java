/*
 * Shared state of GET and POST requests: target URL, method, query parameters, headers, an
 * optional listener and the timeout type that picks the engine's client. addParam and addHeader
 * return this so calls can be chained. getUrlWithParams joins the parameters onto the URL for the
 * subclasses' buildRequest. The timeout type starts as DEFAULT, which the engine maps to its
 * default client.
 */
package com.tencent.vas.adsdk.component.http.c;

import com.tencent.vas.adsdk.component.http.HttpManager2;
import com.tencent.vas.adsdk.component.http.b.Header2;
import com.tencent.vas.adsdk.component.http.b.UrlParam;
import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.net.IHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * 请求对象的公共属性的抽取
 */
public abstract class BaseRequest {
    public String url;
    public IHttpClient.Method method;
    /**
     * Kept in insertion order and joined in that order; duplicate names are allowed, and each one
     * is emitted.
     */
    public ArrayList<UrlParam> urlParams = new ArrayList<>();
    public ArrayList<Header2> headers;
    public RequestListener listener;
    public IHttpClient.TimeoutType timeoutType = IHttpClient.TimeoutType.DEFAULT;


    public BaseRequest(IHttpClient.Method method, String url) {
        this.url = url;
        this.method = method;
    }


    /**
     * The single-argument form always means GET.
     */
    public BaseRequest(String url) {
        this.url = url;
        method = IHttpClient.Method.GET;
    }


    public interface RequestListener {
        void onReady();
    }


    /**
     * The value may be any object; it is turned into text only when the URL is built.
     */
    public BaseRequest addParam(String name, Object value) {
        urlParams.add(new UrlParam(name, value));
        return this;
    }


    public BaseRequest addHeader(String name, String value) {
        // The list is created on the first call, even when the pair is then rejected; pairs with a
        // null name or value are dropped without notice.
        if (headers == null) {
            headers = new ArrayList<>();
        }
        if (name != null && value != null) {
            headers.add(new Header2(name, value));
        }
        return this;
    }
    // 返回拼接了url参数后的完整url
    protected String getUrlWithParams(String charset) {
        if (HttpManager2.debugEnabled) {
            AdLog.info("BaseRequest", "getUrlWithParams: --> mUrl: " + url +
                    ", mUrlParams: " + urlParams);
        } else {
            AdLog.info("BaseRequest", "getUrlWithParams: --> mUrl: " + url);
        }

        // With no parameters the URL is returned unchanged. Otherwise the first parameter goes
        // after "?" and each later one after "&", so base "u" with (a, 1) and (b, "x y") becomes
        // "u?a=1&b=x+y".
        if (urlParams != null && urlParams.size() >= 1) {
            StringBuilder realUrlBuilder = new StringBuilder(url);
            realUrlBuilder.append("?");
            try {
                // 拼接url的部分内容需要URLEncoder编码
                realUrlBuilder.append(urlParams.get(0).encode(charset));
                if (urlParams.size() > 1) {
                    for (int i = 1; i < urlParams.size(); i++) {
                        realUrlBuilder.append("&");
                        realUrlBuilder.append(urlParams.get(i).encode(charset));
                    }
                }

            } catch (UnsupportedEncodingException e) {
                // An unsupported charset stops the loop, and the URL built up to that point is
                // still returned.
                AdLog.verbose("BaseRequest", "getUrlWithParams: Error --> " + e.getMessage());
                e.printStackTrace();
            }

            if (HttpManager2.debugEnabled) {
                AdLog.info("BaseRequest", "getUrlWithParams: --> final mUrl: " + realUrlBuilder.toString());
            }
            return realUrlBuilder.toString();
        }

        return url;
    }


    public abstract Request buildRequest(String charset) throws IHttpClient.RequestException;
}
