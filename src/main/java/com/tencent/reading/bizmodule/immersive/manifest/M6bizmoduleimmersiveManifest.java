/*
 * Declares to the manifest framework which implementations this module supplies, naming each
 * interface and implementation class by a fully qualified string rather than by type reference. It
 * registers one service, one URL-dispatcher extension and no event receivers, returned as the
 * three arrays that ModuleManifest asks for.
 */
package com.tencent.reading.bizmodule.immersive.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleimmersiveManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // Binds the service interface name to its implementation name with CreateMethod.GET, in
        // contrast to the NEW used for the extension below.
        return new Implementation[]{
                new Implementation(
                        M6bizmoduleimmersiveManifest.class,
                        "com.tencent.reading.kkcontext.immersive.IImmersiveService",
                        CreateMethod.GET,
                        "com.tencent.reading.module.ImmersiveService"),
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
                new Implementation(
                        M6bizmoduleimmersiveManifest.class,
                        "com.tencent.reading.kkcontext.business.facade.IUrlDispatherExtension",
                        CreateMethod.NEW,
                        "com.tencent.reading.module.ImmersiveDispatherExtension",
                        new String[]{"qnreading://immersive/*"},
                        new String[]{},
                        0),
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // A zero-length array rather than null, so a caller can loop over it without a null check.
        return new EventReceiverImpl[0];
    }
}
