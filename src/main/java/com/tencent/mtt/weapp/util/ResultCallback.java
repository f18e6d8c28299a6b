/*
 * Completion callback: onComplete on success, onError with a message on failure.
 */
package com.tencent.mtt.weapp.util;

public interface ResultCallback {
    public void onComplete();
    public void onError(String err);
}
