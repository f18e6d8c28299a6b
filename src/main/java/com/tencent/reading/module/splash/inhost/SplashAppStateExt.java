/*
 * On each return to the foreground after the first activation in a session, asks the application's
 * init manager to preload splash ad material, passing 1000.
 */
package com.tencent.reading.module.splash.inhost;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.startup.boot.BootSteps;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.IApplicationStateExtension;

public class SplashAppStateExt implements IApplicationStateExtension {
    @Override // com.tencent.reading.system.IApplicationStateExtension
    public void onBackground() {
    }

    @Override // com.tencent.reading.system.IApplicationStateExtension
    public void onForeground(boolean firstActiveInSession) {
        BootSteps initManager;
        // The first activation is skipped, and so is any moment when no init manager is available
        // yet.
        if (firstActiveInSession || (initManager = AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager()) == null) {
            return;
        }
        initManager.preloadSplashAdMaterial(1000);
    }
}
