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

/**
 * Turns the "push_legacy_holder" JSON block into a RemoteConfig. When it differs from the active
 * one, the new config is applied and stored.
 */
public class PushRemoteConfigParser {
    private static String normalizeJson(String str) {	// 服务器下发为空或为 "[]" 时返回 "{}"
        return !isValidJson(str) ? "{}" : str;
    }

    private static boolean isValidJson(String backStr) {
        PushLog.logVerbose("RemoteConfigUpdater", "jsonFromServer:" + backStr);
        // Only the empty string and the literal "[]" count as invalid. Whitespace or "null" pass
        // through unchanged.
        return (TextUtils.isEmpty(backStr) || "[]".equals(backStr)) ? false : true;
    }

    private static void applyIfChanged(RemoteConfig remote) {
        // Relies on RemoteConfig.equals. An unchanged config causes no write and no assist-service
        // restart.
        if (!RemoteConfigManager.get().equals(remote)) {
            persistConfig(remote);
        }
    }

    private static void persistConfig(RemoteConfig remote) {
        // The save and the assist-service restart are handed to AppBridge.postNamed as one task.
        // Within it, the restart happens only after the save returns.
        AppBridge.postNamed("WritePushRemoteConfig", new Runnable() {
            @Override
            public void run() {
                RemoteConfigStorage.saveRemoteConfig(remote);
                PushAssistHelper.restartAssistService(AppBridge.getApplication());
            }
        });
        // The new config is set right after posting, on the caller's thread, without waiting for the
        // save.
        RemoteConfigManager.set(remote);
    }

    /**
     * A null argument does nothing. Every key is optional. A missing key keeps the default of a
     * freshly built RemoteConfig, not the previously active value.
     */
    public static void parse(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject jSONObject2;
            RemoteConfig remoteConfig = new RemoteConfig();
            // Each key is checked with has() first, so get* calls only throw on a value of the
            // wrong type, or on JSON null for numbers. Such a throw stops parsing at that key, but
            // fields set before it are kept.
            try {
                if (jSONObject.has("reportLineLog")) {
                    remoteConfig.setReportLineLog(jSONObject.getString("reportLineLog"));
                }
                if (jSONObject.has("closePushLog")) {
                    remoteConfig.setClosePushLog(jSONObject.getInt("closePushLog"));
                }
                if (jSONObject.has("mipushEnabled")) {
                    remoteConfig.setEnableMiPush(jSONObject.getString("mipushEnabled"));
                }
                if (jSONObject.has("alwaysOpenNormalPush")) {
                    remoteConfig.setAlwaysOpenNormalPush(jSONObject.getString("alwaysOpenNormalPush"));
                }
                if (jSONObject.has("hwpushEnabled")) {
                    remoteConfig.setEnableHWPush(jSONObject.getString("hwpushEnabled"));
                }
                if (jSONObject.has("mzpushEnabled")) {
                    remoteConfig.setEnableMeizuPush(jSONObject.getString("mzpushEnabled"));
                }
                if (jSONObject.has("enableUPush")) {
                    remoteConfig.setEnableUPush(jSONObject.getString("enableUPush"));
                }
                if (jSONObject.has("enableBadger")) {
                    remoteConfig.setEnableBadger(jSONObject.getString("enableBadger"));
                }
                if (jSONObject.has("isStickNotifyDefaultShowing")) {
                    // optInt gives 0 for a value that can't be read as a number, so keys read this
                    // way never abort the parse.
                    remoteConfig.setIsStickNotifyDefaultShowing(jSONObject.optInt("isStickNotifyDefaultShowing"));
                }
                if (jSONObject.has("isStickNotifyForcedOff")) {
                    remoteConfig.setIsStickNotifyForcedOff(jSONObject.optInt("isStickNotifyForcedOff"));
                }
                if (jSONObject.has("enablePushArriveReport")) {
                    remoteConfig.enablePushArriveReport = jSONObject.optInt("enablePushArriveReport");
                }
                // pushInfo must be a JSON object. Any other type throws and skips every nested
                // setting below.
                if (jSONObject.has("pushInfo")) {
                    JSONObject jSONObject3 = jSONObject.getJSONObject("pushInfo");
                    if (jSONObject3.has("pushNotificationCount")) {
                        remoteConfig.setPushNotificationCount(jSONObject3.getInt("pushNotificationCount"));
                    }
                    if (jSONObject3.has("multiLine")) {
                        remoteConfig.setPushNotificationMultiLine(jSONObject3.getInt("multiLine"));
                    }
                    if (jSONObject3.has("highPriority")) {
                        remoteConfig.setPushNotificationHighPriority(jSONObject3.getInt("highPriority"));
                    }
                    if (jSONObject3.has("maxPriority")) {
                        remoteConfig.setPushNotificationMaxPriority(jSONObject3.getInt("maxPriority"));
                    }
                    if (jSONObject3.has("maxTime")) {
                        remoteConfig.setPushNotificationMaxTime(jSONObject3.getInt("maxTime"));
                    }
                    if (jSONObject3.has("headsUp")) {
                        remoteConfig.setPushNotificationHeadsUp(jSONObject3.getInt("headsUp"));
                    }
                    if (jSONObject3.has("enableAssistPush")) {
                        remoteConfig.setEnableAssistPush(jSONObject3.getInt("enableAssistPush"));
                    }
                    if (jSONObject3.has("assistPushMinInterval")) {
                        remoteConfig.setAssistPushMinInterval(jSONObject3.getInt("assistPushMinInterval"));
                    }
                    if (jSONObject3.has("assistPushMaxRetry")) {
                        remoteConfig.setAssistPushMaxRetry(jSONObject3.getInt("assistPushMaxRetry"));
                    }
                    if (jSONObject3.has("assistPushStopInterval")) {
                        remoteConfig.setAssistPushStopInterval(jSONObject3.getInt("assistPushStopInterval"));
                    }
                    if (jSONObject3.has("assistPushMultiProcessor")) {
                        remoteConfig.setAssistPushMultiProcessor(jSONObject3.getInt("assistPushMultiProcessor"));
                    }
                    if (jSONObject3.has("assistPushDefaultProcessor")) {
                        remoteConfig.setAssistPushDefaultProcessor(jSONObject3.getString("assistPushDefaultProcessor"));
                    }
                    if (jSONObject3.has("assistAppsConfig")) {
                        // One malformed entry anywhere in this array aborts the parse before
                        // setAssistPushApps runs, so no assist apps are set at all.
                        JSONArray jSONArray = jSONObject3.getJSONArray("assistAppsConfig");
                        int length = jSONArray.length();
                        List<AssistPushAPPInfo> arrayList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            jSONObject2 = jSONArray.getJSONObject(i);
                            AssistPushAPPInfo assistPushAPPInfo = new AssistPushAPPInfo();
                            if (jSONObject2.has("enable")) {
                                assistPushAPPInfo.setEnable(jSONObject2.getInt("enable"));
                            }
                            if (jSONObject2.has("packageName")) {
                                assistPushAPPInfo.setPackageName(jSONObject2.getString("packageName"));
                            }
                            if (jSONObject2.has("serviceComponent")) {
                                assistPushAPPInfo.setServiceComponent(jSONObject2.getString("serviceComponent"));
                            }
                            if (jSONObject2.has("serviceScheme")) {
                                assistPushAPPInfo.setServiceScheme(jSONObject2.getString("serviceScheme"));
                            }
                            if (jSONObject2.has("activityComponent")) {
                                assistPushAPPInfo.setActivityComponent(jSONObject2.getString("activityComponent"));
                            }
                            if (jSONObject2.has("activityScheme")) {
                                assistPushAPPInfo.setActivityScheme(jSONObject2.getString("activityScheme"));
                            }
                            if (jSONObject2.has("action")) {
                                assistPushAPPInfo.setAction(jSONObject2.getString("action"));
                            }
                            if (jSONObject2.has("category")) {
                                assistPushAPPInfo.setCategory(jSONObject2.getString("category"));
                            }
                            if (jSONObject2.has("multiProcessorsMask")) {
                                assistPushAPPInfo.setMultiProcessorsMask(jSONObject2.getInt("multiProcessorsMask"));
                            }
                            if (jSONObject2.has("interval")) {
                                // The server value is in seconds and is stored in milliseconds.
                                // Widening to long before multiplying avoids int overflow. For
                                // example, 3000000 s gives 3000000000 ms, which is beyond the int
                                // range.
                                assistPushAPPInfo.setInterval(((long) jSONObject2.getInt("interval")) * 1000);
                            }
                            if (jSONObject2.has("extraKes")) {
                                // If this value is not an array, it is skipped quietly and the
                                // field stays unset. The top-level lists below throw instead.
                                JSONArray optJSONArray = jSONObject2.optJSONArray("extraKes");
                                if (optJSONArray != null) {
                                    ArrayList<String> arrayList2 = new ArrayList<>();
                                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                        arrayList2.add(optJSONArray.getString(i2));
                                    }
                                    assistPushAPPInfo.extraKes = arrayList2;
                                }
                            }
                            if (jSONObject2.has("extraValues")) {
                                JSONArray optJSONArray2 = jSONObject2.optJSONArray("extraValues");
                                if (optJSONArray2 != null) {
                                    ArrayList<String> arrayList3 = new ArrayList<>();
                                    for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                                        arrayList3.add(optJSONArray2.getString(i3));
                                    }
                                    assistPushAPPInfo.extraValues = arrayList3;
                                }
                            }
                            arrayList.add(assistPushAPPInfo);
                        }
                        // An empty array still sets an empty list rather than leaving the field
                        // unset.
                        remoteConfig.setAssistPushApps(arrayList);
                    }
                    if (jSONObject3.has("usingPushJCEProtocol")) {
                        remoteConfig.setUsingPushJCEProtocol(jSONObject3.getInt("usingPushJCEProtocol"));
                    }
                    if (jSONObject3.has("otherAppPushTestMode")) {
                        remoteConfig.setOtherAppPushTestMode(jSONObject3.getInt("otherAppPushTestMode"));
                    }
                    if (jSONObject3.has("otherAppPushMaxCountDaily")) {
                        remoteConfig.setOtherAppPushMaxCountDaily(jSONObject3.getLong("otherAppPushMaxCountDaily"));
                    }
                    if (jSONObject3.has("otherAppPushMinInterval")) {
                        remoteConfig.setOtherAppPushMinInterval(jSONObject3.getLong("otherAppPushMinInterval"));
                    }
                    if (jSONObject3.has("allowPushFloatNotify")) {
                        remoteConfig.setAllowPushFloatNotify(jSONObject3.getInt("allowPushFloatNotify"));
                    }
                    if (jSONObject3.has("allowPushLockScreenNotify")) {
                        remoteConfig.setAllowPushLockScreenNotify(jSONObject3.getInt("allowPushLockScreenNotify"));
                    }
                    if (jSONObject3.has("floatNotifyShowingTime")) {
                        remoteConfig.setFloatNotifyShowingTime(jSONObject3.getLong("floatNotifyShowingTime"));
                    }
                    if (jSONObject3.has("showVisualPushNotifyInterval")) {
                        remoteConfig.setShowVisualPushNotifyInterval(jSONObject3.getLong("showVisualPushNotifyInterval"));
                    }
                    if (jSONObject3.has("showVisualPushNotifyDailyCount")) {
                        remoteConfig.setShowVisualPushNotifyDailyCount(jSONObject3.getLong("showVisualPushNotifyDailyCount"));
                    }
                    if (jSONObject3.has("showLockScreenPushNotifyDailyCount")) {
                        remoteConfig.setShowLockScreenPushNotifyDailyCount(jSONObject3.getLong("showLockScreenPushNotifyDailyCount"));
                    }
                    if (jSONObject3.has("queryVisualPushNotifyInterval")) {
                        remoteConfig.setQueryVisualPushNotifyInterval(jSONObject3.getLong("queryVisualPushNotifyInterval"));
                    }
                    if (jSONObject3.has("allowAdjustHeartbeatWhenUnexpectedReset")) {
                        remoteConfig.setAllowAdjustHeartbeatWhenUnexpectedReset(jSONObject3.getInt("allowAdjustHeartbeatWhenUnexpectedReset"));
                    }
                    if (jSONObject3.has("allowShowLatestPushAfterUnlock")) {
                        remoteConfig.setAllowShowLatestPushAfterUnlock(jSONObject3.getInt("allowShowLatestPushAfterUnlock"));
                    }
                    if (jSONObject3.has("showLatestPushTimesAfterUnlock")) {
                        remoteConfig.setShowLatestPushTimesAfterUnlock(jSONObject3.getInt("showLatestPushTimesAfterUnlock"));
                    }
                    if (jSONObject3.has("otherAppNotifyRemoteViewManufacturer")) {
                        ArrayList<String> arrayList4 = new ArrayList<>();
                        // getJSONArray throws when the value is not an array. That ends the parse
                        // at this key and drops every later setting.
                        JSONArray jSONArray2 = jSONObject3.getJSONArray("otherAppNotifyRemoteViewManufacturer");
                        for (int i4 = 0; i4 < jSONArray2.length(); i4++) {
                            arrayList4.add(jSONArray2.getString(i4));
                        }
                        remoteConfig.setOtherAppNotifyRemoteViewManufacturer(arrayList4);
                    }
                    if (jSONObject3.has("otherAppNotifyRemoteViewModel")) {
                        ArrayList<String> arrayList5 = new ArrayList<>();
                        JSONArray jSONArray3 = jSONObject3.getJSONArray("otherAppNotifyRemoteViewModel");
                        for (int i5 = 0; i5 < jSONArray3.length(); i5++) {
                            arrayList5.add(jSONArray3.getString(i5));
                        }
                        remoteConfig.setOtherAppNotifyRemoteViewModel(arrayList5);
                    }
                    if (jSONObject3.has("disablePushProcessWhenHuaweiPushRunning")) {
                        remoteConfig.setDisablePushProcessWhenHuaweiPushRunning(jSONObject3.getInt("disablePushProcessWhenHuaweiPushRunning"));
                    }
                    if (jSONObject3.has("allowRenotify")) {
                        remoteConfig.setAllowRenotify(jSONObject3.getInt("allowRenotify"));
                    }
                    if (jSONObject3.has("allowRenotifySeen")) {
                        remoteConfig.setAllowRenotifySeen(jSONObject3.getInt("allowRenotifySeen"));
                    }
                    if (jSONObject3.has("renotifyExpireTime")) {
                        remoteConfig.setRenotifyExpireTime(jSONObject3.getLong("renotifyExpireTime"));
                    }
                    if (jSONObject3.has("renotifySeenTimeLimit")) {
                        remoteConfig.setRenotifySeenTimeLimit(jSONObject3.getLong("renotifySeenTimeLimit"));
                    }
                    if (jSONObject3.has("allowFloatNotifyWhenSystemSwitchOff")) {
                        remoteConfig.setAllowFloatNotifyWhenSystemSwitchOff(jSONObject3.getInt("allowFloatNotifyWhenSystemSwitchOff"));
                    }
                    if (jSONObject3.has("disableOffActivityDaysWhenUserTouch3Times")) {
                        remoteConfig.setDisableOffActivityDaysWhenUserTouch3Times(jSONObject3.getInt("disableOffActivityDaysWhenUserTouch3Times"));
                    }
                    if (jSONObject3.has("enableServicePriority")) {
                        remoteConfig.enableServicePriority = jSONObject3.optInt("enableServicePriority");
                    }
                    if (jSONObject3.has("permissionGuideAllowed")) {
                        remoteConfig.permissionGuideAllowed = jSONObject3.optInt("permissionGuideAllowed");
                    }
                    if (jSONObject3.has("permissionGuideDayStart")) {
                        remoteConfig.permissionGuideDayStart = jSONObject3.optInt("permissionGuideDayStart");
                    }
                    if (jSONObject3.has("permissionGuideRefreshCount")) {
                        remoteConfig.permissionGuideRefreshCount = jSONObject3.optInt("permissionGuideRefreshCount");
                    }
                    if (jSONObject3.has("pushFromKeyList")) {
                        // The list is created if missing. When a valid array arrives, the list is
                        // cleared first, so server entries replace the old ones rather than add to
                        // them. A non-array value leaves the list as it was.
                        if (remoteConfig.pushFromKeyList == null) {
                            remoteConfig.pushFromKeyList = new ArrayList<>();
                        }
                        JSONArray optJSONArray3 = jSONObject3.optJSONArray("pushFromKeyList");
                        if (optJSONArray3 != null) {
                            remoteConfig.pushFromKeyList.clear();
                            int length2 = optJSONArray3.length();
                            for (int i6 = 0; i6 < length2; i6++) {
                                String string = optJSONArray3.getString(i6);
                                // Duplicates are dropped and first-seen order is kept. For
                                // example, ["a","b","a"] becomes ["a","b"].
                                if (!remoteConfig.pushFromKeyList.contains(string)) {
                                    remoteConfig.pushFromKeyList.add(string);
                                }
                            }
                        }
                    }
                    if (jSONObject3.has("isAllowMsgPush")) {
                        remoteConfig.isAllowMsgPush = jSONObject3.optInt("isAllowMsgPush");
                    }
                    if (jSONObject3.has("showMsgPushSwitch")) {
                        remoteConfig.showMsgPushSwitch = jSONObject3.optInt("showMsgPushSwitch");
                    }
                    if (jSONObject3.has("isAlwaysEnableAM")) {
                        remoteConfig.isAlwaysEnableAM = jSONObject3.optInt("isAlwaysEnableAM");
                    }
                    if (jSONObject3.has("allowOPPOPush")) {
                        remoteConfig.allowOPPOPush = jSONObject3.optInt("allowOPPOPush");
                    }
                    if (jSONObject3.has("isOpenOEMPush")) {
                        remoteConfig.isOpenOEMPush = jSONObject3.optInt("isOpenOEMPush");
                    }
                    if (jSONObject3.has("useOEMPush")) {
                        remoteConfig.useOEMPush = jSONObject3.optInt("useOEMPush");
                    }
                    if (jSONObject3.has("allowKeepAlive")) {
                        remoteConfig.allowKeepAlive = jSONObject3.optInt("allowKeepAlive");
                    }
                    if (jSONObject3.has("allowActivityThreadHook")) {
                        remoteConfig.allowActivityThreadHook = jSONObject3.optInt("allowActivityThreadHook");
                    }
                    if (jSONObject3.has("enableVivoPush")) {
                        remoteConfig.enableVivoPush = jSONObject3.optInt("enableVivoPush");
                    }
                    if (jSONObject3.has("badgerConfig")) {
                        // The value is turned back into text and parsed with fastjson. An empty
                        // string or "[]" is replaced by "{}", so those inputs give an
                        // ActiveBadgerConfig built from an empty object.
                        remoteConfig.badgerConfig = JSON.parseObject(normalizeJson(String.valueOf(jSONObject3.get("badgerConfig"))), ActiveBadgerConfig.class);
                    }
                    if (jSONObject3.has("enableAllianceAssist")) {
                        remoteConfig.enableAllianceAssist = jSONObject3.optInt("enableAllianceAssist");
                    }
                    if (jSONObject3.has("lockerDailyDisplayCount")) {
                        remoteConfig.lockerDailyDisplayCount = jSONObject3.optInt("lockerDailyDisplayCount");
                    }
                    if (jSONObject3.has("lockerDisplayInterval")) {
                        remoteConfig.lockerDisplayInterval = jSONObject3.optInt("lockerDisplayInterval");
                    }
                    if (jSONObject3.has("lockerStatusRefresh")) {
                        remoteConfig.lockerStatusRefresh = jSONObject3.optString("lockerStatusRefresh");
                    }
                    if (jSONObject3.has("isLockerFortuneEnable")) {
                        remoteConfig.isLockerFortuneEnable = jSONObject3.optInt("isLockerFortuneEnable");
                    }
                    if (jSONObject3.has("enableVivoChannel")) {
                        remoteConfig.enableVivoChannel = jSONObject3.optInt("enableVivoChannel");
                    }
                    if (jSONObject3.has("customPushWhiteList")) {
                        ArrayList<String> arrayList6 = new ArrayList<>();
                        // A customPushWhiteList value that is not an array throws here. That also
                        // leaves activePushWhiteList unread.
                        JSONArray jSONArray4 = jSONObject3.getJSONArray("customPushWhiteList");
                        int length3 = jSONArray4.length();
                        for (int i7 = 0; i7 < length3; i7++) {
                            arrayList6.add(jSONArray4.getString(i7));
                        }
                        remoteConfig.customPushWhiteList = arrayList6;
                    }
                    if (jSONObject3.has("activePushWhiteList")) {
                        ArrayList<String> arrayList7 = new ArrayList<>();
                        JSONArray jSONArray5 = jSONObject3.getJSONArray("activePushWhiteList");
                        int length4 = jSONArray5.length();
                        for (int i8 = 0; i8 < length4; i8++) {
                            arrayList7.add(jSONArray5.getString(i8));
                        }
                        remoteConfig.activePushWhiteList = arrayList7;
                    }
                }
            } catch (Exception e) {
                // Errors are only logged. Execution falls through and applies whatever was parsed
                // before the failure.
                PushLog.logError("RemoteConfigUpdater", "Parse Push Related RemoteConfig Exception:", e);
            }
            // This runs even after a parse error, so a partly filled config is still compared with
            // the active one and may replace it.
            applyIfChanged(remoteConfig);
        }
    }
}
