/*
 * Declares this module's entries for the app manifest registry. It has no service implementations
 * and no event receivers, and returns empty arrays for both rather than null. It registers one
 * extension: LogAppStateExtension, created with CreateMethod.NEW, as an implementation of
 * IApplicationStateExtension. Both types are named by class-name strings.
 */
package com.tencent.thinker.framework.core.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M4basecomponentvideoManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{

        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
        new Implementation(M4basecomponentvideoManifest.class, "com.tencent.reading.system.IApplicationStateExtension", CreateMethod.NEW, "com.tencent.thinker.framework.core.video.player.LogAppStateExtension", new String[]{}, new String[]{}, 0),
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[]{

        };
    }


}
