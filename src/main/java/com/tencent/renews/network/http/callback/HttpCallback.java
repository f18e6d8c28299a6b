package com.tencent.renews.network.http.callback;

import com.tencent.renews.network.http.request.HttpRecvListener;

/**
 * The listener of a SignedRequest under the name its callers import; it is an HttpRecvListener,
 * so ThreadPoolHelper.startHttpTask and HttpManager.execute answer it.
 */
public interface HttpCallback extends HttpRecvListener {
}
