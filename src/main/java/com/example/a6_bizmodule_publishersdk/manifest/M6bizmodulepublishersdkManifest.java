/*
 * Tells the module registry that this module provides one service: the interface name maps to the
 * implementation class name, with CreateMethod.NEW. The module registers no extensions and no
 * event receivers.
 */
package com.example.a6_bizmodule_publishersdk.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * The registrations of this module, as the build's annotation processing would generate them.
 */
public class M6bizmodulepublishersdkManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(M6bizmodulepublishersdkManifest.class, "com.tencent.reading.kbcontext.publishersdk.IPublisherSDKService", CreateMethod.NEW, "com.tencent.reading.publishersdk.PublisherSDKService")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // Empty arrays rather than null, so callers can loop over the result without a null check.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }
}
