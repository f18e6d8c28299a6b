/*
 * Maps each lock-screen interaction to one call on a shared LockScreenBridgeImpl. Lifecycle
 * moments become custom events and card or page impressions become exposure uploads. Taps become
 * uploadAction calls with a fixed action name.
 */
package com.tencent.reading.lockreading.helper;

import android.app.Activity;
import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.push.lockscreen.LockScreenBridgeImpl;

/**
 * The lock screen's reports, sent through the push module's lock-screen bridge.
 */
public class LockScreenReporter {
    public static final String PAGE_SOURCE = "news_lockscreen";

    /**
     * Created once when the class loads and shared by every report method.
     */
    private static final LockScreenBridgeImpl bridge = new LockScreenBridgeImpl();

    public static void reportLockerCreate(Context context) {
        bridge.trackCustomEvent("boss_lockscreen_create");
    }

    public static void reportLockerShow() {
        bridge.trackCustomEvent("boss_lockscreen_show");
    }

    public static void reportLockerDisabled() {
        bridge.trackCustomEvent("boss_lockscreen_close");
    }

    public static void reportExposure(Activity activity) {
        bridge.uploadExposure("lockScreen");
    }

    public static void reportLunarCardShow() {
        bridge.uploadExposureChinaDate();
    }

    public static void reportFortuneCardShow() {
        bridge.uploadExposureFortune();
    }

    public static void reportNewsExposure(Item item) {
        // A null item is skipped rather than passed to the bridge.
        if (item != null) {
            bridge.reportArticleElementExposure(item);
        }
    }

    public static void reportSettingClick() {
        // Action names are the strings sent as the reported key, so renaming one changes what is
        // recorded.
        bridge.uploadAction("setting");
    }

    public static void reportLunarCardClick() {
        bridge.uploadAction("dateClick");
    }

    public static void reportFortuneCardClick() {
        bridge.uploadAction("fortuneClick");
    }

    public static void reportToFortunePageClick() {
        bridge.uploadAction("fortuneLogin");
    }

    public static void reportCardSwitch() {
        bridge.uploadAction("switcher");
    }

    public static void reportUnlock() {
        bridge.uploadAction("unlock");
    }
}
