/*
 * Receives a url once its exposure meets the monitoring thresholds.
 */
package com.tencent.adtracking.tracking.listener;

/**
 * 曝光监测的结果回调：url 的曝光达标后，ExposureTracker 通知注册了该视图的监听。
 */
public interface ExposeListener {
    void onUrlExposed(String url);
}
