/*
 * Declares the account module to the manifest framework, with no services, no event receivers and
 * exactly one extension.
 */
package com.tencent.account.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class TwaccountManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        // An empty array means this module registers no services.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[0];
    }

    @Override
    public Implementation[] extensionImpl() {
        // Binds the bridge extension interface, by name, to the account binder class, created with
        // CreateMethod.NEW. It also passes the single string "account_login", an empty array and
        // 0.
        return new Implementation[]{
                new Implementation(
                        TwaccountManifest.class,
                        "com.tencent.common.bridge.ISDKIBinderExtention",
                        CreateMethod.NEW,
                        "com.tencent.mtt.account.multipro.AccountBinderExtension",
                        new String[]{"account_login",},
                        new String[0],
                        0
                )
        };
    }
}
