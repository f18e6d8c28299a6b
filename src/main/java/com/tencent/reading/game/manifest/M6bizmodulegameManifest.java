/*
 * Registers the game module with the manifest system. It supplies one service implementation,
 * which maps the interface name in iface to the class name in impResolver with CreateMethod.NEW,
 * and returns empty arrays for event receivers and extensions.
 */
package com.tencent.reading.game.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulegameManifest implements ModuleManifest {


    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }

    @Override
    public Implementation[] serviceImpl() {
        String iface = "com.tencent.reading.game.IGameService";
        String impResolver = "com.tencent.reading.module.game.GameService";
        return new Implementation[]{
                new Implementation(M6bizmodulegameManifest.class, iface, CreateMethod.NEW, impResolver)
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[0];
    }
}
