/*
 * POST request that adds an optional RequestBody to the URL and headers handled by BaseRequest,
 * and links the body's listener to the request's listener.
 */
package com.tencent.vas.adsdk.component.http.c;

import com.tencent.vas.adsdk.component.http.HttpManager2;
import com.tencent.vas.adsdk.component.http.b.Header2;
import com.tencent.vas.adsdk.component.http.b.RequestBody;
import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.net.IHttpClient;

import okhttp3.Request;

/**
 * Post 请求对象
 */
public class PostRequest extends BaseRequest {

    public RequestBody body;


    public PostRequest(String url) {
        super(IHttpClient.Method.POST, url);
    }


    public PostRequest setBody(RequestBody body) {
        this.body = body;
        // 将body的回调转接到请求的回调上
        if (body != null && body.listener != null) {
            listener = new RequestListener() {
                @Override
                public void onReady() {
                    body.listener.onBodyReady();
                }
            };
        }
        return this;
    }


    @Override
    public PostRequest addHeader(String name, String value) {
        return (PostRequest) super.addHeader(name, value);
    }


    @Override
    public Request buildRequest(String charset) throws IHttpClient.RequestException {
        String url = getUrlWithParams(charset);
        Request.Builder builder = new Request.Builder().ʻ(url);
        if (headers != null) {
            for(Header2 header : headers) {
                builder = builder.ʼ(header.name, header.value);
                AdLog.info("BasePostRequest", "getRequest: --> addHeader: " + (HttpManager2.debugEnabled
                        ? header.toString() : header.name));
            }
        }

        // A null body sends no body. BytesBody and StringBody cache their result, so for them the
        // two buildBody calls yield the same object.
        if (body != null && body.buildBody() != null) {
            builder = builder.ʻ(body.buildBody());
            AdLog.info("BasePostRequest", "getRequest: --> addBody");
        }
        return builder.ʻ_2();
    }
}
