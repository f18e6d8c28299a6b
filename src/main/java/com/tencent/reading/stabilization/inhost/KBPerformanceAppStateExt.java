/*
 * Forwards application foreground and background changes to the MemoryCanaryAccess singleton,
 * calling ʻ on foreground regardless of isFromBoot and ʼ on background.
 */
package com.tencent.reading.stabilization.inhost;

import com.tencent.matrix.memorycanary.MemoryCanaryAccess;
import com.tencent.reading.system.IApplicationStateExtension;

public class KBPerformanceAppStateExt implements IApplicationStateExtension {
    @Override
    public void onForeground(boolean isFromBoot) {
        MemoryCanaryAccess.getInstance().ʻ();
    }

    @Override
    public void onBackground() {
        MemoryCanaryAccess.getInstance().ʼ();
    }
}
