package com.tencent.reading.pubweibo.request;

import com.tencent.renews.network.http.request.SignedRequest;

/**
 * RxHttpCallback's parser when none is given: the request's own parser already made the data, so
 * it is emitted as it is.
 */
public class DefaultResponseParser extends PublishRequest {

    @Override
    public Object parse(SignedRequest request, Object data) {
        return data;
    }

    /**
     * A plain response carries no reply id.
     */
    @Override
    public String parseReplyId(SignedRequest request, Object data) {
        return null;
    }
}
