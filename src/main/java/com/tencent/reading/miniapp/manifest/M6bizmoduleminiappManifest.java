/*
 * Declares this module's registrations for the manifest system: an event receiver for Router.Init,
 * one extension of the intent agent interface, and the IMiniAppService implementation. Every class
 * is named by a string, so renaming one is not caught at compile time.
 */
package com.tencent.reading.miniapp.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleminiappManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // On Router.Init a new InitMiniApp is created and its init method is called with the event
        // message.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(M6bizmoduleminiappManifest.class, "Router.Init",
                        "com.tencent.reading.miniapp.router.InitMiniApp", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[] {
                new Implementation(M6bizmoduleminiappManifest.class,
                        "com.tencent.reading.system.KBIntentAgent$IKBIntentAgentExt", CreateMethod.NEW,
                        "com.tencent.reading.miniapp.helper.MiniAppIntentAgentExt", new String[0], new String[0], 0)
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // Paired with CreateMethod.GET; MiniAppServiceImpl has only a private constructor and is
        // reached through its static getInstance.
        return new Implementation[] {
                new Implementation(M6bizmoduleminiappManifest.class,
                        "com.tencent.reading.kbcontext.miniapp.facade.IMiniAppService", CreateMethod.GET,
                        "com.tencent.reading.miniapp.inhost.MiniAppServiceImpl")
        };
    }
}
