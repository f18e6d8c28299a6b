package com.tencent.reading.pubweibo.request;

import com.tencent.renews.network.http.request.SignedRequest;

/**
 * Turns the data of a finished request into the value that RxHttpCallback emits; a null value is a
 * parse failure there. A publish request answers with the new comment, and its caller reads the
 * reply id out of it.
 */
public abstract class PublishRequest {

    public Object parse(SignedRequest request, Object data) {
        return parseReplyId(request, data);
    }

    public abstract String parseReplyId(SignedRequest request, Object data);
}
