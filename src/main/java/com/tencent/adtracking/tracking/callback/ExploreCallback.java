/*
 * Receives the ad url once a view's exposure meets its thresholds.
 */
package com.tencent.adtracking.tracking.callback;

/**
 * 单个视图的曝光探测达标时，探测器回调给 ExplorerManager。
 */
public interface ExploreCallback {
    void onUrlExposed(String adurl);
}
