/*
 * Base for POST bodies, pairing a media type string with typed content. BytesBody and StringBody
 * implement buildBody and keep its result in requestBody, so repeated calls return the same
 * object.
 */
package com.tencent.vas.adsdk.component.http.b;

import com.tencent.vas.adsdk.component.net.IHttpClient;

/**
 * 用来构造Post请求的body部分
 */
public abstract class RequestBody<T> {
    /**
     * Resolves to "application/json; charset=UTF-8".
     */
    public static final String JSON_TYPE = String.format("application/json; charset=%s", "UTF-8");
    public static final String IMAGE_TYPE = String.format("image/jpeg", "UTF-8");
    public static final String OCTET_STREAM_TYPE = String.format("application/octet-stream");
    public String mediaType;
    public T content;
    /**
     * If set before PostRequest.setBody, its onBodyReady is reached through the request's onReady.
     */
    public BodyListener listener;
    public com.tencent.vas.adsdk.component.http.b.RequestBody requestBody;


    public RequestBody(String mediaType, T content) {
        this.mediaType = mediaType;
        this.content = content;
    }


    public interface BodyListener {
        void onBodyReady();
    }


    public abstract com.tencent.vas.adsdk.component.http.b.RequestBody buildBody() throws IHttpClient.RequestException;
}
