/*
 * Declares, as a ModuleManifest, which implementation classes back which interfaces, naming both
 * by fully qualified strings rather than class literals. serviceImpl returns three service
 * bindings, extensionImpl returns four extension bindings that also carry two string arrays and an
 * int, and eventReceivers registers none. Every entry records TwtwatchfacadeManifest.class as its
 * owner.
 */
package com.tencent.kdfacade.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class TwtwatchfacadeManifest implements ModuleManifest {

    @Override
    public Implementation[] serviceImpl() {
        // Interface and implementation are plain strings, so the compiler does not catch a renamed
        // or moved class; each entry pairs the interface name with a CreateMethod choice and the
        // implementation name. The trailing comma after the last entry is legal Java and adds no
        // element.
        return new Implementation[]{
                new Implementation(TwtwatchfacadeManifest.class,
                        "com.tencent.common.plugin.external.IQBPluginDelayInitalizer", CreateMethod.NEW,
                        "com.tencent.mtt.browser.plugin.QBPluginServiceProviderImpl"),
                new Implementation(TwtwatchfacadeManifest.class, "com.tencent.mtt.base.wup.IPreferenceSettingProvider",
                        CreateMethod.NEW, "com.tencent.kdfacade.QBPrefSettingProvider"),
                new Implementation(TwtwatchfacadeManifest.class, "com.tencent.common.IUserBaseBuilder",
                        CreateMethod.GET, "com.tencent.kdfacade.UserBaseBuilderImp"),

        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // Only the binder extension fills the first string array, with "qb_plugin_service"; the
        // other three pass empty arrays and 0.
        return new Implementation[]{
                new Implementation(TwtwatchfacadeManifest.class, "com.tencent.common.bridge.ISDKIBinderExtention",
                        CreateMethod.NEW, "com.tencent.mtt.browser.plugin.QBPluginBinderExtension",
                        new String[]{"qb_plugin_service"},
                        new String[]{}, 0),

                new Implementation(TwtwatchfacadeManifest.class, "com.tencent.mtt.AppInfoHolder$IAppInfoProvider",
                        CreateMethod.NEW, "com.tencent.kdfacade.QBAppInfoProvider",
                        new String[]{}, new String[]{}, 0),

                new Implementation(TwtwatchfacadeManifest.class, "com.tencent.common.wup.interfaces.IWUPClientProxy",
                        CreateMethod.NEW, "com.tencent.kdfacade.WUPClientProxyImpl",
                        new String[]{}, new String[]{}, 0),

                new Implementation(TwtwatchfacadeManifest.class, "com.tencent.supplier.IQIMEISupplier",
                        CreateMethod.GET, "com.tencent.kdfacade.businesscenter.SupplierQIMEI",
                        new String[]{}, new String[]{}, 0)

        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // An empty array rather than null, so this module contributes no event receivers.
        return new EventReceiverImpl[]{};
    }
}
