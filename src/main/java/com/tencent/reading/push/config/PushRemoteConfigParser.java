/*
 * Turns the push section of the remote config JSON into a RemoteConfig and installs it when it
 * differs from the current one. parse fills a fresh RemoteConfig from whichever keys are present:
 * a few sit at top level and most sit under the nested pushInfo object. Absent keys keep whatever
 * a new RemoteConfig starts with. The result goes to applyIfChanged, which compares it with
 * RemoteConfigManager's current value. Only on a difference does persistConfig post a task that
 * stores it through RemoteConfigStorage and restarts the assist service, while the in-memory copy
 * is replaced at once.
 */
package com.tencent.reading.push.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.push.assist.AssistPushAPPInfo;
import com.tencent.reading.push.badger.active.ActiveBadgerConfig;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.util.PushLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushRemoteConfigParser {
    /**
     * Used only for the badgerConfig value, so that an empty value such as "[]" reaches fastjson
     * as an empty object and yields an ActiveBadgerConfig built from "{}".
     */
    private static String normalizeJson(String json) {	// 服务器下发为空或为 "[]" 时返回 "{}"
        return !isValidJson(json) ? "{}" : json;
    }

    /**
     * Only a null or empty string and the exact text "[]" count as invalid; any other text, even
     * "[ ]" with a space or malformed JSON, passes and is left to the parser. The raw string is
     * logged verbatim on every call.
     */
    private static boolean isValidJson(String backStr) {
        PushLog.logVerbose("RemoteConfigUpdater", "jsonFromServer:" + backStr);
        return (TextUtils.isEmpty(backStr) || "[]".equals(backStr)) ? false : true;
    }

    /**
     * Compared through RemoteConfig's equals against the value the manager holds; when they are
     * equal nothing is written and the assist service is not restarted, so receiving an unchanged
     * config again costs no disk write.
     */
    private static void applyIfChanged(RemoteConfig remote) {
        if (!RemoteConfigManager.get().equals(remote)) {
            persistConfig(remote);
        }
    }

    /**
     * Has two effects with different timing: storage and the service restart run inside the posted
     * task, whereas the manager is updated before this method returns.
     */
    private static void persistConfig(RemoteConfig remote) {
        AppBridge.postNamed("WritePushRemoteConfig", new Runnable() {
            @Override
            public void run() {
                // The restart follows the save in the same task, so the assist service restarts
                // only after the write attempt; the boolean from saveRemoteConfig is ignored, so
                // the restart happens even when saving failed.
                RemoteConfigStorage.saveRemoteConfig(remote);
                PushAssistHelper.restartAssistService(AppBridge.getApplication());
            }
        });
        // The new config is set right after posting, on the caller's thread, without waiting for the
        // save.
        RemoteConfigManager.set(remote);
    }

    /**
     * A null argument does nothing at all: no config is built and the manager keeps its old value.
     * Otherwise the method always reaches applyIfChanged, even after a parse error.
     */
    public static void parse(JSONObject configJson) {
        if (configJson != null) {
            JSONObject appJson;
            RemoteConfig remoteConfig = new RemoteConfig();
            // All fields share this single try, so the first failing read stops the rest. Example:
            // with "reportLineLog" valid and "closePushLog" set to "abc", getInt throws.
            // reportLineLog is kept, and every field after it, including all of pushInfo, stays at
            // its default in the config that is then applied.
            try {
                if (configJson.has("reportLineLog")) {
                    remoteConfig.setReportLineLog(configJson.getString("reportLineLog"));
                }
                if (configJson.has("closePushLog")) {
                    // getInt accepts a number or a numeric string but throws on other text, which
                    // aborts the parse as described above.
                    remoteConfig.setClosePushLog(configJson.getInt("closePushLog"));
                }
                if (configJson.has("mipushEnabled")) {
                    remoteConfig.setEnableMiPush(configJson.getString("mipushEnabled"));
                }
                if (configJson.has("alwaysOpenNormalPush")) {
                    remoteConfig.setAlwaysOpenNormalPush(configJson.getString("alwaysOpenNormalPush"));
                }
                if (configJson.has("hwpushEnabled")) {
                    remoteConfig.setEnableHWPush(configJson.getString("hwpushEnabled"));
                }
                if (configJson.has("mzpushEnabled")) {
                    remoteConfig.setEnableMeizuPush(configJson.getString("mzpushEnabled"));
                }
                if (configJson.has("enableUPush")) {
                    remoteConfig.setEnableUPush(configJson.getString("enableUPush"));
                }
                if (configJson.has("enableBadger")) {
                    remoteConfig.setEnableBadger(configJson.getString("enableBadger"));
                }
                // optInt does not throw: a present but non-numeric value is stored as 0 instead of
                // aborting the parse, unlike the getInt reads.
                if (configJson.has("isStickNotifyDefaultShowing")) {
                    remoteConfig.setIsStickNotifyDefaultShowing(configJson.optInt("isStickNotifyDefaultShowing"));
                }
                if (configJson.has("isStickNotifyForcedOff")) {
                    remoteConfig.setIsStickNotifyForcedOff(configJson.optInt("isStickNotifyForcedOff"));
                }
                if (configJson.has("enablePushArriveReport")) {
                    remoteConfig.enablePushArriveReport = configJson.optInt("enablePushArriveReport");
                }
                // getJSONObject throws when pushInfo is present but not an object, which skips
                // every nested field below while the top-level fields read above are kept.
                if (configJson.has("pushInfo")) {
                    JSONObject pushInfo = configJson.getJSONObject("pushInfo");
                    if (pushInfo.has("pushNotificationCount")) {
                        remoteConfig.setPushNotificationCount(pushInfo.getInt("pushNotificationCount"));
                    }
                    if (pushInfo.has("multiLine")) {
                        remoteConfig.setPushNotificationMultiLine(pushInfo.getInt("multiLine"));
                    }
                    if (pushInfo.has("highPriority")) {
                        remoteConfig.setPushNotificationHighPriority(pushInfo.getInt("highPriority"));
                    }
                    if (pushInfo.has("maxPriority")) {
                        remoteConfig.setPushNotificationMaxPriority(pushInfo.getInt("maxPriority"));
                    }
                    if (pushInfo.has("maxTime")) {
                        remoteConfig.setPushNotificationMaxTime(pushInfo.getInt("maxTime"));
                    }
                    if (pushInfo.has("headsUp")) {
                        remoteConfig.setPushNotificationHeadsUp(pushInfo.getInt("headsUp"));
                    }
                    if (pushInfo.has("enableAssistPush")) {
                        remoteConfig.setEnableAssistPush(pushInfo.getInt("enableAssistPush"));
                    }
                    if (pushInfo.has("assistPushMinInterval")) {
                        remoteConfig.setAssistPushMinInterval(pushInfo.getInt("assistPushMinInterval"));
                    }
                    if (pushInfo.has("assistPushMaxRetry")) {
                        remoteConfig.setAssistPushMaxRetry(pushInfo.getInt("assistPushMaxRetry"));
                    }
                    if (pushInfo.has("assistPushStopInterval")) {
                        remoteConfig.setAssistPushStopInterval(pushInfo.getInt("assistPushStopInterval"));
                    }
                    if (pushInfo.has("assistPushMultiProcessor")) {
                        remoteConfig.setAssistPushMultiProcessor(pushInfo.getInt("assistPushMultiProcessor"));
                    }
                    if (pushInfo.has("assistPushDefaultProcessor")) {
                        remoteConfig.setAssistPushDefaultProcessor(pushInfo.getString("assistPushDefaultProcessor"));
                    }
                    // Every array element must be an object; a non-object element throws and the
                    // whole list is lost, because it is set on the config only after the loop
                    // completes.
                    if (pushInfo.has("assistAppsConfig")) {
                        JSONArray assistAppsJson = pushInfo.getJSONArray("assistAppsConfig");
                        int length = assistAppsJson.length();
                        List<AssistPushAPPInfo> assistPushApps = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            appJson = assistAppsJson.getJSONObject(i);
                            // An entry is added even when it has none of the known keys, so a
                            // completed loop yields exactly one entry per array element.
                            AssistPushAPPInfo assistPushAPPInfo = new AssistPushAPPInfo();
                            if (appJson.has("enable")) {
                                assistPushAPPInfo.setEnable(appJson.getInt("enable"));
                            }
                            if (appJson.has("packageName")) {
                                assistPushAPPInfo.setPackageName(appJson.getString("packageName"));
                            }
                            if (appJson.has("serviceComponent")) {
                                assistPushAPPInfo.setServiceComponent(appJson.getString("serviceComponent"));
                            }
                            if (appJson.has("serviceScheme")) {
                                assistPushAPPInfo.setServiceScheme(appJson.getString("serviceScheme"));
                            }
                            if (appJson.has("activityComponent")) {
                                assistPushAPPInfo.setActivityComponent(appJson.getString("activityComponent"));
                            }
                            if (appJson.has("activityScheme")) {
                                assistPushAPPInfo.setActivityScheme(appJson.getString("activityScheme"));
                            }
                            if (appJson.has("action")) {
                                assistPushAPPInfo.setAction(appJson.getString("action"));
                            }
                            if (appJson.has("category")) {
                                assistPushAPPInfo.setCategory(appJson.getString("category"));
                            }
                            if (appJson.has("multiProcessorsMask")) {
                                assistPushAPPInfo.setMultiProcessorsMask(appJson.getInt("multiProcessorsMask"));
                            }
                            if (appJson.has("interval")) {
                                // The server value is in seconds and is stored in milliseconds.
                                // The cast to long comes before the multiply so large values do
                                // not overflow int: 3,000,000 s becomes 3,000,000,000 ms, beyond
                                // int's maximum of 2,147,483,647.
                                assistPushAPPInfo.setInterval(((long) appJson.getInt("interval")) * 1000);
                            }
                            if (appJson.has("extraKes")) {
                                // optJSONArray returns null for a non-array value, so a wrong type
                                // is skipped silently here instead of aborting the parse.
                                JSONArray extraKeysJson = appJson.optJSONArray("extraKes");
                                if (extraKeysJson != null) {
                                    ArrayList<String> extraKeys = new ArrayList<>();
                                    for (int j = 0; j < extraKeysJson.length(); j++) {
                                        extraKeys.add(extraKeysJson.getString(j));
                                    }
                                    assistPushAPPInfo.extraKes = extraKeys;
                                }
                            }
                            // Values are collected separately from the keys above; nothing here
                            // checks that the two lists have the same length or pairs their
                            // entries.
                            if (appJson.has("extraValues")) {
                                JSONArray extraValuesJson = appJson.optJSONArray("extraValues");
                                if (extraValuesJson != null) {
                                    ArrayList<String> extraValues = new ArrayList<>();
                                    for (int j = 0; j < extraValuesJson.length(); j++) {
                                        extraValues.add(extraValuesJson.getString(j));
                                    }
                                    assistPushAPPInfo.extraValues = extraValues;
                                }
                            }
                            assistPushApps.add(assistPushAPPInfo);
                        }
                        // Reached only when pushInfo has the key; otherwise the new config keeps
                        // its initial assist app list.
                        remoteConfig.setAssistPushApps(assistPushApps);
                    }
                    if (pushInfo.has("usingPushJCEProtocol")) {
                        remoteConfig.setUsingPushJCEProtocol(pushInfo.getInt("usingPushJCEProtocol"));
                    }
                    if (pushInfo.has("otherAppPushTestMode")) {
                        remoteConfig.setOtherAppPushTestMode(pushInfo.getInt("otherAppPushTestMode"));
                    }
                    if (pushInfo.has("otherAppPushMaxCountDaily")) {
                        // Counts and intervals like this one are read with getLong, so values
                        // beyond int range are kept intact.
                        remoteConfig.setOtherAppPushMaxCountDaily(pushInfo.getLong("otherAppPushMaxCountDaily"));
                    }
                    if (pushInfo.has("otherAppPushMinInterval")) {
                        remoteConfig.setOtherAppPushMinInterval(pushInfo.getLong("otherAppPushMinInterval"));
                    }
                    if (pushInfo.has("allowPushFloatNotify")) {
                        remoteConfig.setAllowPushFloatNotify(pushInfo.getInt("allowPushFloatNotify"));
                    }
                    if (pushInfo.has("allowPushLockScreenNotify")) {
                        remoteConfig.setAllowPushLockScreenNotify(pushInfo.getInt("allowPushLockScreenNotify"));
                    }
                    if (pushInfo.has("floatNotifyShowingTime")) {
                        remoteConfig.setFloatNotifyShowingTime(pushInfo.getLong("floatNotifyShowingTime"));
                    }
                    if (pushInfo.has("showVisualPushNotifyInterval")) {
                        remoteConfig.setShowVisualPushNotifyInterval(pushInfo.getLong("showVisualPushNotifyInterval"));
                    }
                    if (pushInfo.has("showVisualPushNotifyDailyCount")) {
                        remoteConfig.setShowVisualPushNotifyDailyCount(pushInfo.getLong("showVisualPushNotifyDailyCount"));
                    }
                    if (pushInfo.has("showLockScreenPushNotifyDailyCount")) {
                        remoteConfig.setShowLockScreenPushNotifyDailyCount(pushInfo.getLong("showLockScreenPushNotifyDailyCount"));
                    }
                    if (pushInfo.has("queryVisualPushNotifyInterval")) {
                        remoteConfig.setQueryVisualPushNotifyInterval(pushInfo.getLong("queryVisualPushNotifyInterval"));
                    }
                    if (pushInfo.has("allowAdjustHeartbeatWhenUnexpectedReset")) {
                        remoteConfig.setAllowAdjustHeartbeatWhenUnexpectedReset(pushInfo.getInt("allowAdjustHeartbeatWhenUnexpectedReset"));
                    }
                    if (pushInfo.has("allowShowLatestPushAfterUnlock")) {
                        remoteConfig.setAllowShowLatestPushAfterUnlock(pushInfo.getInt("allowShowLatestPushAfterUnlock"));
                    }
                    if (pushInfo.has("showLatestPushTimesAfterUnlock")) {
                        remoteConfig.setShowLatestPushTimesAfterUnlock(pushInfo.getInt("showLatestPushTimesAfterUnlock"));
                    }
                    // getJSONArray throws if the value is not an array. Elements are copied in
                    // order and duplicates are kept.
                    if (pushInfo.has("otherAppNotifyRemoteViewManufacturer")) {
                        ArrayList<String> manufacturers = new ArrayList<>();
                        JSONArray manufacturersJson = pushInfo.getJSONArray("otherAppNotifyRemoteViewManufacturer");
                        for (int i = 0; i < manufacturersJson.length(); i++) {
                            manufacturers.add(manufacturersJson.getString(i));
                        }
                        remoteConfig.setOtherAppNotifyRemoteViewManufacturer(manufacturers);
                    }
                    if (pushInfo.has("otherAppNotifyRemoteViewModel")) {
                        ArrayList<String> models = new ArrayList<>();
                        JSONArray modelsJson = pushInfo.getJSONArray("otherAppNotifyRemoteViewModel");
                        for (int i = 0; i < modelsJson.length(); i++) {
                            models.add(modelsJson.getString(i));
                        }
                        remoteConfig.setOtherAppNotifyRemoteViewModel(models);
                    }
                    if (pushInfo.has("disablePushProcessWhenHuaweiPushRunning")) {
                        remoteConfig.setDisablePushProcessWhenHuaweiPushRunning(pushInfo.getInt("disablePushProcessWhenHuaweiPushRunning"));
                    }
                    if (pushInfo.has("allowRenotify")) {
                        remoteConfig.setAllowRenotify(pushInfo.getInt("allowRenotify"));
                    }
                    if (pushInfo.has("allowRenotifySeen")) {
                        remoteConfig.setAllowRenotifySeen(pushInfo.getInt("allowRenotifySeen"));
                    }
                    if (pushInfo.has("renotifyExpireTime")) {
                        remoteConfig.setRenotifyExpireTime(pushInfo.getLong("renotifyExpireTime"));
                    }
                    if (pushInfo.has("renotifySeenTimeLimit")) {
                        remoteConfig.setRenotifySeenTimeLimit(pushInfo.getLong("renotifySeenTimeLimit"));
                    }
                    if (pushInfo.has("allowFloatNotifyWhenSystemSwitchOff")) {
                        remoteConfig.setAllowFloatNotifyWhenSystemSwitchOff(pushInfo.getInt("allowFloatNotifyWhenSystemSwitchOff"));
                    }
                    if (pushInfo.has("disableOffActivityDaysWhenUserTouch3Times")) {
                        remoteConfig.setDisableOffActivityDaysWhenUserTouch3Times(pushInfo.getInt("disableOffActivityDaysWhenUserTouch3Times"));
                    }
                    if (pushInfo.has("enableServicePriority")) {
                        remoteConfig.enableServicePriority = pushInfo.optInt("enableServicePriority");
                    }
                    if (pushInfo.has("permissionGuideAllowed")) {
                        remoteConfig.permissionGuideAllowed = pushInfo.optInt("permissionGuideAllowed");
                    }
                    if (pushInfo.has("permissionGuideDayStart")) {
                        remoteConfig.permissionGuideDayStart = pushInfo.optInt("permissionGuideDayStart");
                    }
                    if (pushInfo.has("permissionGuideRefreshCount")) {
                        remoteConfig.permissionGuideRefreshCount = pushInfo.optInt("permissionGuideRefreshCount");
                    }
                    // Unlike the other lists, this one is deduplicated while keeping first-seen
                    // order, e.g. ["a","b","a"] becomes ["a","b"]. A non-array value leaves the
                    // list uncleared, or newly created and empty if it started as null.
                    if (pushInfo.has("pushFromKeyList")) {
                        // A fresh RemoteConfig may start with a null list, so one is created
                        // before clear and contains are used on it.
                        if (remoteConfig.pushFromKeyList == null) {
                            remoteConfig.pushFromKeyList = new ArrayList<>();
                        }
                        JSONArray pushFromKeysJson = pushInfo.optJSONArray("pushFromKeyList");
                        if (pushFromKeysJson != null) {
                            // Cleared first so that only keys from this array remain, whatever the
                            // new config began with.
                            remoteConfig.pushFromKeyList.clear();
                            int keyCount = pushFromKeysJson.length();
                            for (int i = 0; i < keyCount; i++) {
                                String pushFromKey = pushFromKeysJson.getString(i);
                                if (!remoteConfig.pushFromKeyList.contains(pushFromKey)) {
                                    remoteConfig.pushFromKeyList.add(pushFromKey);
                                }
                            }
                        }
                    }
                    if (pushInfo.has("isAllowMsgPush")) {
                        remoteConfig.isAllowMsgPush = pushInfo.optInt("isAllowMsgPush");
                    }
                    if (pushInfo.has("showMsgPushSwitch")) {
                        remoteConfig.showMsgPushSwitch = pushInfo.optInt("showMsgPushSwitch");
                    }
                    if (pushInfo.has("isAlwaysEnableAM")) {
                        remoteConfig.isAlwaysEnableAM = pushInfo.optInt("isAlwaysEnableAM");
                    }
                    if (pushInfo.has("allowOPPOPush")) {
                        remoteConfig.allowOPPOPush = pushInfo.optInt("allowOPPOPush");
                    }
                    if (pushInfo.has("isOpenOEMPush")) {
                        remoteConfig.isOpenOEMPush = pushInfo.optInt("isOpenOEMPush");
                    }
                    if (pushInfo.has("useOEMPush")) {
                        remoteConfig.useOEMPush = pushInfo.optInt("useOEMPush");
                    }
                    if (pushInfo.has("allowKeepAlive")) {
                        remoteConfig.allowKeepAlive = pushInfo.optInt("allowKeepAlive");
                    }
                    if (pushInfo.has("allowActivityThreadHook")) {
                        remoteConfig.allowActivityThreadHook = pushInfo.optInt("allowActivityThreadHook");
                    }
                    if (pushInfo.has("enableVivoPush")) {
                        remoteConfig.enableVivoPush = pushInfo.optInt("enableVivoPush");
                    }
                    if (pushInfo.has("badgerConfig")) {
                        // get returns the raw value, and String.valueOf turns a nested object or
                        // array into its JSON text for fastjson. A fastjson parse failure is a
                        // runtime exception, so it is caught below and stops every field that
                        // follows.
                        remoteConfig.badgerConfig = JSON.parseObject(normalizeJson(String.valueOf(pushInfo.get("badgerConfig"))), ActiveBadgerConfig.class);
                    }
                    if (pushInfo.has("enableAllianceAssist")) {
                        remoteConfig.enableAllianceAssist = pushInfo.optInt("enableAllianceAssist");
                    }
                    if (pushInfo.has("lockerDailyDisplayCount")) {
                        remoteConfig.lockerDailyDisplayCount = pushInfo.optInt("lockerDailyDisplayCount");
                    }
                    if (pushInfo.has("lockerDisplayInterval")) {
                        remoteConfig.lockerDisplayInterval = pushInfo.optInt("lockerDisplayInterval");
                    }
                    if (pushInfo.has("lockerStatusRefresh")) {
                        // optString stores the value as text whatever its JSON type, so a number
                        // here arrives as its string form.
                        remoteConfig.lockerStatusRefresh = pushInfo.optString("lockerStatusRefresh");
                    }
                    if (pushInfo.has("isLockerFortuneEnable")) {
                        remoteConfig.isLockerFortuneEnable = pushInfo.optInt("isLockerFortuneEnable");
                    }
                    if (pushInfo.has("enableVivoChannel")) {
                        remoteConfig.enableVivoChannel = pushInfo.optInt("enableVivoChannel");
                    }
                    // The whole list is replaced with the array's entries in order, duplicates
                    // included; a non-array value throws and ends the parse.
                    if (pushInfo.has("customPushWhiteList")) {
                        ArrayList<String> customPushWhiteList = new ArrayList<>();
                        JSONArray customPushWhiteListJson = pushInfo.getJSONArray("customPushWhiteList");
                        int customCount = customPushWhiteListJson.length();
                        for (int i = 0; i < customCount; i++) {
                            customPushWhiteList.add(customPushWhiteListJson.getString(i));
                        }
                        remoteConfig.customPushWhiteList = customPushWhiteList;
                    }
                    if (pushInfo.has("activePushWhiteList")) {
                        ArrayList<String> activePushWhiteList = new ArrayList<>();
                        JSONArray activePushWhiteListJson = pushInfo.getJSONArray("activePushWhiteList");
                        int activeCount = activePushWhiteListJson.length();
                        for (int i = 0; i < activeCount; i++) {
                            activePushWhiteList.add(activePushWhiteListJson.getString(i));
                        }
                        remoteConfig.activePushWhiteList = activePushWhiteList;
                    }
                }
            } catch (Exception e) {
                // The error is only logged. Control then falls through to applyIfChanged, so a
                // partially filled config is still compared and may be saved and installed.
                PushLog.logError("RemoteConfigUpdater", "Parse Push Related RemoteConfig Exception:", e);
            }
            applyIfChanged(remoteConfig);
        }
    }
}
