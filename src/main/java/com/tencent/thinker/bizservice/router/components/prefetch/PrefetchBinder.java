/*
 * Contract for tying a prefetcher and route builder to a page's lifecycle.
 */
package com.tencent.thinker.bizservice.router.components.prefetch;

import android.content.Context;

import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

public interface PrefetchBinder {
    <T> void bind(Context context, RouteBuilder builder, Prefetcher<T> prefetcher);
}
