package com.tencent.renews.network.http.callback;

/**
 * A result handed back by a request or a lookup, as its callers use it: a typed callback whose
 * values come in one call (a reserve result's fields, the chosen channel, the located cities).
 */
public interface HttpCallback<T> {

    void onResult(T... args);
}
