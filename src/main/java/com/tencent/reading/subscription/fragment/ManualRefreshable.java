package com.tencent.reading.subscription.fragment;

/**
 * 可手动刷新的Fragment接口
 */
public interface ManualRefreshable {

    /**
     * 手动刷新当前的Fragment
     *
     * @param source tab的key
     */
    void onManualRefresh(String source);
}
