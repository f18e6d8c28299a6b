/*
 * Declares to the module framework a single extension, OpenUrlHandler as an implementation of
 * IBussinessHandler created with CreateMethod.NEW, and no event receivers or services.
 */
package com.tencent.rmpbusiness.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class TwrmpbusinessManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[]{};
    }

    @Override
    public Implementation[] extensionImpl() {
        // Both the interface and the implementation are named by string, so renaming either class
        // must be mirrored here.
        Implementation implementation = new Implementation(TwrmpbusinessManifest.class,
                "com.tencent.rmp.operation.interfaces.IBussinessHandler", CreateMethod.NEW,
                "com.tencent.rmpbusiness.newuser.operation.OpenUrlHandler", new String[0], new String[0], 0);
        return new Implementation[]{implementation};
    }

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{};
    }
}
