package com.tencent.mtt.hippy.adapter.http;

/**
 * Stand-in for the Hippy engine's HTTP adapter contract (the engine is not served): how the engine
 * has a page's fetch sent, and how the answer comes back.
 */
public interface HippyHttpAdapter {
    interface HttpTaskCallback {
        void onTaskSuccess(HippyHttpRequest request, HippyHttpResponse response) throws Exception;

        void onTaskFailed(HippyHttpRequest request, Throwable error);
    }

    void sendRequest(HippyHttpRequest request, HttpTaskCallback callback);

    void destroyIfNeed();
}
