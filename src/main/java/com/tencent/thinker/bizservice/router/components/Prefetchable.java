package com.tencent.thinker.bizservice.router.components;

/**
 * {@link DataPageView} under the name that the pages fed by a prefetcher implement.
 */
public interface Prefetchable<T> extends DataPageView<T> {
}
