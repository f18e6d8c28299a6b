/*
 * Registers two service implementations with the manifest system by interface and implementation
 * class name, one obtained with GET and one created with NEW; the extension and event receiver
 * lists are empty.
 */
package com.tencent.reading.boot.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulebootManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        // Both class names are plain strings, so renaming either class is not caught at compile
        // time.
        return new Implementation[] {
            new Implementation(M6bizmodulebootManifest.class, "com.tencent.reading.startup.boot.IAppInitTimeTracker",
                CreateMethod.GET, "com.tencent.reading.startup.boot.AppInitTimeTracker"),
            new Implementation(M6bizmodulebootManifest.class, "com.tencent.reading.startup.boot.IBootService",
                CreateMethod.NEW, "com.tencent.reading.system.KBootService")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }
}
