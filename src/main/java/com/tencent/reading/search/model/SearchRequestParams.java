package com.tencent.reading.search.model;

/**
 * Provides the request parameter type.
 */
public interface SearchRequestParams {
    /**
     * Implementers return an int type, and this interface enforces no range on it.
     */
    int getRequestParamType();
}
