/*
 * Registers this module's contributions with the manifest framework: one event receiver, one
 * extension implementation and one service implementation. Each entry names this class as its
 * owner and gives its target as a class-name string, so the classes are looked up by name rather
 * than linked at compile time.
 */
package com.tencent.reading.performance.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleperformanceManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver ties the "MemoryCanary" event to the named access class and its
        // "onMemoryCanaryStart" method, with creation mode GET.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmoduleperformanceManifest.class, "MemoryCanary", "com.tencent.matrix.memorycanary.MemoryCanaryAccess", CreateMethod.GET, 0x3fffffff, "onMemoryCanaryStart", "EMITER")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // The two empty String arrays and the trailing 0 are passed through as given.
        return new Implementation[]{
                new Implementation(M6bizmoduleperformanceManifest.class, "com.tencent.reading.system.IApplicationStateExtension", CreateMethod.NEW, "com.tencent.reading.stabilization.inhost.KBPerformanceAppStateExt", new String[0], new String[0], 0)
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(M6bizmoduleperformanceManifest.class, "com.tencent.reading.kbcontext.performance.IPerformanceService", CreateMethod.GET, "com.tencent.reading.stabilization.inhost.KBPerformanceService")
        };
    }
}
