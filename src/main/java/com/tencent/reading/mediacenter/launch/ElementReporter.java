/*
 * Both launchers implement report, which records the referring area, the element and paired extra
 * strings, and then launches.
 */
package com.tencent.reading.mediacenter.launch;

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;

public interface ElementReporter {
    void report(String area, ElementInfoWrapper element,
                String... extra);
}
