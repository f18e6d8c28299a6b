/*
 * Single-method callback for code that needs to trigger a retry.
 */
package com.tencent.reading.module.b;

public interface RetryCallback {
    void onRetry();
}
