/*
 * Wraps a byte array as an application/octet-stream body; the OkHttp RequestBody is built on the
 * first createBody call and the cached instance is returned afterwards.
 */
package com.tencent.vas.adsdk.component.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BytesRequestBody extends BaseRequestBody<byte[]> {

    public BytesRequestBody(byte[] content) {
        super(OCTET_STREAM_MEDIA_TYPE, content);
    }

    @Override
    public RequestBody createBody() {
        if (cachedBody != null) {
            return cachedBody;
        }
        cachedBody = RequestBody.create(MediaType.parse(mediaType), content);
        return cachedBody;
    }
}
