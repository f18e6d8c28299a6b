/*
 * Registers this module's bindings: two extension implementations and two service implementations,
 * each mapping an interface name to an implementing class name as strings. No event receivers are
 * declared. Only UserBaseBuilderImp uses CreateMethod.GET; every other entry uses NEW.
 */
package com.tencent.kdfacade.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class TWatchFacadeManifest implements ModuleManifest {

    @Override
    public Implementation[] extensionImpl() {
        // Both extension entries pass two empty string arrays and 0 as their trailing arguments.
        return new Implementation[]{
                new Implementation(TWatchFacadeManifest.class, "com.tencent.mtt.AppInfoHolder$IAppInfoProvider", CreateMethod.NEW, "com.tencent.kdfacade.QBAppInfoProvider", new String[0], new String[0], 0),
                new Implementation(TWatchFacadeManifest.class, "com.tencent.common.wup.interfaces.IWUPClientProxy", CreateMethod.NEW, "com.tencent.kdfacade.WUPClientProxyImpl", new String[0], new String[0], 0),
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(TWatchFacadeManifest.class, "com.tencent.common.IUserBaseBuilder", CreateMethod.GET, "com.tencent.kdfacade.UserBaseBuilderImp"),
                new Implementation(TWatchFacadeManifest.class, "com.tencent.mtt.base.wup.IPreferenceSettingProvider", CreateMethod.NEW, "com.tencent.kdfacade.QBPrefSettingProvider"),
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // An empty array rather than null is returned when there are no receivers.
        return new EventReceiverImpl[0];
    }
}
