/*
 * Supplies the list of module manifest classes that the module loader registers. The modules
 * method returns one array: the manifests referenced directly by class literal come first, and a
 * block of manifests looked up by fully qualified name follows. The private forName helper
 * resolves each of those names through this class's own class loader and turns any failure into a
 * null entry. Every call builds a fresh array and repeats each lookup. The array always has 51
 * slots, so a caller must tolerate null slots rather than expect a shorter array when a module is
 * absent.
 */
package com.tencent.common.manifest;

import com.example.a6_bizmodule_publishersdk.manifest.M6bizmodulepublishersdkManifest;
import com.tencent.reading.bizmodule.externalentrance.manifest.M6bizmoduleexternalentranceManifest;
import com.tencent.reading.bizmodule.immersive.manifest.M6bizmoduleimmersiveManifest;
import com.tencent.reading.boot.manifest.M6bizmodulebootManifest;
import com.tencent.reading.common.pm.manifest.M6bizmodulepmosManifest;
import com.tencent.reading.debughelper.manifest.M6bizmoduledebughelperManifest;
import com.tencent.reading.feeds.manifest.KbfeedsManifest;
import com.tencent.reading.game.manifest.M6bizmodulegameManifest;
import com.tencent.reading.manifest.MainManifest;
import com.tencent.reading.miniapp.manifest.M6bizmoduleminiappManifest;
import com.tencent.reading.performance.manifest.M6bizmoduleperformanceManifest;
import com.tencent.reading.push.manifest.PushmoduleManifest;
import com.tencent.reading.remoteconfig.manifest.M3frameworkbaseremoteconfigManifest;
import com.tencent.reading.replugin.manifest.M6bizmodulerepluginManifest;
import com.tencent.reading.rmp.manifest.M6bizmodulermpManifest;
import com.tencent.reading.mainbase.manifest.MainbasemoduleManifest;
import com.tencent.reading.share.manifest.M6bizmoduleshareManifest;
import com.tencent.reading.twatchsdk.manifest.M6bizmoduletwatchsdkManifest;
import com.tencent.thinker.bizmodule.ads.manifest.M6bizmoduleadsManifest;
import com.tencent.thinker.bizmodule.base.manifest.M6bizmodulebaseManifest;
import com.tencent.thinker.bizmodule.declaim.manifest.M6bizmoduledeclaimManifest;
import com.tencent.thinker.bizmodule.diagnose.manifest.M6bizmodulediagnoseManifest;
import com.tencent.thinker.bizmodule.file.manifest.M6bizmodulefileManifest;
import com.tencent.thinker.bizmodule.home.entry.manifest.M6bizmodulehomeentryManifest;
import com.tencent.thinker.bizmodule.image.manifest.M6bizmoduleimageManifest;
import com.tencent.thinker.bizmodule.login.manifest.M6bizmoduleloginManifest;
import com.tencent.thinker.bizmodule.news.normal.manifest.M6bizmodulenewsnormalManifest;
import com.tencent.thinker.bizmodule.news.web.manifest.M6bizmodulenewswebManifest;
import com.tencent.thinker.bizmodule.plugins.nowlive.manifest.M6bizmodulepluginsnowliveManifest;
import com.tencent.thinker.bizmodule.plugins.qrcode.manifest.M6bizmodulepluginsqrcodeManifest;
import com.tencent.thinker.bizmodule.redirect.manifest.M6bizmoduleredirectManifest;
import com.tencent.thinker.bizmodule.search.manifest.M6bizmodulesearchManifest;
import com.tencent.thinker.bizmodule.splash.manifest.M6bizmodulesplashManifest;
import com.tencent.thinker.bizmodule.user.manifest.M6bizmoduleuserManifest;
import com.tencent.thinker.bizmodule.video.manifest.M6bizmodulevideoManifest;
import com.tencent.thinker.bizmodule.viola.manifest.M6bizmoduleviolaManifest;
import com.tencent.thinker.bizmodule.weibo.manifest.M6bizmoduleweiboManifest;
import com.tencent.thinker.bizservice.router.manifest.M5bizservicebizbusManifest;
import com.tencent.thinker.framework.base.bugly.manifest.M3frameworkbasebuglyManifest;
import com.tencent.thinker.framework.base.manifest.M3frameworkbasestatManifest;
import com.tencent.thinker.framework.core.manifest.M4basecomponentvideoManifest;

/**
 * Has no fields, so its answer depends only on which named classes the class loader can find at
 * the moment modules() is called.
 */
public class DefaultLoader implements IModuleLoader {

    /**
     * ClassLoader.loadClass(String) loads the class without running its static initializers,
     * unlike Class.forName with its default arguments, so a lookup alone has no side effects
     * inside the module.
     */
    private Class<?> forName(String clazz) {

        try {
            // getClass() gives the runtime class, so a subclass of DefaultLoader would resolve
            // names through its own loader. Nothing here checks that the loaded class actually
            // extends ModuleManifest.
            return getClass().getClassLoader().loadClass(clazz);
        } catch (Throwable e) {
            // Catching Throwable covers ClassNotFoundException as well as linkage errors such as
            // NoClassDefFoundError, which occurs when a class is present but one of its
            // dependencies is not. Each failure is only printed, so one absent module never stops
            // the others from being listed. For example, if the qa manifest is missing, loadClass
            // throws, the trace is printed, and the last slot becomes null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Entries 0 to 40 are compile-time class literals and are never null. Entries 41 to 50 come
     * from forName and are null whenever that name cannot be loaded.
     */
    @Override
    public Class<? extends ModuleManifest>[] modules() {
        // The raw Class array reaches the generic return type through an unchecked conversion.
        // That is what allows the Class<?> results of forName to sit beside the typed literals.
        return new Class[]{
                M6bizmodulesplashManifest.class,
                M3frameworkbasebuglyManifest.class,
                PushmoduleManifest.class,
                M6bizmodulepmosManifest.class,
                M6bizmodulenewsnormalManifest.class,
                M6bizmoduleexternalentranceManifest.class,
                M6bizmoduleperformanceManifest.class,
                M6bizmoduledeclaimManifest.class,
                M6bizmoduleuserManifest.class,
                M6bizmoduledebughelperManifest.class,
                M6bizmoduleminiappManifest.class,
                M6bizmoduletwatchsdkManifest.class,
                M6bizmodulerepluginManifest.class,
                M6bizmoduleviolaManifest.class,
                KbfeedsManifest.class,
                M6bizmoduleredirectManifest.class,
                M6bizmodulebootManifest.class,
                M6bizmoduleshareManifest.class,
                M3frameworkbasestatManifest.class,
                M6bizmodulehomeentryManifest.class,
                M6bizmodulefileManifest.class,
                M6bizmodulenewswebManifest.class,
                M6bizmodulesearchManifest.class,
                M6bizmodulediagnoseManifest.class,
                M6bizmodulepublishersdkManifest.class,
                MainManifest.class,
                M6bizmodulebaseManifest.class,
                M6bizmoduleimageManifest.class,
                M6bizmoduleweiboManifest.class,
                M6bizmodulepluginsqrcodeManifest.class,
                M6bizmoduleadsManifest.class,
                M6bizmodulevideoManifest.class,
                M6bizmoduleloginManifest.class,
                M6bizmodulepluginsnowliveManifest.class,
                M4basecomponentvideoManifest.class,
                M5bizservicebizbusManifest.class,
                M6bizmodulegameManifest.class,
                M3frameworkbaseremoteconfigManifest.class,
                M6bizmoduleimmersiveManifest.class,
                M6bizmodulermpManifest.class,
                MainbasemoduleManifest.class,

                // 以下模块按类名动态加载，找不到时为null
                forName("com.tencent.kdfacade.manifest.TwtwatchfacadeManifest"),
                forName("com.example.push.manifest.TwpushManifest"),
                forName("com.tencent.rmpbusiness.manifest.TwrmpbusinessManifest"),
                forName("com.tencent.module.manifest.QbcommonbasemoduleManifest"),
                forName("com.tencent.searchfortkd.manifest.TwsearchfortkdManifest"),
                forName("com.tencent.library.manifest.TwtwcommonManifest"),
                forName("com.tencent.account.manifest.TwaccountManifest"),
                forName("com.tencent.wup.manifest.TwwupManifest"),
                forName("com.tencent.thinker.bizmodule.protobuffer.manifest.M6bizmoduleprotobufferManifest"),
                forName("com.tencent.thinker.bizmodule.qa.manifest.M6bizmoduleqaManifest"),
                };
    }
}
