package com.tencent.reading.rapidview.exposure;

/**
 * 曝光监听器
 */
public interface ExposureObserver {

    /**
     * 可见性变化的回调
     *
     * @param scrollState 滚动状态
     * @param state       可见状态
     * @param percent     可见百分比
     */
    void onVisibilityChanged(int scrollState, int state, float percent);

    /**
     * 曝光阈值达到的回调
     */
    void onThresholdReached();

    /**
     * 判断某个View是否能够曝光
     */
    boolean canExpose();
}
