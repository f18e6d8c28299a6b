/*
 * Sends video playback reports (start, progress, end and player stats) through the report
 * builders, and gates start, progress and end reports with a per-vid counter kept in a static
 * concurrent map. shouldReport raises a vid's count, capped at 11, when a start is considered.
 * decrementPlayCount uses up one unit for each progress or end report and removes the entry once
 * the count is 1 or less, so progress and end reports go out only while an entry made by
 * shouldReport still exists. The map is emptied whenever it holds more than 50 vids. A sent start
 * report also posts a PlayerReportEvent, and the build helpers assemble string parameter maps that
 * callers pass back in.
 */
package com.tencent.thinker.framework.core.video.report;

import android.text.TextUtils;

import com.tencent.reading.boss.good.report2.ItemReport;
import com.tencent.reading.boss.good.report2.SimpleEventReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.util.ArticleTypes;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the vid counter map is shared by every player in the process, and its
 * entries, not the items, decide whether progress and end reports are sent.
 */
public class PlayerReporter {

    // key 为视频 vid，value 为计数
    private static ConcurrentHashMap<String, AtomicInteger> playCounts = new ConcurrentHashMap<>();

    /**
     * 上报开始播放
     *
     * @param item  播放的Item
     * @param extra JSON 格式的额外参数
     */
    public static void reportPlayStart(Item item, boolean out, boolean inlist,
                                       String extra, Map<String, String> addParams) {
        if (item == null) {
            return;
        }

        // Registers this play in the counter; returns false for an empty vid or a vid whose count
        // already stands at 11, which drops the start report and its event.
        if (!shouldReport(item)) {
            return;
        }

        // parseJson gives null for empty or malformed extra, and buildExtraParams runs only for
        // pic show types 28 and 29.
        ItemReport.create(1)
            .setItem(item)
            .setOutFlag(out)
            .setInFlag(inlist)
            .mergeJsonParams(parseJson(extra))
            .addParams(addParams)
            .addParams(isSpecialPicType(item) ? buildExtraParams(item) : null)
            .addParams(item.mVideoExtraValues)
            .sendDefault();

        // Posted only after the report was sent; out becomes the event's enabled flag and inlist
        // its highPriority flag.
        postEvent(0, item, out, inlist);
    }

    /**
     * 播放进度上报
     *
     * @param item      播放的Item
     * @param startTime 起始时间
     * @param endTime   截止时间
     * @param extra     JSON 格式的额外参数
     */
    public static void reportPlayProgress(Item item, boolean out, boolean inlist, long startTime, long endTime, String extra, Map<String, String> baseParams) {
        if (item == null) {
            return;
        }
        // A negative end always drops the report; a non-positive start drops it only for items
        // that are not short videos, because short videos legitimately start at 0.
        if (endTime < 0 || (!ArticleTypes.isShortVideo(item) && startTime <= 0)) {
            return;
        }

        // Runs before the endTime check below, so a report dropped there still uses up one count;
        // with no entry for the vid, nothing is sent.
        if (!decrementPlayCount(item)) {
            return;
        }

        if (!PlayerSelector.getInstance().isSuperPlayerPreloadable() && endTime == 0) {
            return;
        }
        // Short videos always report from the beginning, e.g. a startTime of 3000 is sent as 0.
        if (ArticleTypes.isShortVideo(item)) {
            startTime = 0;
        }

        ItemReport.create(2)
            .setItem(item)
            .setOutFlag(out)
            .setInFlag(inlist)
            .setStartTime(startTime)
            .setEndTime(endTime)
            .mergeJsonParams(parseJson(extra))
            .addParams(baseParams)
            .addParams(isSpecialPicType(item) ? buildExtraParams(item) : null)
            .addParams(item.mVideoExtraValues)
            .sendDefault();
    }

    /**
     * 播放结束上报
     *
     * @param item  当前播放的item
     * @param extra JSON 格式的额外参数
     */
    public static void reportPlayEnd(Item item, boolean isExpo, int pageType, String actionType, String extra, Map<String, String> baseParams) {
        // Unlike start and progress, there is no null check here; an end report is sent only while
        // the vid still has a counter entry, and that entry loses one count.
        if (!decrementPlayCount(item)) {
            return;
        }

        ItemReport.create(3)
            .setItem(item)
            .setInFlag(isExpo)
            .setPageTypeAndExtra(pageType, actionType)
            .mergeJsonParams(parseJson(extra))
            .addParams(baseParams)
            .sendDefault();
    }

    public static void reportPlayerStats(String vid, Item item,
                                         int playerScene, int stutterTimes, long stutterDuration,
                                         int firstFrameTime, long prepareTime, int playerType,
                                         int dataSourceType, int pageStayTime, int switchTime) {

        // Reports from scene 0 that never got a first frame time are dropped.
        if (playerScene == 0 && firstFrameTime <= 0) {
            return;
        }

        // The vid argument is sent under "activity" here, while the "vid" parameter below is read
        // from the item.
        PropertiesSafeWrapper baseParams = new PropertiesSafeWrapper();
        baseParams.put("activity", vid);

        // "player_type" is taken from the current selector state, while the playerType argument is
        // sent as "player".
        SimpleEventReport.create("3")
            .setLabel(String.valueOf(playerScene))
            .addParam("player_type", PlayerSelector.getInstance().isVodSuperPlayer() ? "2" : "1")
            .addParam("stutter_times", String.valueOf(stutterTimes))
            .addParam("stutter_timelong", String.valueOf(stutterDuration))
            .addParam("firstframe_timelong", String.valueOf(firstFrameTime))
            .addParam("prepare_timelong", String.valueOf(prepareTime))
            .addParam("vid", VideoItemUtils.getVid3(item))
            .addParam("player_scene", String.valueOf(pageStayTime))
            .addParam("page_start_time", String.valueOf(switchTime))
            .addParam("player", String.valueOf(playerType))
            .addParam("datasource", String.valueOf(dataSourceType))
            .send(baseParams);
    }


    /**
     * Returns null for empty or malformed text; a parse error is printed rather than thrown.
     */
    private static JSONObject parseJson(String extra) {
        JSONObject extraJson = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                extraJson = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extraJson;
    }


    /**
     * Each call may first empty the whole map, then bumps the vid's count. Trace: the first call
     * creates a count of 1 and returns true; a count of 10 becomes 11 and returns true; at 11 the
     * count stays and the call returns false, so at most 11 unconsumed starts are allowed per vid.
     */
    public static boolean shouldReport(Item item) {
        boolean shouldReport = false;
        // 记录过多时清空，防止缓存中的数据过大
        clearPlayCounts(false);

        String vid = VideoItemUtils.getVid3(item);
        if (!TextUtils.isEmpty(vid)) {
            AtomicInteger i = playCounts.get(vid);
            // 为空则直接添加，默认上报
            if (i == null) {
                i = new AtomicInteger();
                // A fresh counter always increments to 1, so a first sighting always reports.
                if (i.incrementAndGet() > 0) {
                    shouldReport = true;
                }
                playCounts.put(vid, i);
            } else {
                // 判断是否需要增加计数（达到 11 次后不再增加）
                boolean shouldIncrement = i.get() < 11;
                // Once the cap is reached the count is only read, which keeps it at 11.
                int count = shouldIncrement ? i.incrementAndGet() : i.get();
                if (count > 0 && shouldIncrement) {
                    shouldReport = true;
                }
            }
        }
        return shouldReport;
    }

    /**
     * Returns true whenever an entry existed, even when it is removed. Trace: a count of 3 becomes
     * 2; a count of 1 removes the vid, so the next call for that vid returns false until
     * shouldReport adds it again.
     */
    public static boolean decrementPlayCount(Item item) {
        String vid = VideoItemUtils.getVid3(item);
        if (!TextUtils.isEmpty(vid)) {
            AtomicInteger atomicInteger = playCounts.get(vid);
            if (atomicInteger != null) {
                int count = atomicInteger.get();
                if (count > 1) {
                    atomicInteger.decrementAndGet();
                } else {
                    playCounts.remove(vid);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 清除上报次数统计
     *
     * @param force 是否强制清除
     */
    public static void clearPlayCounts(boolean force) {
        // The size check is all-or-nothing: with more than 50 vids every count is dropped at once,
        // so later progress and end reports for vids that were already started are skipped.
        if (force) {
            playCounts.clear();
        } else if (playCounts.size() > 50) {
            playCounts.clear();
        }
    }


    /**
     * 获取当前播放器类型
     */
    public static int getPlayerType(Item item) {
        // 2 when the selector reports the super player, otherwise 1.
        return PlayerSelector.getInstance().isVodSuperPlayer() ? 2 : 1;
    }

    /**
     * 获取当前数据源
     */
    public static int getDataSourceType(Item item) {
        // 2 when the selector supports this item, otherwise 1.
        return PlayerSelector.getInstance().isSupportedItem(item) ? 2 : 1;
    }

    /**
     * Passes an empty special link list, which the full overload leaves out of the map.
     */
    public static Map<String, String> buildBaseParams(Item item, String isLoop, String sessionId, String sessionP) {
        return buildBaseParams(item, isLoop, sessionId, sessionP, "");
    }

    /**
     * @param item        播放的item
     * @param isLoop      是否是循环播放
     * @param sessionId   浮窗sessionId
     * @param sessionP    在浮窗session中的定位
     * @param baseParams2 special_link_list 参数
     */
    public static Map<String, String> buildBaseParams(Item item, String isLoop, String sessionId, String sessionP, String baseParams2) {
        // A new map is built on every call, so the size and http builders can add keys to it
        // without touching other callers' maps.
        Map<String, String> params = new HashMap<>();

        // 播放器
        params.put("player", String.valueOf(getPlayerType(item)));
        params.put("datasource", String.valueOf(getDataSourceType(item)));

        // Empty optional values are left out instead of being sent as blank strings.
        if (!TextUtils.isEmpty(isLoop)) {
            params.put("isLoop", isLoop);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            params.put("float_session_id", sessionId);
        }
        if (!TextUtils.isEmpty(sessionP)) {
            params.put("float_session_position", sessionP);
        }

        if (!TextUtils.isEmpty(baseParams2)) {
            params.put("special_link_list", baseParams2);
        }

        return params;
    }


    /**
     * @param item        播放的item
     * @param isLoop      是否是循环播放
     * @param fileSize    视频大小
     * @param sessionId   浮窗sessionId
     * @param sessionP    在浮窗session中的定位
     * @param baseParams2 special_link_list 参数
     */
    public static Map<String, String> buildSizeParams(Item item, String isLoop, long fileSize, String sessionId, String sessionP, String baseParams2) {
        Map<String, String> params = buildBaseParams(item, isLoop, sessionId, sessionP, baseParams2);

        // Integer division by 1000, e.g. 1234567 becomes "1234"; a zero or negative size is left
        // out.
        if (fileSize > 0) {
            params.put("fileSize", String.valueOf(fileSize / 1000));
        }

        return params;
    }


    /**
     * @param item      播放的item
     * @param isLoop    是否是循环播放
     * @param fileSize  视频大小
     * @param sessionId 浮窗sessionId
     * @param sessionP  在浮窗session中的定位
     */
    public static Map<String, String> buildSizeParams(Item item, String isLoop, long fileSize, String sessionId, String sessionP) {
        return buildSizeParams(item, isLoop, fileSize, sessionId, sessionP, "");
    }

    public static Map<String, String> buildHttpParams(Item item, String isLoop, long fileSize, int code, String src,
                                                      String sessionId, String sessionP) {
        // Adds the http code in all cases, and the cdn url as given, on top of the size and base
        // keys.
        Map<String, String> params = buildSizeParams(item, isLoop, fileSize, sessionId, sessionP);
        params.put("http_code", String.valueOf(code));
        params.put("cdn_url", src);

        return params;
    }


    /**
     * Returns an empty map when there is no item or no extras; otherwise copies the three
     * reference keys that are present as strings and always adds pic_type.
     */
    private static HashMap<String, String> buildExtraParams(Item item) {
        HashMap<String, String> ret = new HashMap<>();

        if (item == null || CollectionUtils.isEmpty(item.mExtraValues)) {
            return ret;
        }
        HashMap<String, Object> exs = item.mExtraValues;

        if (exs.containsKey("ref_style")) {
            ret.put("ref_style", exs.get("ref_style").toString());
        }

        if (exs.containsKey("ref_small_part")) {
            ret.put("ref_small_part", exs.get("ref_small_part").toString());
        }

        if (exs.containsKey("zhuanti_page_type")) {
            ret.put("zhuanti_page_type", exs.get("zhuanti_page_type").toString());
        }
        ret.put("pic_type", item.getPicShowType());

        MobileUtil.isDebuggable();
        return ret;
    }

    /**
     * True only when the pic show type is exactly "28" or "29"; a null item gives false.
     */
    private static boolean isSpecialPicType(Item item) {
        if (item == null) {
            return false;
        }
        return TextUtils.equals(item.getPicShowType(), "28")
            || TextUtils.equals(item.getPicShowType(), "29");
    }

    /**
     * @param type 事件类型
     * @param item 播放的item
     */
    private static void postEvent(int type, Item item, boolean isForceReport, boolean isAutoPlay) {
        if (null == item) {
            return;
        }
        String content;
        // Prefers the video play url and falls back to bstract when there is no video or its url
        // is null.
        if (item.video_channel != null && item.video_channel.video != null) {
            content = item.video_channel.video.playurl;
        } else {
            content = null;
        }
        if (null == content) {
            content = item.bstract;
        }
        EventBus.getInstance().post(new PlayerReportEvent(type, content, isForceReport, isAutoPlay));
    }
}
