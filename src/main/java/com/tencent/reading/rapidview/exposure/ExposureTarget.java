package com.tencent.reading.rapidview.exposure;

import android.view.View;

/**
 * 曝光对象，一般上报的目标是一个广告容器
 */
public interface ExposureTarget extends ExposureObserver {

    /**
     * 获取曝光的目标View，即广告容器
     */
    View getTargetView();

    /**
     * 判断View是否展示
     */
    boolean isTargetShown();
}
