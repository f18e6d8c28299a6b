/*
 * Applies splash pacing rules on top of BootSettings. isSplashTime compares the current time with
 * the stored next cold or warm show time, and updateShowTime moves those times forward by their
 * intervals after a splash. It also holds the shared splashShown flag and checks whether a welfare
 * view sits in the window content.
 */
package com.tencent.reading.module.splash;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.splash.SplashCheckEvent;
import com.tencent.reading.startup.boot.BootSettings;
import com.tencent.thinker.framework.base.event.EventBus;

public class SplashHelper {
    /**
     * SplashAdRouter's listener sets this to true in onClose and false again in onShow.
     */
    public static boolean splashShown = false;

    public static long getSplashInterval() {
        return BootSettings.getShowSplashInterval();
    }

    public static void onSplashAdShown(boolean isColdStart) {
        updateShowTime(isColdStart);
        LogUploader.logInfo("SplashActivity", "SplashMgr, onSplashAdShown at:" + System.currentTimeMillis() + " next show splash ad at:" + getNextShowTime() + " show splash ad interval:" + getSplashInterval());
    }

    /**
     * A SplashCheckEvent is posted before the scan, which covers only the direct children of the
     * content view. Any exception, such as a missing content view, makes the method return false.
     */
    public static boolean hasWelfareView(Window window) {
        try {
            EventBus.getInstance().post(new SplashCheckEvent());
            if (window != null && window.getDecorView() != null) {
                ViewGroup viewGroup = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (AppManifest.getInstance().queryService(IWelfareService.class).isViolaWelfareMaybeEnterExit(childAt)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSplashTime(boolean isColdStart) {
        long nextShowSplash;
        if (isColdStart) {
            nextShowSplash = BootSettings.getNextColdStartShowSplash();
        } else {
            nextShowSplash = BootSettings.getNextShowSplash();
        }
        // Example: with a stored time of 10000, a current time of 9999 gives false; at 10000 it is
        // already true.
        return System.currentTimeMillis() >= nextShowSplash;
    }

    public static long getNextShowTime() {
        return BootSettings.getNextShowSplash();
    }

    public static void updateShowTime(boolean isColdStart) {
        long currentTimeMillis = System.currentTimeMillis();
        // A cold start advances both the cold and the warm next-show times; a warm start advances
        // only the warm one.
        if (isColdStart) {
            BootSettings.setNextColdStartShowSplash(BootSettings.getShowColdStartSplashInterval() + currentTimeMillis);
        }
        BootSettings.setNextShowSplash(getSplashInterval() + currentTimeMillis);
    }
}
