/*
 * Declares what this module registers with the manifest framework: three service implementations,
 * each created with CreateMethod.NEW, and no event receivers or extensions.
 */
package com.tencent.reading.share.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleshareManifest implements ModuleManifest {
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Empty arrays, not null, mean this module has nothing to register here.
        return new EventReceiverImpl[0];
    }

    @Override
    public Implementation[] serviceImpl() {
        // Interfaces and implementations are named only by strings, and nested types use the
        // binary "$" form. A renamed or moved class is therefore not caught by the compiler and
        // surfaces only when the lookup fails.
        return new Implementation[]{new Implementation(M6bizmoduleshareManifest.class, "com.tencent.reading.bixin.video.components.ShareMode$IShareModeFactory", CreateMethod.NEW, "com.tencent.reading.bixin.video.components.ShareModeFactory"), new Implementation(M6bizmoduleshareManifest.class, "com.tencent.reading.kbcontext.share.facade.IShareService", CreateMethod.NEW, "com.tencent.reading.share.impl.KbShareService"), new Implementation(M6bizmoduleshareManifest.class, "com.tencent.reading.kbcontext.home.ITipsMgrProvider", CreateMethod.NEW, "com.tencent.reading.share.impl.TipsMgrProvider")};
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[0];
    }
}
