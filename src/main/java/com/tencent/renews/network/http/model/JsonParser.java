package com.tencent.renews.network.http.model;

/**
 * Turns a response body into the request's result object.
 */
public interface JsonParser {
    Object parser(String json) throws Exception;
}
