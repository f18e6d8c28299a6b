/*
 * Decides once per launch whether a splash should show, and forwards splash lifecycle calls to a
 * SplashAdRouter. decideSplash sets the flags that shouldShowSplash, isInstallLaunch and
 * showSplash read, so it must run before them. A pending flag lets a caller defer startSplash to a
 * later resumeSplash call.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.splash.BaseSplashController;
import com.tencent.reading.module.splash.SplashAdRouter;
import com.tencent.reading.module.splash.SplashHelper;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.StartFromManager;

public class SplashManager {

    private boolean splashAdShown;
    private boolean fromIconLaunch;
    private boolean installLaunch;
    private boolean splashPending;

    private HomeHost host;
    private Context context;

    private Handler handler;
    private HomeDelegate mainDelegate;

    private SplashAdRouter splashManager;

    public SplashManager(HomeHost host) {
        splashAdShown = false;
        fromIconLaunch = false;
        installLaunch = false;
        splashPending = false;

        this.host = host;
        context = host.getContext();

        handler = host.getHandler();
        mainDelegate = host.getMainDelegate();

        splashManager = new SplashAdRouter();
    }


    /**
     * @see #showSplash
     */
    public void decideSplash(Intent intent) {
        // Icon launches with a nonzero launchMode outside a patch version take the first branch
        // and leave splashAdShown untouched; launchMode 1 also marks an install launch. Any other
        // launch sets splashAdShown from the intent's ad mask and SplashHelper.
        if (host.isStartFromIcon() && StartFromManager.launchMode != 0 && !DeviceIdentityUtil.isPatchVersion()) {
            fromIconLaunch = true;
            if (StartFromManager.launchMode == 1) {
                installLaunch = true;
            }
        } else {
            splashAdShown = SplashHelper.isAdFlashMaskSet(intent, true) && SplashHelper
                    .shouldShowSplash(true);
            if (splashAdShown) {
                UploadLogManager.info("SplashActivity", "SplashMgr,showsplashad");
            }
        }
    }

    public boolean shouldShowSplash() {
        return fromIconLaunch || splashAdShown;
    }


    public boolean isInstallLaunch() {
        return installLaunch;
    }

    /**
     * Stores the fallback version code in UpdateVersionPrefs only when launchMode is nonzero.
     */
    public static void saveLaunchStamp() {

        if (StartFromManager.launchMode != 0) {
            UpdateVersionPrefs.setUpdateVersionCode(DeviceIdentityUtil.getFallbackVersionCode());
        }
    }

    public void setSplashPending(boolean pending) {
        splashPending = pending;
    }

    public boolean isSplashPending() {
        return splashPending;
    }

    /**
     * Clears the flag before startSplash, so a second call does nothing until
     * setSplashPending(true) is called again.
     */
    public void resumeSplash() {
        if (isSplashPending()) {
            setSplashPending(false);
            startSplash();
        }
    }

    /**
     * Passes the flags chosen in decideSplash to the router together with the given host.
     */
    public void showSplash(HomeHost host, boolean fromResume) {
        splashManager.routeSplash(host, fromResume, splashAdShown, installLaunch);
    }


    public void addSplashCallback(BaseSplashController.SplashEventListener listener) {
        splashManager.setSplashListener(listener);
    }

    public void startSplash() {
        splashManager.destroy();
    }

    public void pauseSplash() {
        splashManager.pause();
    }


    public void stopSplash() {
        splashManager.resume();
    }
}
