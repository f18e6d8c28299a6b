/*
 * Generic callback that receives any number of values of one type.
 */
package com.tencent.renews.network.http.util;

public interface HttpCallback<T> {

    void accept(T... t);
}
