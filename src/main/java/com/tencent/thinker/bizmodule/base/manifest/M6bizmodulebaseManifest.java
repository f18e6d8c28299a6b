/*
 * Declares, as plain data, what this module contributes to the manifest framework: two event
 * receivers, no extensions and nine service bindings. Each entry names this manifest class as its
 * owner and refers to every other class only by a fully qualified name string, so nothing here
 * loads or creates those classes. Each of the three methods builds a new array on every call, so
 * no caller shares or can alter another caller's array.
 */
package com.tencent.thinker.bizmodule.base.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmodulebaseManifest implements ModuleManifest {
    public M6bizmodulebaseManifest() {
    }

    /**
     * 返回声明的EventReceiver实现列表
     **/
    @Override
    public EventReceiverImpl[] eventReceivers() {
        // Both receivers pass the same number and the same final string; only the event key, the
        // class name, the creation mode and the name string before them differ. The second class
        // name uses the '$' binary form that Java gives a nested class.
        return new EventReceiverImpl[] {
            new EventReceiverImpl(
                M6bizmodulebaseManifest.class, "Router.Init",
                "com.tencent.reading.router.InitBizbase",
                CreateMethod.NEW, 1073741823, "init", "EMITER"
            ),

            new EventReceiverImpl(
                M6bizmodulebaseManifest.class, "SplashActivity.onDestroy.doLast",
                "com.tencent.reading.push.startup.PushMsgHandleServiceImpl$Helper",
                    CreateMethod.GET, 1073741823, "onSplashDestroy", "EMITER"
            ),
        };
    }

    /**
     * 返回声明的Extension实现列表
     **/
    @Override
    public Implementation[] extensionImpl() {
        // An empty array, not null, so callers can iterate the result without a null check.
        return new Implementation[] {
        };
    }

    /**
     * 返回声明的Service实现列表
     **/
    @Override
    public Implementation[] serviceImpl() {
        // Each entry gives the interface name first and then the implementing class name. Two
        // entries use CreateMethod.NEW, the upload-log config provider and the privacy controller
        // proxy; all the others use CreateMethod.GET.
        return new Implementation[] {
            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.reading.download.IDownloadProxy",
                CreateMethod.GET,
                "com.tencent.reading.lua.UnifiedResDownloader"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.reading.rss.titlebar.IAppSkinManagerService",
                CreateMethod.GET,
                "com.tencent.reading.rss.titlebar.AppSkinManager"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.reading.mainfacade.ISkinConfigManagerService",
                CreateMethod.GET,
                "com.tencent.reading.module.home.main.skin.SkinConfigManager"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.thinker.framework.base.lifecycle.IAppLifecycle",
                CreateMethod.GET,
                "com.tencent.reading.module.applifecycle.AppLifecycleMonitor"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.mtt.base.stat.IPCGStatService",
                CreateMethod.GET,
                "com.tencent.reading.startup.twatch.PCGStatServiceImpl"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.reading.log.injectee.IUploadLogConfigProvider",
                CreateMethod.NEW,
                "com.tencent.reading.log.injector.UploadLogConfigProvider"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.mtt.browser.push.facade.IPushMsgHandleService",
                CreateMethod.GET,
                "com.tencent.reading.push.startup.PushMsgHandleServiceImpl"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.reading.recommend.IRecommendService",
                CreateMethod.GET,
                "com.tencent.reading.privacy.RecommendService"
            ),

            new Implementation(
                M6bizmodulebaseManifest.class,
                "com.tencent.reading.privacy.IPersonalPrivacyControllerProxy",
                CreateMethod.NEW,
                "com.tencent.reading.privacy.PersonalPrivacyControllerProxy"
            ),
        };
    }
}
