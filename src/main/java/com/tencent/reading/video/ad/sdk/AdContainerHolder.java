/*
 * Holds a mutable reference to the view group an ad is placed in.
 */
package com.tencent.reading.video.ad.sdk;

import android.view.ViewGroup;

/**
 * 广告容器的持有类
 */
public final class AdContainerHolder {
    public ViewGroup container;
}
