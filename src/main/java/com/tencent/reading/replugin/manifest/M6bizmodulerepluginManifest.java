/*
 * Declares this module to the manifest framework by class name. It registers one receiver for the
 * "Router.Init" event and two service implementations. The service entries bind the prefetch
 * factory interface to PluginPrefetchFactory and IRepluginService to RepluginApplicationProxy. It
 * contributes no extension implementations.
 */
package com.tencent.reading.replugin.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulerepluginManifest implements ModuleManifest {
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The receiver is created with NEW and its "init" method handles the event.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmodulerepluginManifest.class, "Router.Init", "com.tencent.reading.replugin.init.InitBizReplugin", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{};
    }

    @Override
    public Implementation[] serviceImpl() {
        // Each entry maps an interface name to the class that serves it; both are created with
        // NEW.
        return new Implementation[]{
                new Implementation(M6bizmodulerepluginManifest.class, "com.tencent.reading.lua.ILuaPluginPrefechFactory", CreateMethod.NEW, "com.tencent.reading.replugin.loader.PluginPrefetchFactory"),
                new Implementation(M6bizmodulerepluginManifest.class, "com.tencent.reading.kbcontext.replugin.facade.IRepluginService", CreateMethod.NEW, "com.tencent.reading.replugin.init.RepluginApplicationProxy")
        };
    }
}
