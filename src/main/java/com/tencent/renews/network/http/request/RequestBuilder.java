/*
 * Turns a URL and parameter maps into a RequestData without sending anything, reusing
 * FormRequest's parameter handling. Both get and post set the URL and method, add the caller's
 * headers and URL params, the common time params and two default headers, and then run
 * prepareRequest. get returns the URL with the header and URL-param maps, after adding the common
 * params to the URL params. post merges every map into one form body and encodes it as UTF-8
 * bytes.
 */
package com.tencent.renews.network.http.request;

import android.text.TextUtils;

import com.tencent.renews.network.http.common.CommonParams;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder extends FormRequest {
    private void addDefaultHeaders() {
        addHeadParams("Referer", "https://api.example/app/android/");
        addHeadParams("Accept-Encoding", "identity");
    }

    public RequestData get(String url, Map<String, String> urlParams) {
        return get(url, urlParams, null);
    }

    public RequestData get(String url, Map<String, String> urlParams, Map<String, String> headParams) {
        RequestData requestData = new RequestData();

        // A null or empty URL returns a RequestData whose fields are all null.
        if (TextUtils.isEmpty(url)) {
            return requestData;
        }

        setUrl(url);
        sort = "GET";

        if (headParams != null) {
            addHeadParams(headParams);
        }
        if (urlParams != null) {
            addUrlParams(urlParams);
        }
        addCommonTimeParams(this.urlParams);
        addDefaultHeaders();

        prepareRequest();

        // Added after prepareRequest, so a common param replaces a URL param of the same name.
        this.urlParams.putAll(CommonParams.getInstance().params);

        // The RequestData holds this builder's own map objects, not copies.
        return new RequestData(url, this.headParams, this.urlParams);
    }

    public RequestData post(String url, Map<String, String> urlParams) {
        return post(url, urlParams, null);
    }

    public RequestData post(String url, Map<String, String> urlParams, Map<String, String> headParams) {
        RequestData requestData = new RequestData();

        if (TextUtils.isEmpty(url)) {
            return requestData;
        }

        setUrl(url);
        sort = "POST";

        if (headParams != null) {
            addHeadParams(headParams);
        }
        if (urlParams != null) {
            addUrlParams(urlParams);
        }

        addCommonTimeParams(this.urlParams);
        addDefaultHeaders();

        prepareRequest();

        // On duplicate keys, the later putAll wins. The order is headers, body params, common
        // params, then URL params, so a key in both headers and URL params takes the URL value.
        Map<String, String> bodyParams = new HashMap<>();
        if (this.headParams != null && this.headParams.size() > 0) {
            bodyParams.putAll(this.headParams);
        }
        if (this.bodyParams != null && this.bodyParams.size() > 0) {
            bodyParams.putAll(this.bodyParams);
        }
        Map<String, String> commonParams = CommonParams.getInstance().params;
        if (commonParams != null && commonParams.size() > 0) {
            bodyParams.putAll(commonParams);
        }

        if (this.urlParams != null && this.urlParams.size() > 0) {
            bodyParams.putAll(this.urlParams);
        }

        String body = map2KeyValueString(bodyParams, true);

        byte[] binaryData = null;
        StringBuilder stringBuffer = new StringBuilder(1024);
        stringBuffer.append(body);

        try {
            // If encoding fails, the error is printed and body stays null.
            binaryData = stringBuffer.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new RequestData(url, binaryData, bodyParams);
    }

    /**
     * A GET result fills headers and queryParams, and a POST result fills body and bodyParams; the
     * other pair stays null.
     */
    public static class RequestData {
        public String url;
        public Map<String, String> headers;
        public Map<String, String> queryParams;
        public byte[] body;
        public Map<String, String> bodyParams;

        public RequestData() {
        }

        public RequestData(String url, Map<String, String> headers, Map<String, String> queryParams) {
            this.url = url;
            this.headers = headers;
            this.queryParams = queryParams;
        }

        public RequestData(String url, byte[] body, Map<String, String> bodyParams) {
            this.url = url;
            this.body = body;
            this.bodyParams = bodyParams;
        }
    }
}
