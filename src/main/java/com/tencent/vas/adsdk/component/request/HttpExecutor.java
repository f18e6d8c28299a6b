/*
 * The contract for sending requests: init supplies the RequestConfig, and then each execute
 * overload delivers a GET or POST request's outcome to its callback.
 */
package com.tencent.vas.adsdk.component.request;

import com.tencent.vas.adsdk.component.callback.ResponseCallback;
import com.tencent.vas.adsdk.component.request2.GetRequest;
import com.tencent.vas.adsdk.component.request2.PostRequest;

interface HttpExecutor {
    void init(RequestConfig config);

    void execute(GetRequest request, ResponseCallback callback);

    void execute(PostRequest request, ResponseCallback callback);
}
