package com.tencent.renews.network.http.model;

/**
 * A {@link ResponseParser} that gives an Object, under the name most requests use.
 */
public interface JsonParser extends ResponseParser<Object> {
}
