/*
 * Builds and sends video playback statistics. The parameter builders layer on one another: common
 * params, then file size, then error fields. Play, end and error reports are paired through a
 * static per-vid counter map. reportPlayInfo increments the counter via shouldReportPlay, and
 * reportVideoEnd and reportError send only when decrementPlayCount finds an entry to consume.
 * reportVideoStart and reportVideoPlay instead fill a parameter object and an extras map from the
 * item, page tracker and video size, then hand both to a separate stat reporter.
 */
package com.tencent.thinker.framework.core.video.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.reading.boss.good.event.reporter.ClientOperationReporter;
import com.tencent.reading.boss.good.event.reporter.VideoPlayReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放上报.
 */
public class VideoReporter {

    /**
     * 播放器类型
     */
    public static int getPlayerType(Item item) {
        // The item is not consulted; the result depends only on the global capability: 2 when the
        // super player is enabled, otherwise 1.
        return PlayerCapability.getInstance().isSuperPlayerEnabled() ? 2 : 1;
    }

    /**
     * 视频数据格式转化
     */
    private static int parseIntSafe(String param) {
        // Any parse failure, including null or text like "abc", yields 0. For example, "1080"
        // gives 1080.
        int value = 0;
        try {
            value = Integer.parseInt(param);
        } catch (Exception e) {
            //ignored
        }
        return value;
    }

    /**
     * 解析 item 附加参数
     */
    private static HashMap<String, String> buildExtraParams(Item item) {
        // Returns an empty map when the item is null or has no extra values. Otherwise it copies
        // three of the item's keys as strings, and only when they are present.
        HashMap<String, String> params = new HashMap<>();
        if (item != null && !ListUtils.isEmpty(item.mExtraValues)) {
            HashMap<String, Object> values = item.mExtraValues;
            if (values.containsKey("ref_style")) {
                params.put("ref_style", values.get("ref_style").toString());
            }
            if (values.containsKey("ref_small_part")) {
                params.put("ref_small_part", values.get("ref_small_part").toString());
            }
            if (values.containsKey("zhuanti_page_type")) {
                params.put("zhuanti_page_type", values.get("zhuanti_page_type").toString());
            }
            // pic_type is added only inside this branch, so items without extra values get no
            // pic_type here.
            params.put("pic_type", item.getPicShowType());
            DeviceUtils2.isDebuggable();
        }
        return params;
    }


    /**
     * 视频端错误参数构建
     */
    public static Map<String, String> buildErrorParams(final Item item, String playLoop, final long fileSize, final int httpCode, final String cdnUrl, String floatSessionId, String floatSessionPosition) {
        // Adds the HTTP status and CDN address on top of the file-size params, so error reports
        // also carry all common fields.
        Map<String, String> params = buildFileParams(item, playLoop, fileSize, floatSessionId, floatSessionPosition);
        params.put("http_code", String.valueOf(httpCode));
        params.put("cdn_url", cdnUrl);
        return params;
    }

    public static Map<String, String> buildFileParams(final Item item, String playLoop, final long fileSize, String floatSessionId, String floatSessionPosition) {
        // The empty special-link list means the special_link_list key is left out.
        return buildFileSizeParams(item, playLoop, fileSize, floatSessionId, floatSessionPosition, "");
    }


    public static Map<String, String> buildFileSizeParams(final Item item, String playLoop, final long fileSize, String floatSessionId, String floatSessionPosition, String specialLinkList) {
        Map<String, String> params = buildCommonParams(item, playLoop, floatSessionId, floatSessionPosition, specialLinkList);
        // Zero or negative sizes are omitted. Integer division by 1000 truncates: 2,500,999 bytes
        // becomes "2500".
        if (fileSize > 0) {
            params.put("fileSize", String.valueOf(fileSize / 1000));
        }
        return params;
    }

    /**
     * 视频播放通用参数上报组装.
     */
    public static Map<String, String> buildBaseParams(final Item item, String playLoop, String floatSessionId, String floatSessionPosition) {
        return buildCommonParams(item, playLoop, floatSessionId, floatSessionPosition, "");
    }

    /**
     * 视频播放通用参数上报组装.
     */
    public static Map<String, String> buildCommonParams(final Item item, String playLoop, String floatSessionId, String floatSessionPosition, String specialLinkList) {
        // player and datasource are always present; every other key is added only when its string
        // is non-empty, so empty values never appear as keys.
        Map<String, String> params = new HashMap<>();
        params.put("player", String.valueOf(getPlayerType(item)));
        // 播放源
        params.put("datasource", String.valueOf(getDataSource(item)));
        if (!TextUtils.isEmpty(playLoop)) {
            params.put("isLoop", playLoop);
        }
        if (!TextUtils.isEmpty(floatSessionId)) {
            params.put("float_session_id", floatSessionId);
        }

        if (!TextUtils.isEmpty(floatSessionPosition)) {
            params.put("float_session_position", floatSessionPosition);
        }

        if (!TextUtils.isEmpty(specialLinkList)) {
            params.put("special_link_list", specialLinkList);
        }

        return params;
    }


    @Nullable
    private static JSONObject parseJson(String jsonStr) {
        // Returns null for empty input or malformed JSON; parse errors are printed, not thrown.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 抛出播放事件
     */
    private static void sendPlayerEvent(@VideoPlayerEvent.Action int action, Item item, boolean looping, boolean muted) {
        if (item == null) {
            return;
        }

        // Uses the video's play URL when the item has one, otherwise falls back to the item's
        // bstract field.
        String url = null;
        if (item.video_channel != null && item.video_channel.video != null) {
            url = item.video_channel.video.playurl;
        }

        if (url == null) {
            url = item.bstract;
        }
        EventBus.getInstance().post(new VideoPlayerEvent(action, url, looping, muted));
    }

    public static void reportVideoPlay(
            @Nullable final Item item, final long currentDuration,
            final String type, final boolean mute,final long duration,
            final boolean playLoop) {


        // 确保参数合法性
        if (item == null) {
            return;
        }
        // Page and session ids are read from PageTracker's static state at call time, so they
        // reflect whichever page is current when the report runs.
        final String pageId = PageTracker.currentPageId;
        final String chId = PageTracker.currentSessionKey;
        final String vid = item.rowkey != null ? item.rowkey : "";
        final String puin = item.chlid != null ? item.chlid : "";

        // Size defaults to 1920x1080 when the item has no video info or the info leaves a
        // dimension empty.
        String height = "1080";
        String width = "1920";
        if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            VideoInfo videoInfo = item.getVideo_channel().getVideo();
            if (!TextUtils.isEmpty(videoInfo.getHeight())) {
                height = videoInfo.getHeight();
            }
            if (!TextUtils.isEmpty(videoInfo.getWidth())) {
                width = videoInfo.getWidth();
            }
        }

        // Page id "8" flips both flags (vertical 1, short 0); any other page reports vertical 0,
        // short 1.
        final String isVertical = "8".equals(pageId) ? "1" : "0";
        final String isShort = "8".equals(pageId) ? "0" : "1";
        // Codes become ints via parseIntSafe: muted plays report 1, unmuted 2; looping reports 2,
        // otherwise 1.
        final String playType = mute ? "1" : "2";
        final String loopType = playLoop ? "2" : "1";

        com.tencent.mtt.base.stat.VideoReporter.VideoPlayParams videoParams = new com.tencent.mtt.base.stat.VideoReporter.VideoPlayParams();
        final Map<String, String> videoExtra = new HashMap<>();

        videoParams.videoHeight = parseIntSafe(height);
        videoParams.videoWidth = parseIntSafe(width);
        videoParams.playType = parseIntSafe(playType);
        videoParams.timeoutMillis = currentDuration;
        videoParams.title = type;
        videoParams.loopType = parseIntSafe(loopType);
        videoParams.videoId = vid;
        videoParams.durationMillis = duration;
        // Speed is set only when currentDuration is positive and larger than duration. Example:
        // duration 30000 and currentDuration 60000 give 0.5. Otherwise the field keeps its
        // default.
        if (videoParams.timeoutMillis > 0 && duration < videoParams.timeoutMillis) {
            videoParams.playbackSpeed = duration / (float) videoParams.timeoutMillis;
        }

        videoExtra.put("dt_pgid", pageId);
        videoExtra.put("channel_id", chId);
        videoExtra.put("rowkey", vid);
        videoExtra.put("puin", puin);
        videoExtra.put("is_vertical", isVertical);
        videoExtra.put("is_short", isShort);
        videoExtra.put("tab_id", PageTracker.currentSessionValue);
        videoExtra.put("backend_info", item.backendInfo);

        com.tencent.mtt.base.stat.VideoReporter.reportVideoEnd(videoParams, videoExtra);
    }

    /**
     * 上报视图开始加载视图
     */
    public static void reportVideoStart(
            @Nullable final Item item,  final long currentDuration,
            final String type, final boolean mute,
            final boolean playLoop) {
        // 确保参数合法性
        if (item == null) {
            return;
        }
        // Builds the same fields as reportVideoPlay but without duration or playback speed, and
        // sends them as a start event.
        final String pageId = PageTracker.currentPageId;
        final String chId = PageTracker.currentSessionKey;
        final String vid = item.rowkey != null ? item.rowkey : "";
        final String puin = item.chlid != null ? item.chlid : "";

        String height = "1080";
        String width = "1920";
        if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            VideoInfo videoInfo = item.getVideo_channel().getVideo();
            if (!TextUtils.isEmpty(videoInfo.getHeight())) {
                height = videoInfo.getHeight();
            }
            if (!TextUtils.isEmpty(videoInfo.getWidth())) {
                width = videoInfo.getWidth();
            }
        }

        final String isVertical = "8".equals(pageId) ? "1" : "0";
        final String isShort = "8".equals(pageId) ? "0" : "1";
        final String playType = mute ? "1" : "2";
        final String loopType = playLoop ? "2" : "1";

        com.tencent.mtt.base.stat.VideoReporter.VideoPlayParams videoParams = new com.tencent.mtt.base.stat.VideoReporter.VideoPlayParams();
        final Map<String, String> videoExtra = new HashMap<>();

        videoParams.videoHeight = parseIntSafe(height);
        videoParams.videoWidth = parseIntSafe(width);
        videoParams.playType = parseIntSafe(playType);
        videoParams.timeoutMillis = currentDuration;
        videoParams.title = type;
        videoParams.loopType = parseIntSafe(loopType);
        videoParams.videoId = vid;

        videoExtra.put("dt_pgid", pageId);
        videoExtra.put("channel_id", chId);
        videoExtra.put("rowkey", vid);
        videoExtra.put("puin", puin);
        videoExtra.put("is_vertical", isVertical);
        videoExtra.put("is_short", isShort);
        videoExtra.put("tab_id", PageTracker.currentSessionValue);
        videoExtra.put("backend_info", item.backendInfo);

        com.tencent.mtt.base.stat.VideoReporter.reportVideoStart(videoParams, videoExtra);
    }


    /**
     * 上报视频错误
     */
    public static void reportError(
            @Nullable final Item item, boolean isAutoPlay,
            final int errorCode, String errorMsg, String desp, Map<String, String> params
    ) {
        // Sends only if this vid still has a counted play to consume, pairing each error with an
        // earlier reportPlayInfo.
        if (!decrementPlayCount(item)) {
            return;
        }

        VideoPlayReporter.create(3)
                .setItem(item)
                .setAutoPlay(isAutoPlay)
                .setStatus(errorCode, errorMsg)
                .withExtra(parseJson(desp))
                .withParams(params)
                .send();
    }

    /**
     * 上报视频播放结束.
     */
    public static void reportVideoEnd(
            @Nullable final Item item, boolean isFullScreen,
            boolean isAutoPlay, final long watchTime,
            final long duration, String extraInfoStr, Map<String, String> caller) {

        // Checks run in order. A null item or negative duration stops first. Non-live items need
        // positive watch time. Then a counted play must exist.
        if (item == null) {
            return;
        }

        if (duration < 0) {
            return;
        }

        if (!VideoItemUtils.isLiveItem(item) && watchTime <= 0) {
            return;
        }

        // The play count is consumed before the zero-duration check below. So a zero-duration end
        // without fallback still uses up a count but sends nothing.
        if (!decrementPlayCount(item)) {
            return;
        }

        if (!PlayerCapability.getInstance().shouldFallBack() && duration == 0) {
            return;
        }

        // Live items always report watch time 0, whatever was measured.
        final long realWatchTime = VideoItemUtils.isLiveItem(item) ? 0 : watchTime;
        VideoPlayReporter.create(2)
                .setItem(item)
                .setFullScreen(isFullScreen)
                .setAutoPlay(isAutoPlay)
                .setWatchTime(realWatchTime)
                .setDuration(duration)
                .withExtra(parseJson(extraInfoStr))
                .withParams(caller)
                .withParams(isSpecialPicType(item) ? buildExtraParams(item) : null)
                .withParams(item.mVideoExtraValues)
                .send();
    }

    /**
     * 视频播放数据点
     */
    public static void reportPlayInfo(
            @Nullable final Item item,
            boolean isFullScreen,
            boolean isAutoPlay,
            String extraInfoStr,
            Map<String, String> caller) {
        if (item == null) {
            return;
        }
        // Deduplicates per vid via the shared counter; a report is sent only while
        // shouldReportPlay allows it, and then an action-0 event is posted.
        if (!shouldReportPlay(item)) {
            return;
        }

        VideoPlayReporter.create(1)
                .setItem(item)
                .setFullScreen(isFullScreen)
                .setAutoPlay(isAutoPlay)
                .withExtra(parseJson(extraInfoStr))
                .withParams(caller)
                .withParams(isSpecialPicType(item) ? buildExtraParams(item) : null)
                .withParams(item.mVideoExtraValues)
                .send();
        sendPlayerEvent(0, item, isFullScreen, isAutoPlay);
    }


    /**
     * 播放器稳定性打点
     * @param fromState 播放状态
     * @param stutterTimes 卡顿次数
     * @param stutterTimeLong 卡顿时长
     * @param firstF  首帧加载耗时
     * @param preTimelong  首次请求耗时（下载视频文件）
     * @param videoCheckPlayer  视频播放器类型
     * @param videoCheckFrom  视频播放来源
     * @param playerScene 播放器消耗场景
     */
    public static void reportPlayerStability(String activityInfo, Item fileItem, int fromState, int stutterTimes, long stutterTimeLong, int firstF, long preTimelong, int videoCheckPlayer, int videoCheckFrom, int playerScene, int pageStartTime) {
        // With fromState 0, nothing is sent unless a positive first-frame time was measured; other
        // states always send.
        if (fromState == 0) {
            if (firstF <= 0) {
                return;
            }
        }
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("activity", activityInfo);
        final ClientOperationReporter clientOperationReporter = ClientOperationReporter.create("3");
        // fromState becomes the operation type. The activity info travels in the properties, and
        // every metric is sent as a string parameter.
        clientOperationReporter.setOperationType(String.valueOf(fromState))
                               .addParam("player_type", PlayerCapability.getInstance().isSuperPlayerEnabled() ? "2" : "1")
                               .addParam("stutter_times", String.valueOf(stutterTimes))
                               .addParam("stutter_timelong", String.valueOf(stutterTimeLong))
                               .addParam("firstframe_timelong", String.valueOf(firstF))
                               .addParam("prepare_timelong", String.valueOf(preTimelong))
                               .addParam("vid", VideoItemUtils.getVid3(fileItem))
                               .addParam("player_scene", String.valueOf(playerScene))
                               .addParam("page_start_time", String.valueOf(pageStartTime))
                               .addParam("player", String.valueOf(videoCheckPlayer))
                               .addParam("datasource", String.valueOf(videoCheckFrom))
                               .send(properties);
    }

    /**
     * 视频播放开始上报.
     */
    private static ConcurrentHashMap<String, AtomicInteger> playingCounts = new ConcurrentHashMap<>();

    /**
     * 如果指定标志已清除或者缓存数据超过指定值, 则执行视频播放缓存删除.
     *
     * @param force 为 true, 即使缓存无数据也执行操作
     */
    public  static void clearCounts(boolean force) {
        // Clears every vid once more than 50 are tracked, whatever their counts. Later decrements
        // for cleared vids then return false, and their end and error reports are skipped.
        if (force || playingCounts.size() > 50) {
            playingCounts.clear();
        }
    }

    /**
     * 检查当前特定的视频 id, 觉得是否进行视频播放上报操作.
     *
     * @param item {@link Item}
     */
    public static boolean shouldReportPlay(@NonNull Item item) {
        // Trims the map before looking up, so the size cap applies on each play report.
        clearCounts(false);
        String vid = VideoItemUtils.getVid3(item);
        if (!TextUtils.isEmpty(vid)) {
            AtomicInteger count = playingCounts.get(vid);
            // First play of a vid stores a counter of 1 and returns true.
            if (count == null) {
                count = new AtomicInteger();
                int increase = count.incrementAndGet();
                playingCounts.put(vid, count);
                // 首次播放
                return increase > 0;
            }

            // 如果当前 vid 已播放超过 10 次, 则此后不在触发点上报
            boolean canIncrement = count.get() < 11;
            int increase = canIncrement ? count.incrementAndGet() : count.get();
            return (increase > 0) && canIncrement;
        }
        // An item with no vid is never reported.
        return false;
    }

    /**
     * 获取播放源 guid 或 本地
     */
    public static int getDataSource(Item item) {
        // Returns 2 when the player capability can play the item, otherwise 1.
        if (PlayerCapability.getInstance().canPlayItem(item)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 移除播放源
     */
    public static boolean decrementPlayCount(@NonNull Item item) {
        // Consumes one counted play. A count above 1 is decremented; a count of 1 removes the
        // entry. Example: 2 becomes 1 and returns true; 1 is removed and returns true; the next
        // call returns false.
        String vid = VideoItemUtils.getVid3(item);
        if (!TextUtils.isEmpty(vid)) {
            AtomicInteger count = playingCounts.get(vid);
            if (count == null) {
                return false;
            } else {
                if (count.get() > 1) {
                    count.decrementAndGet();
                } else {
                    playingCounts.remove(vid);
                }
            }
            return true;
        }
        // Empty vids return false, as do vids with no entry.
        return false;
    }

    private static boolean isSpecialPicType(Item item) {
        if (item == null) {
            return false;
        }
        // Only picture show types "28" and "29" qualify, and only those items get buildExtraParams
        // added to end and play reports.
        return TextUtils.equals(item.getPicShowType(), "28") || TextUtils.equals(item.getPicShowType(), "29");
    }
}
