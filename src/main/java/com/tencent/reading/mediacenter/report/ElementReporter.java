/*
 * Contract for reporting an element tap with its area, element info, and alternating key and value
 * extras.
 */
package com.tencent.reading.mediacenter.report;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;

/**
 * 元素打点上报接口
 *
 */
public interface ElementReporter {

    void report(String area, ElementInfoWrapper info, String... extras);
}
