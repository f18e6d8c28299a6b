/*
 * Single-method callback that hands one string result back to its caller.
 */
package com.tencent.reading.module.webdetails.jscallback;

public interface ResultCallback {
    void onResult(String result);
}
