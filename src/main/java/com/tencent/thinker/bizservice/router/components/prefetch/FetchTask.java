package com.tencent.thinker.bizservice.router.components.prefetch;

import android.content.Context;

import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * Connects a prefetcher to the page that the route opens, once that page exists.
 */
public interface FetchTask {

    <T> void attach(Context context, RouteBuilder routeBuilder, Prefetcher<T> prefetcher);
}
