/*
 * Forwards application foreground and background transitions to the ReportManager singleton,
 * ignoring userOriginTop.
 */
package com.tencent.reading.module.rad.report;

import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.system.IApplicationStateExtension;

public class KBReportExtension implements IApplicationStateExtension {
    @Override
    public void onForeground(boolean userOriginTop) {
        ReportManager.getInstance().onForeground();
    }

    @Override
    public void onBackground() {
        ReportManager.getInstance().onBackground();
    }
}
