/*
 * Gives the manifest loader four reporting service bindings. Each binding pairs an interface name
 * with an implementation class name, both as strings, and is created with NEW. This manifest class
 * is recorded as the source of each binding. The module adds no extensions and no event receivers.
 */
package com.tencent.thinker.framework.base.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * The registrations of this module, as the build's annotation processing would generate them.
 */
public class M3frameworkbasestatManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // The bindings are only strings, so a wrong or renamed class name is not caught at compile
        // time, only when the loader resolves it.
        return new Implementation[]{
                new Implementation(M3frameworkbasestatManifest.class, "com.tencent.reading.boss.IBossProxy", CreateMethod.NEW, "com.tencent.reading.report.BossProxyImpl"),
                new Implementation(M3frameworkbasestatManifest.class, "com.tencent.reading.boss.IUseTimeReporter", CreateMethod.NEW, "com.tencent.reading.report.server.UseTimeReporterService"),
                new Implementation(M3frameworkbasestatManifest.class, "com.tencent.thinker.basecomponent.base.injectee.IReporter", CreateMethod.NEW, "com.tencent.reading.report.injector.ReporterForBaseComponent"),
                new Implementation(M3frameworkbasestatManifest.class, "com.tencent.reading.report.IOmgidManager", CreateMethod.NEW, "com.tencent.reading.report.OmgIdManagerProxy")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // An empty array, not null, so the loader can loop over it without a check.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Likewise empty: this module registers no event receivers.
        return new EventReceiverImpl[0];
    }
}
