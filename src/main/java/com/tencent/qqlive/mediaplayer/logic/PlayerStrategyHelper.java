/*
 * Chooses one player configuration from a JSON list of strategies, matching each entry's condition
 * against identity and device values of the running app. parseStrategys passes the work to a
 * pooled background thread. That thread first refreshes the shared static fields below and only
 * then runs the two matchers, so matching uses values read in the same run. Entries are scanned
 * twice: first for a forced match on a user or device identifier, then for an optional match on
 * device and player traits. The first hit goes to MediaPlayerConfig.parsePlayerConfig, and no
 * other entry is applied.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerStrategyHelper {
    /**
     * Device and app values written by the background task in parseStrategys and read by both
     * matchers. They stay null until a non-empty string has been parsed, and equalsIgnoreCase
     * against a null field is false, so a null value never matches.
     */
    private static String uin;
    private static String model;
    private static String os_ver;
    private static String imei;
    private static String guid;
    private static String device_id;
    private static String player_channel_id;
    private static String player_ver;
    private static String cpuname;

    final private static String TAG = "MediaPlayerMgr";
    final private static String FILE_NAME = PlayerStrategyHelper.class.getSimpleName() + ".java";

    /**
     * Returns the position of lastPlayDef in list as found by List.indexOf, so the result depends
     * on DefnInfo's equals. Returns -1 when either argument is null or the entry is absent.
     */
    public static int definitionIndex(TVK_NetVideoInfo.DefnInfo lastPlayDef, List<TVK_NetVideoInfo.DefnInfo> list) {
        if (lastPlayDef == null || list == null) {
            return -1;
        }
        return list.indexOf(lastPlayDef);
    }

    /**
     * Returns as soon as the task is queued, and the config changes later on a pool thread, so
     * callers cannot rely on it having changed when this returns. A null or empty string is only
     * logged.
     */
    public static void parseStrategys(final String strategys) {
        if (TextUtils.isEmpty(strategys)) {

            LogUtil.printTag(FILE_NAME, 0,
                    40,
                    TAG,
                    "parseStrategys(), strategys is empty");
            return;
        }
        LogUtil.printTag(FILE_NAME, 0,
                40,
                TAG,
                "parseStrategys()" + strategys);
        ThreadUtil.startRunnableRequestInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure from here on ends in the catch below, which logs it and applies
                    // no config. That includes invalid JSON, or a missing "strategys" array, where
                    // optJSONArray yields null and length() throws.
                    JSONObject root = new JSONObject(strategys);
                    uin = TencentVideo.getQQ();
                    model = Build.MODEL;
                    os_ver = Build.VERSION.RELEASE;
                    guid = TencentVideo.getStaGuid();
                    device_id = VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext());
                    imei = VcSystemInfo.getDeviceIMEI(TencentVideo.getApplicationContext());
                    player_channel_id = PlayerStrategy.getPlayerChannelId();
                    cpuname = VcSystemInfo.getCpuHarewareName();
                    player_ver = PlayerStrategy.getPlayerVersion();

                    JSONArray strategys = root.optJSONArray("strategys");
                    JSONObject strategy;
                    boolean hitForceStrategy;
                    // Force pass, over every entry before any optional matching. Example: with
                    // entries [A with condition {model: X}, B with condition {uin: 123}] on a
                    // device with model X and uin 123, B is applied, not A.
                    for (int i = 0; i < strategys.length(); i++) {
                        strategy = strategys.optJSONObject(i);
                        hitForceStrategy = strategy != null && isHitForceStrategy(strategy);
                        if (hitForceStrategy) {
                            MediaPlayerConfig.parsePlayerConfig(strategy);
                            return;
                        }
                    }
                    boolean hitOtherStrategy;
                    // Optional pass, reached only when no entry hit the force pass. A non-object
                    // element gives null from optJSONObject and is skipped by the null check
                    // rather than throwing.
                    for (int i = 0; i < strategys.length(); i++) {
                        strategy = strategys.optJSONObject(i);
                        hitOtherStrategy = strategy != null && isHitOptStrategy(strategy);
                        if (hitOtherStrategy) {
                            MediaPlayerConfig.parsePlayerConfig(strategy);
                            return;
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.printTag(FILE_NAME,
                            0,
                            10,
                            TAG,
                            "parseStrategys()" + e.toString());
                }
            }
        }, "PlayerStrategyHelper#parseStrategys");
    }

    /**
     * OR match: true when any of uin, guid, imei or device_id is non-empty in the condition and
     * equals the device value, ignoring case and spaces around the condition value. It returns
     * false without a condition object or without any of those keys, so such entries never win the
     * force pass.
     */
    private static boolean isHitForceStrategy(JSONObject strategy) {
        boolean isHit = false;
        JSONObject condition = (JSONObject) strategy.optJSONObject("condition");
        if (null != condition) {
            String uin = condition.optString("uin");
            if (!(TextUtils.isEmpty(uin))) {
                isHit = uin.trim().equalsIgnoreCase(PlayerStrategyHelper.uin);
            }

            String guid = condition.optString("guid");
            if (!(TextUtils.isEmpty(guid))) {
                isHit = isHit || guid.trim().equalsIgnoreCase(PlayerStrategyHelper.guid);
            }

            String imei = condition.optString("imei");
            if (!(TextUtils.isEmpty(imei))) {
                isHit = isHit || imei.trim().equalsIgnoreCase(PlayerStrategyHelper.imei);
            }

            String device_id = condition.optString("device_id");
            if (!(TextUtils.isEmpty(device_id))) {
                isHit = isHit || device_id.trim().equalsIgnoreCase(PlayerStrategyHelper.device_id);
            }
        }
        return isHit;
    }

    /**
     * AND match starting from true: every non-empty key among model, player_channel_id,
     * player_ver, cpuname and os_ver must equal the device value, ignoring case. An entry with no
     * condition, or none of those keys, matches any device. Example: condition {model: "MI 6",
     * os_ver: "9"} on model "mi 6" with release "10" is true after model, then false after os_ver.
     */
    private static boolean isHitOptStrategy(JSONObject strategy) {
        boolean isHit = true;
        JSONObject condition = (JSONObject) strategy.optJSONObject("condition");
        if (null != condition) {
            String model = condition.optString("model");
            if (!(TextUtils.isEmpty(model))) {
                isHit = model.trim().equalsIgnoreCase(PlayerStrategyHelper.model);
            }

            String player_channel_id = condition.optString("player_channel_id");
            if (!(TextUtils.isEmpty(player_channel_id))) {
                isHit = isHit && player_channel_id.trim().equalsIgnoreCase(PlayerStrategyHelper.player_channel_id);
            }

            String player_ver = condition.optString("player_ver");
            if (!(TextUtils.isEmpty(player_ver))) {
                isHit = isHit && player_ver.trim().equalsIgnoreCase(PlayerStrategyHelper.player_ver);
            }

            String cpuname = condition.optString("cpuname");
            if (!(TextUtils.isEmpty(cpuname))) {
                isHit = isHit && cpuname.trim().equalsIgnoreCase(PlayerStrategyHelper.cpuname);
            }

            String plateform = condition.optString("player_channel_id");
            if (!(TextUtils.isEmpty(plateform))) {
                isHit = isHit && plateform.trim().equalsIgnoreCase(PlayerStrategyHelper.player_channel_id);
            }

            String os_ver = condition.optString("os_ver");
            if (!(TextUtils.isEmpty(os_ver))) {
                isHit = isHit && os_ver.trim().equalsIgnoreCase(PlayerStrategyHelper.os_ver);
            }

        }
        return isHit;
    }

}
