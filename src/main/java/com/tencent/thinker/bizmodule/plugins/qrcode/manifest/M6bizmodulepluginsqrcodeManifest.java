package com.tencent.thinker.bizmodule.plugins.qrcode.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;

/**
 * The registrations of this module, as the build's annotation processing would generate them.
 */
public class M6bizmodulepluginsqrcodeManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[0];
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
