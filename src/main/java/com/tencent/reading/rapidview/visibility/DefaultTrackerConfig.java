/*
 * Builds the tracker Config from the delay and visible threshold held in RadConfig's reportConfig,
 * read when each instance is created.
 */
package com.tencent.reading.rapidview.visibility;

import com.tencent.reading.module.rad.RadConfig;

public class DefaultTrackerConfig extends ViewVisibilityTracker.Config {
    public DefaultTrackerConfig() {
        super(RadConfig.getInstance().reportConfig.delay, RadConfig.getInstance().reportConfig.visibleThreshold);
    }
}
