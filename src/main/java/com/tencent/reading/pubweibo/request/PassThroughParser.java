/*
 * ResponseParser that hands back the received data object, cast unchecked to the caller's type.
 */
package com.tencent.reading.pubweibo.request;

import com.tencent.renews.network.http.request.HttpRequest3;

public class PassThroughParser implements ResponseParser {

    @Override
    public <T> T parse(HttpRequest3 request, Object data) {
        return (T) data;
    }
}
