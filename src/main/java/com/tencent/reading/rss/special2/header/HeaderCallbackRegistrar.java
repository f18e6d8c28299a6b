/*
 * Declares a hook through which a header accepts an exposure callback for later reporting.
 */
package com.tencent.reading.rss.special2.header;

import com.tencent.reading.subscription.report.BaseExposureReporter;

public interface HeaderCallbackRegistrar {
    /**
     * 传入一个监听器，用于在曝光时收到回调
     *
     * @param listener 重写onResult方法，回传对应key的曝光情况用于上报
     */
    void registerListener(BaseExposureReporter.ExposureCallback listener);
}
