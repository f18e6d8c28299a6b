/*
 * Module manifest that registers this module's components as class-name strings: two extension
 * implementations, seven service implementations and two event receivers, each tagged with this
 * manifest class and a CreateMethod. Nothing is loaded here; the arrays are only returned to
 * whatever reads the manifest, so a misspelled class name is not caught by the compiler.
 */
package com.tencent.reading.mainbase.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class MainbasemoduleManifest implements ModuleManifest {

    /**
     * Each extension entry pairs an interface name with an implementation name, two string arrays
     * and a trailing 0, and both entries use CreateMethod.NEW; only the URL dispatcher extension
     * has a non-empty first array, holding a single scheme pattern.
     */
    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.reading.bugly.IBuglyCrashHandleExtension", CreateMethod.NEW,
                        "com.tencent.reading.bugly.CustomBuglyCrashHandleExt", new String[]{}, new String[]{}, 0),
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.reading.kbcontext.business.facade.IUrlDispatherExtension", CreateMethod.NEW,
                        "com.tencent.reading.bugly.BuglyTestExtension", new String[]{"qnreading://bugly/*"}, new String[]{}, 0)
        };
    }

    /**
     * Service entries use the four-argument form; all use CreateMethod.GET except the beacon
     * proxy, which uses CreateMethod.NEW.
     */
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.reading.qrcode.facade.IQRCodeExtension", CreateMethod.GET,
                        "com.tencent.reading.qrcode.QRCodeServiceImpl"),
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.mtt.browser.push.facade.IPushMsgHandleService", CreateMethod.GET,
                        "com.tencent.reading.push.startup.PushMsgHandleServiceImpl"),
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.reading.beacon.IBeaconManagerProxy", CreateMethod.NEW,
                        "com.tencent.reading.beacon.BeaconManagerProxy"),
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.thinker.framework.base.lifecycle.IAppLifecycle", CreateMethod.GET,
                        "com.tencent.reading.module.applifecycle.AppLifecycleMonitor"),
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.reading.download.IDownloadProxy", CreateMethod.GET,
                        "com.tencent.reading.lua.UnifiedResDownloader"),
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.mtt.base.stat.IPCGStatService", CreateMethod.GET,
                        "com.tencent.reading.startup.twatch.PCGStatServiceImpl"),
                new Implementation(MainbasemoduleManifest.class,
                        "com.tencent.thinker.framework.apis.network.INetConfigService", CreateMethod.GET,
                        "com.tencent.reading.http.NetSpConfig")
        };
    }

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Each receiver names an event string, a class, a CreateMethod and a method to call, with
        // the same numeric value and EMITER tag in both entries; the push receiver names the
        // nested Helper class by its $ binary name and uses GET, the router receiver uses NEW.
        return new EventReceiverImpl[]{
                new EventReceiverImpl(MainbasemoduleManifest.class,
                        "SplashActivity.onDestroy.doLast", "com.tencent.reading.push.startup.PushMsgHandleServiceImpl$Helper", CreateMethod.GET, 1073741823, "onSplashDestroy", "EMITER"),
                new EventReceiverImpl(MainbasemoduleManifest.class,
                        "Router.Init", "com.tencent.reading.mainbase.router.InitMainbase", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }

}
