/*
 * A VisibleThreshold whose delay and visible fraction are read from RadConfig's report settings
 * each time one is constructed.
 */
package com.tencent.reading.rapidview.exposure;

import com.tencent.reading.module.rad.RadConfig;

public class DefaultVisibleThreshold extends ViewVisibilityTracker.VisibleThreshold {
    public DefaultVisibleThreshold() {
        super(RadConfig.getInstance().reportConfig.delay, RadConfig.getInstance().reportConfig.visibleThreshold);
    }
}
