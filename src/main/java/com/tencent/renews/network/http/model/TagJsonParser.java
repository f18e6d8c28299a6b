package com.tencent.renews.network.http.model;

/**
 * Turns a response body into a result object chosen by the request's tag.
 */
public interface TagJsonParser {
    Object parse(String json, Object tag) throws Exception;
}
