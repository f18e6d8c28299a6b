/*
 * Sends one app-launch report. reportAppLaunch copies device info, launch flags and the launch and
 * splash timing values into a new property set under fixed keys. It then merges in the caller's
 * common properties and passes the result to BossReporter.trackCustomEventNew as "app_launch".
 * Each nested class holds an empty dimen annotation type that declares no members and names one
 * report dimension.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 启动app
 */
public class AppLaunchConstants {


    /**
     * Holder for the device-type dimension; its dimen annotation declares no members.
     */
    public static final class Devicetype {
        public @interface dimen {

        }
    }

    /**
     * 是否是用户第一次启动app
     */
    public static final class Firstlaunch {
        public @interface dimen {

        }
    }

    /**
     * 启动的方式
     */
    public static final class Launchmode {
        public @interface dimen {

        }
    }

    public static void reportAppLaunch(PropertiesSafeWrapper commonWrapper,
                                       String deviceType,
                                       String deviceModel,
                                       String firstLaunch,
                                       String launchMode,
                                       String startLaunchTimestamp,
                                       String endLaunchTimestamp,
                                       String startSplashTimestamp,
                                       String endSplashTimestamp,
                                       String totalTime,
                                       String firstRenderFinishTimestamp,
                                       String autoRefreshRenderFinishTimestamp,
                                       String qnTabBarAppearCostTime,
                                       String mainToLaunchFinishTime,
                                       String activeToSplashStartTime,
                                       String splashStartToPresentTime,
                                       String splashPresentToContentReady,
                                       String hasSplash,
                                       String isDebug,
                                       JSONObject extraInfo,
                                       boolean onlyNew) {
        // A fresh wrapper per call, so nothing carries over between reports. All timing values
        // arrive already formatted as strings, and no conversion or checking is done here.
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();

        wrapper.put("deviceType", deviceType);
        wrapper.put("deviceModel", deviceModel);
        wrapper.put("firstLaunch", firstLaunch);
        // This key is spelled all in lower case, unlike the camel-case keys around it; keep the
        // exact spelling when editing.
        wrapper.put("launchmode", launchMode);
        wrapper.put("startLaunchTimestamp", startLaunchTimestamp);
        wrapper.put("endLaunchTimestamp", endLaunchTimestamp);
        wrapper.put("startSplashTimestamp", startSplashTimestamp);
        wrapper.put("endSplashTimestamp", endSplashTimestamp);
        wrapper.put("totalTime", totalTime);
        wrapper.put("firstRenderFinishTimestamp", firstRenderFinishTimestamp);
        wrapper.put("autoRefreshRenderFinishTimestamp", autoRefreshRenderFinishTimestamp);
        wrapper.put("qnTabBarAppearCostTime", qnTabBarAppearCostTime);
        wrapper.put("mainToLaunchFinishTime", mainToLaunchFinishTime);
        wrapper.put("activeToSplashStartTime", activeToSplashStartTime);
        wrapper.put("splashStartToPresentTime", splashStartToPresentTime);
        wrapper.put("splashPresentToContentReady", splashPresentToContentReady);
        wrapper.put("hasSplash", hasSplash);
        wrapper.put("isDebug", isDebug);
        // The only JSONObject entry, and the only snake_case key; every other value is a string.
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after the launch-specific keys have been put.
        wrapper.putAll(commonWrapper);

        // onlyNew is forwarded unchanged to the reporter together with the fixed event name.
        BossReporter.trackCustomEventNew("app_launch", wrapper, onlyNew);
    }
}
