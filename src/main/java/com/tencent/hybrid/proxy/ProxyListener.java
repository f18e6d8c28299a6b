/*
 * Callbacks for a proxy's lifecycle (start, progress, finish and error), none of which carries
 * arguments.
 */
package com.tencent.hybrid.proxy;

public interface ProxyListener {
    void onStart();

    void onProgress();

    void onFinish();

    void onError();
}
