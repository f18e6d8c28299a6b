/*
 * A hook that takes an IMEI string and returns the value to use in its place.
 */
package com.tencent.reading.system.injectee;

public interface ImeiInterceptor {
    String intercept(String imei);
}
