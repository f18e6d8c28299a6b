/*
 * Base for an HTTP request payload that holds a media type string and typed content. Subclasses
 * turn these into an OkHttp RequestBody in createBody and may store the result in cachedBody so
 * later calls reuse one instance.
 */
package com.tencent.vas.adsdk.component.body;

import com.tencent.vas.adsdk.component.net.IHttpClient;

import okhttp3.RequestBody;

public abstract class BaseRequestBody<T> {

    public interface BodyListener {
        void onSent();
    }

    /**
     * BaseRequest的MediaType.
     */
    public static final String JSON_MEDIA_TYPE = String.format("application/json; charset=%s", "UTF-8");
    public static final String JPEG_MEDIA_TYPE = String.format("image/jpeg", "UTF-8");
    public static final String OCTET_STREAM_MEDIA_TYPE = String.format("application/octet-stream");
    /**
     * Body缓存.
     */
    public RequestBody cachedBody;
    public String mediaType;
    /**
     * Package-private, so only this package can assign it; PostRequest.setBody reads it through
     * getListener to forward the sent notification.
     */
    BodyListener listener;

    public T content;

    public BaseRequestBody(String mediaType, T content) {
        this.mediaType = mediaType;
        this.content = content;
    }

    public BodyListener getListener() {
        return listener;
    }

    public abstract RequestBody createBody() throws IHttpClient.RequestException;
}
