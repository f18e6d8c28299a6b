package com.tencent.renews.proxy;

/**
 * The module type that proxies fall back to; the same contract as {@link ActivityHelper}.
 */
public interface ProxyModule<T, R> extends ActivityHelper<T, R> {
}
