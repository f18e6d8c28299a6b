/*
 * Tells the manifest system what this module supplies. KbQaService is registered as the
 * implementation of the question-and-answer service interface, obtained with the GET create
 * method. InitQA is registered as a receiver of the Router.Init event, created with NEW and
 * invoked through its init method. No extensions are declared.
 */
package com.tencent.thinker.bizmodule.qa.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleqaManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[] {
                new Implementation(M6bizmoduleqaManifest.class,
                        "com.tencent.reading.kkcontext.feeds.detail.IKbQaService",
                        CreateMethod.GET,
                        "com.tencent.thinker.bizmodule.qa.inhost.KbQaService"),
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[] {
                new EventReceiverImpl(M6bizmoduleqaManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.qa.router.InitQA", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[] {
        };
    }
}
