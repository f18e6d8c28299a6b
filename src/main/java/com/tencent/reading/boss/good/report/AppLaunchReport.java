/*
 * Sends the "app_launch" custom event through BossReporter.trackCustomEventNew. Launch timing,
 * splash and device values are copied under fixed keys into a fresh PropertiesSafeWrapper, and
 * iwaterParam is merged in last. needImmediate is passed through unchanged.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class AppLaunchReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String deviceType, String deviceModel, String isFirstLaunch, String launchFrom, String startLaunchTimestamp, String endLaunchTimestamp, String startSplashTimestamp, String endSplashTimestamp, String launchTotalCostTime, String firstRenderFinishTimestamp, String autoRefreshRenderFinishTimestamp, String qnTabBarAppearCostTime, String mainToLaunchFinishTime, String hasSplash, String isDebug, JSONObject extraInfo, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("deviceType", deviceType);
        properties.put("deviceModel", deviceModel);
        properties.put("firstLaunch", isFirstLaunch);
        // Several keys differ from their parameter names: launchFrom becomes "launchmode",
        // isFirstLaunch becomes "firstLaunch" and launchTotalCostTime becomes "totalTime".
        properties.put("launchmode", launchFrom);
        properties.put("startLaunchTimestamp", startLaunchTimestamp);
        properties.put("endLaunchTimestamp", endLaunchTimestamp);
        properties.put("startSplashTimestamp", startSplashTimestamp);
        properties.put("endSplashTimestamp", endSplashTimestamp);
        properties.put("totalTime", launchTotalCostTime);
        properties.put("firstRenderFinishTimestamp", firstRenderFinishTimestamp);
        properties.put("autoRefreshRenderFinishTimestamp", autoRefreshRenderFinishTimestamp);
        properties.put("qnTabBarAppearCostTime", qnTabBarAppearCostTime);
        properties.put("mainToLaunchFinishTime", mainToLaunchFinishTime);
        properties.put("hasSplash", hasSplash);
        properties.put("isDebug", isDebug);
        properties.put("extra_info", extraInfo);
        // Merged after every fixed key, so with ordinary map put semantics a key it shares with
        // them ends up with iwaterParam's value.
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("app_launch", properties, needImmediate);
    }
}
