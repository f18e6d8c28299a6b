/*
 * Module manifest for the main module. It gives the manifest framework a table of service
 * bindings, an empty extension table and one event receiver. Each binding pairs an interface name
 * with an implementation class name and a create method, and names MainManifest as its owning
 * module.
 */
package com.tencent.reading.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class MainManifest implements ModuleManifest {
    @Override
    public Implementation[] serviceImpl() {
        // Registers the main module's services by class-name strings. Renaming a class breaks
        // this without a compile error.
        return new Implementation[]{
                new Implementation(
                        MainManifest.class,
                        "com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider",
                        CreateMethod.NEW,
                        "com.tencent.reading.system.injector.DeviceIdentitiesConfigProvider"
                ),
                new Implementation(MainManifest.class, "com.tencent.reading.mainfacade.IBridgeUtilService", CreateMethod.NEW, "com.tencent.reading.inhost.BridgeUtilService"),
                new Implementation(MainManifest.class, "com.tencent.ISubscribeService", CreateMethod.GET, "com.tencent.reading.inhost.SubscribeService"),
                new Implementation(MainManifest.class, "com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService", CreateMethod.NEW, "com.tencent.reading.inhost.WelfareFloatViewProxyService"),
                new Implementation(MainManifest.class, "com.tencent.reading.promotion.redenvelope.IRedTaskReportManager", CreateMethod.GET, "com.tencent.reading.promotion.redenvelope.RedTaskReportManager"),
                new Implementation(MainManifest.class, "com.tencent.reading.mainfacade.IRedReadTaskTimeHelperService", CreateMethod.GET, "com.tencent.reading.promotion.redenvelope.RedReadTaskTimeHelper"),
                new Implementation(MainManifest.class, "com.tencent.thinker.bootloader.init.injectee.IPrivacyProvider", CreateMethod.NEW, "com.tencent.reading.privacy.injector.PrivacyService"),
                new Implementation(MainManifest.class, "com.tencent.reading.rapidview.data.IRapidDataManager", CreateMethod.GET, "com.tencent.reading.rapidview.data.RapidDataManager"),
                new Implementation(MainManifest.class, "com.tencent.reading.pm.os.IPmOsService", CreateMethod.NEW, "com.tencent.reading.pm.os.PmOsService")
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // No extensions are contributed, and a zero-length array is returned rather than null.
        return new Implementation[0];
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // One receiver: for the Router.Init event, InitMain is named with CreateMethod.NEW and the
        // method name init. The integer and the EMITER string are passed to the framework as
        // given.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(MainManifest.class, "Router.Init", "com.tencent.reading.router.init.InitMain", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }
}
