package com.tencent.reading.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class MainManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // Registers one service by class-name strings, created with CreateMethod.NEW. Renaming
        // either class breaks this without a compile error.
        return new Implementation[]{
                new Implementation(
                        MainManifest.class,
                        "com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider",
                        CreateMethod.NEW,
                        "com.tencent.reading.system.injector.DeviceIdentitiesConfigProvider"
                )
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // This module contributes no extensions and no event receivers.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }
}
