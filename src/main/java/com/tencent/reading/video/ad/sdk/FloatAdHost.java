/*
 * Lets a controller reach the hosting screen: its ids, its ad container and its activity state.
 */
package com.tencent.reading.video.ad.sdk;

import android.view.ViewGroup;

public interface FloatAdHost {
    String getArticleId();

    String getChannelId();

    ViewGroup getContainer();

    boolean isActivityResumed();

    boolean isAdShowing(int i);
}
