package com.tencent.odk.client.utils;

/**
 * Told how an HTTP report ended: the status code (-1 when none came back), the response body, and
 * the error if the exchange failed.
 */
public interface ResultCallback {
    void onResult(int responseCode, String responseInfo, Throwable throwable);
}
