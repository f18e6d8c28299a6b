/*
 * Declares a module manifest that registers no services and no event receivers, and one extension
 * implementation of the binder-extension interface, built with the NEW create method.
 */
package com.tencent.library.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class TwtwcommonManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }

    @Override
    public Implementation[] extensionImpl() {
        // The single entry carries one filter string, "guid_fetch", and an empty second string
        // array.
        return new Implementation[]{new Implementation(TwtwcommonManifest.class, "com.tencent.common.bridge.ISDKIBinderExtention", CreateMethod.NEW, "com.tencent.mtt.base.wup.GuidBinderExtension", new String[]{"guid_fetch"}, new String[0], 0)};
    }
}
