/*
 * Registers one service implementation for this module: ShortcutInstaller under the
 * IShortcutInstallerService name, created with CreateMethod.GET. It returns empty arrays for
 * extensions and event receivers. Class names are given as strings, so a renamed class is not
 * caught at compile time.
 */
package com.tencent.reading.bizmodule.externalentrance.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * The registrations of this module, as the build's annotation processing would generate them.
 */
public class M6bizmoduleexternalentranceManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(M6bizmoduleexternalentranceManifest.class, "com.tencent.reading.kbcontext.shortcut.IShortcutInstallerService", CreateMethod.GET, "com.tencent.reading.desktop.inhost.ShortcutInstaller")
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
