/*
 * POST body of raw bytes sent with the application/octet-stream media type. buildBody creates the
 * wrapped body on its first call and returns that cached object afterward.
 */
package com.tencent.vas.adsdk.component.http.b;

import okhttp3.MediaType;

public class BytesBody extends RequestBody<byte[]> {
    public BytesBody(byte[] content) {
        super(OCTET_STREAM_TYPE, content);
    }


    @Override
    public com.tencent.vas.adsdk.component.http.b.RequestBody buildBody() {
        if (requestBody != null) return requestBody;
        requestBody = com.tencent.vas.adsdk.component.http.b.RequestBody.create(MediaType.ʻ(mediaType), content);
        return requestBody;
    }
}
