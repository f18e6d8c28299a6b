/*
 * Module manifest that registers VideoPreloaderService as the implementation of
 * IVideoPreloaderService and binds the Router.Init event to the init method of InitVideo. No
 * extensions are declared.
 */
package com.tencent.thinker.bizmodule.video.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulevideoManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // The interface and the implementation are named by string, so renaming either class means
        // updating these strings too.
        return new Implementation[] {
                new Implementation(
                        M6bizmodulevideoManifest.class,
                        "com.tencent.reading.kkcontext.video.facade.IVideoPreloaderService",
                        CreateMethod.GET,
                        "com.tencent.thinker.bizmodule.video.inhost.VideoPreloaderService"
                )
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Same event, priority value, method name and tag as the user module's receiver; only the
        // target class differs.
        return new EventReceiverImpl[] {
                new EventReceiverImpl(
                        M6bizmodulevideoManifest.class,
                        "Router.Init",
                        "com.tencent.thinker.bizmodule.video.router.InitVideo",
                        CreateMethod.NEW,
                        1073741823,
                        "init",
                        "EMITER"
                )
        };
    }
}
