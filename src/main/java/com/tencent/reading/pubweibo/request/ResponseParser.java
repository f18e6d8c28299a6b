/*
 * Converts a request's raw response data into a typed result; EmitterHttpCallback treats a null
 * result as a parse failure.
 */
package com.tencent.reading.pubweibo.request;

import com.tencent.renews.network.http.request.HttpRequest3;

public interface ResponseParser {

    <T> T parse(HttpRequest3 request, Object data);

}
