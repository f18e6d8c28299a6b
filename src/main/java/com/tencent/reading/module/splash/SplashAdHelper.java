/*
 * Decides when a splash ad is due and records each showing by storing next-allowed show times in
 * BootPreferences, with separate cold-start and regular deadlines. isSplashAdDue compares the
 * clock with the stored deadline, and onSplashAdShown or recordSplashShown moves the deadlines
 * forward by the configured intervals, so callers check, show, then record. It can also hide a
 * visible welfare overlay in a window's content area.
 */
package com.tencent.reading.module.splash;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.reading.constants.EmptyHolder;
import com.tencent.reading.guide.dialog.welfare.view.WelfareViolaView;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.startup.boot.BootPreferences;
import com.tencent.thinker.framework.base.event.EventBus;

public class SplashAdHelper {

    public static boolean splashShown;
    /**
     * 根据配置决定是否需要启动广点通的splash, 如果停留时间超过阈值
     * @return true:展示闪屏页
     */
    public static boolean isSplashAdDue(boolean isColdStart) {

        long nextShowTime;
        if (isColdStart) {
            nextShowTime = BootPreferences.getNextColdStartShowSplash();
        } else {
            nextShowTime = BootPreferences.getNextShowSplash();
        }

        // The deadline counts as reached inclusively: with a deadline of 1000, now 999 gives false
        // and now 1000 gives true.
        return System.currentTimeMillis() >= nextShowTime;

    }

    public static void onSplashAdShown(boolean isColdStart) {
        // Recording comes before logging, so the logged next show time is the value just stored.
        recordSplashShown(isColdStart);
        UploadLogManager.info("SplashActivity",
                "SplashMgr, onSplashAdShown at:"+ System.currentTimeMillis() + " next show splash ad at:" +
                        getNextShowTime() + " show splash ad interval:" + getShowInterval());
    }

    public static void recordSplashShown(boolean isColdStart) {
        long time = System.currentTimeMillis();
        // 冷启动时同时更新冷启动的下次闪屏时间
        if (isColdStart) {
            // Only a cold start moves the cold-start deadline. For example, a showing at 100000
            // with a 30000 ms cold interval stores 130000.
            BootPreferences.setNextColdStartShowSplash(BootPreferences.getShowColdStartSplashInterval() + time);
        }
        // 注意: setNextShowSplash, 影响 getNextShowTime 的值
        BootPreferences.setNextShowSplash(time + BootPreferences.getShowSplashInterval());
    }

    public static long getShowInterval() {
        return BootPreferences.getShowSplashInterval();
    }

    public static long getNextShowTime() {
        return BootPreferences.getNextShowSplash();
    }

    public static boolean hideWelfareView(Window window) {
        try {
            // The event is posted before any window checks, so it goes out even when the window is
            // null.
            EventBus.getInstance().post(new EmptyHolder());

            if (window != null) {
                if (window.getDecorView() != null) {
                    // android.R.id.content这里存着Activity的根Content
                    ViewGroup mContentParent = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                    // The scan stops at the first visible WelfareViolaView that has children,
                    // hides it and returns true.
                    for (int i = 0; i < mContentParent.getChildCount(); i++) {
                        final View child = mContentParent.getChildAt(i);
                        if ((child != null) && (child instanceof WelfareViolaView)) {
                            if ((child.getVisibility() == View.VISIBLE) && (((WelfareViolaView)child).getChildCount() > 0)) {
                                ((WelfareViolaView)child).hide();
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception here, such as one from a null content view, leads to a false result.
            e.printStackTrace();
        }

        return false;
    }

}
