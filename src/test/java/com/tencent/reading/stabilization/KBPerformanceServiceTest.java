package com.tencent.reading.stabilization;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.system.IApplicationProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KBPerformanceServiceTest {

    // A screen short of memory asks the app to trim it; in the main process the registered
    // performance service first logs the memory brief.
    @Test
    public void trimmingMemoryLogsTheMemoryBrief() {
        ShadowLog.clear();
        AppManifest.getInstance().queryService(IApplicationProxy.class).trimMemory();

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MemoryBrief")) {
            logged |= item.msg.startsWith("sysTotalMemory:");
        }
        assertTrue(logged);
    }
}
