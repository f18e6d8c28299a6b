/*
 * Declares to the module framework which classes in this push module receive named events,
 * implement service interfaces and supply extensions. The framework reads the three arrays, and
 * every target is named only by a string, so each class and method name here must exactly match a
 * real class and method. Event receivers and services are declared with CreateMethod.GET, while
 * both extensions use CreateMethod.NEW.
 */
package com.tencent.reading.push.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class PushmoduleManifest implements ModuleManifest {
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Each receiver entry pairs an event name with a receiver class and the method to call on
        // it, and all four share the same numeric value and the "EMITER" tag. The
        // "PushEngine.PushInit" and "PushEngine.handleMessageInPushProcess" events go to the same
        // class through different methods.
        return new EventReceiverImpl[]{new EventReceiverImpl(com.tencent.reading.push.manifest.PushmoduleManifest.class, "com.tencent.mtt.ServiceDispatchEngine.TAP", "com.tencent.reading.startup.twatch.TapBussinessManager", CreateMethod.GET, 1073741823, "handleTAPBusiness", "EMITER"), new EventReceiverImpl(com.tencent.reading.push.manifest.PushmoduleManifest.class, "PushEngine.onManiMsgInPushProcess", "com.tencent.reading.startup.twatch.PushMessageHandlerMainProcess", CreateMethod.GET, 1073741823, "onManiPushMessage", "EMITER"), new EventReceiverImpl(com.tencent.reading.push.manifest.PushmoduleManifest.class, "PushEngine.handleMessageInPushProcess", "com.tencent.reading.startup.twatch.PushMessageHandlerPushProcess", CreateMethod.GET, 1073741823, "onPushMessage", "EMITER"), new EventReceiverImpl(com.tencent.reading.push.manifest.PushmoduleManifest.class, "PushEngine.PushInit", "com.tencent.reading.startup.twatch.PushMessageHandlerPushProcess", CreateMethod.GET, 1073741823, "onPushInit", "EMITER")};
    }

    @Override
    public Implementation[] serviceImpl() {
        // Binds IMiPushMessageService to MiPushMessageReceiver, which keeps one instance behind
        // getInstance, and binds IPushService to PushServiceImpl.
        return new Implementation[]{new Implementation(com.tencent.reading.push.manifest.PushmoduleManifest.class, "com.tencent.mtt.browser.facade.IMiPushMessageService", CreateMethod.GET, "com.tencent.reading.push.mipush.MiPushMessageReceiver"), new Implementation(com.tencent.reading.push.manifest.PushmoduleManifest.class, "com.tencent.reading.push.IPushService", CreateMethod.GET, "com.tencent.reading.push.inhost.PushServiceImpl")};
    }

    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{new Implementation(com.tencent.reading.push.manifest.PushmoduleManifest.class, "com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension", CreateMethod.NEW, "com.tencent.reading.push.config.PushRemoteConfigExtension", new String[0], new String[0], 0), new Implementation(com.tencent.reading.push.manifest.PushmoduleManifest.class, "com.tencent.reading.kbcontext.business.facade.IUrlDispatherExtension", CreateMethod.NEW, "com.tencent.reading.push.PushNotifyDispatherExtension", new String[]{"qnreading://open_system_settings/*"}, new String[0], 0)};
    }
}
