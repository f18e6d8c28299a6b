/*
 * Wraps a string as a UTF-8 JSON body; the OkHttp RequestBody is built on the first createBody
 * call and reused from the cache afterwards.
 */
package com.tencent.vas.adsdk.component.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StringRequestBody extends BaseRequestBody<String> {

    public StringRequestBody(String content) {
        super(JSON_MEDIA_TYPE, content);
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
