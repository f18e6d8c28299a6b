/*
 * Module manifest that registers one extension implementation, which is created with
 * CreateMethod.NEW, and declares no event receivers and no service implementations.
 */
package com.tencent.rmpbusiness.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class RMPBusinessManifest implements ModuleManifest {
    public Implementation[] extensionImpl() {
        CreateMethod createMethod = CreateMethod.NEW;
        String[] emptyNames = new String[0];
        String[] emptyValues = new String[0];
        // The interface and handler class are passed as plain strings, so the compiler does not
        // check them and they must be edited by hand if either class is renamed or moved.
        return new Implementation[]{new Implementation(RMPBusinessManifest.class, "com.tencent.rmp.operation.interfaces.IBussinessHandler", createMethod, "com.tencent.rmpbusiness.newuser.operation.OpenUrlHandler", emptyNames, emptyValues, 0)};
    }

    public EventReceiverImpl[] eventReceivers() {
        // Returns empty arrays rather than null, so callers can iterate the result without a null
        // check.
        return new EventReceiverImpl[0];
    }

    public Implementation[] serviceImpl() {
        return new Implementation[0];
    }
}
