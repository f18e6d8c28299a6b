/*
 * Keeps in-memory, per-video-type caches of exposures, plays and user actions, and renders them as
 * JSON arrays for upload. One shared instance from getInstance holds five maps keyed by video
 * type. Each list is created on first access, grows at its tail and drops its oldest entry once a
 * remote-config limit is reached. Record methods add entries, JSON getters return the newest
 * entries up to a limit, and clearCache empties three of the lists. ReportEntry and
 * PlayReportEntry wrap a ReportInfo2 with a data type that decides both equality and which JSON
 * keys are written.
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.model.Alginfo;
import com.tencent.reading.model.pojo.video.VideoReportInfo;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video Info
 */
public class VideoInfoHelper {

    /**
     * Exposure history per video type, capped by recordHistory with the EXPOSURE limit.
     */
    private Map<String, List<ReportEntry>> historyMap = new HashMap<>();
    /**
     * Play entries per video type, capped with the CLICK limit; the same entry objects are also
     * placed in historyPlayDataMap.
     */
    private Map<String, List<PlayReportEntry>> playDataMap = new HashMap<>();
    /**
     * Play history per video type, capped with the HISTORY limit (3 by default) and not emptied by
     * clearCache.
     */
    private Map<String, List<PlayReportEntry>> historyPlayDataMap = new HashMap<>();
    /**
     * Action entries per video type, capped with the ACTION limit.
     */
    private Map<String, List<ReportEntry>> actionDataMap = new HashMap<>();
    /**
     * Action history per video type, capped with the ACTION_HISTORY limit and not emptied by
     * clearCache.
     */
    private Map<String, List<ReportEntry>> actionHistoryMap = new HashMap<>();



    /**
     * 返回默认的上报缓存数量限制，如果配置中设置了，以配置中的为准。
     *
     * @param videoType   视频频道的类别：{@link VideoType}
     * @param reportType  需要上报的数据的类别：{@link ReportType}
     * @param isCare      true:优先使用线上配置，未配置时使用缺省值；false:返回配置与缺省值中较大的一个
     */
    private int getReportLimit(String videoType, int reportType, boolean isCare) {
        // 配置信息
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // 点击和历史播放量配置
        VideoReportInfo reportInfo = null;
        // Only the two known video types read a config block; any other type, or a null config,
        // leaves reportInfo null so the defaults apply.
        if (config != null) {
            if (TextUtils.equals(VideoType.smallVideo, videoType)) {
                reportInfo = config.getShortVideoReportInfo();
            } else if (TextUtils.equals(VideoType.video, videoType)) {
                reportInfo = config.getVideoReportInfo();
            }
        }
        //缺省值
        int defaultValue = 0;
        int ret = -1;
        // Example for CLICK: with click_num 5, the isCare result is 5 and the capacity result is
        // max(10, 5) = 10. With no config block, both give 10; with click_num 30, both give 30. An
        // unknown report type gives 0 either way.
        switch (reportType) {
            case ReportType.CLICK:
                defaultValue = 10;
                ret = (reportInfo == null) ? -1 : reportInfo.click_num;
                break;
            case ReportType.HISTORY:
                defaultValue = 3;
                ret = (reportInfo == null) ? -1 : reportInfo.history_num;
                break;
            case ReportType.EXPOSURE:
                defaultValue = 20;
                ret = (reportInfo == null) ? -1 : reportInfo.expose_num;
                break;
            case ReportType.ACTION_HISTORY:
                defaultValue = 10;
                ret = (reportInfo == null) ? -1 : reportInfo.action_history_num;
                break;
            case ReportType.ACTION:
                defaultValue = 20;
                ret = (reportInfo == null) ? -1 : reportInfo.action_num;
                break;
        }
        //isCare 为 true 时，线上有配置则用配置值，否则用缺省值。
        //isCare 为 false 的情况一般用在添加数据的时候限制整个集合长度，返回配置跟默认值中比较大的那一个，让缓存的数量不小于线上配置的。
        return isCare ? ((ret >= 0) ? ret : defaultValue) : Math.max(defaultValue, ret);
    }


    /**
     * Returns the single shared instance, which is created when InstanceHolder is first loaded.
     */
    public static VideoInfoHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final VideoInfoHelper instance = new VideoInfoHelper();
    }

    /**
     * Creates and stores an empty list on first access, so it never returns null and later callers
     * get the same list object; the other list getters below work the same way on their own maps.
     */
    private List<ReportEntry> getHistoryList(String videoType) {
        List<ReportEntry> list = historyMap.get(videoType);
        if (list == null) {
            list = new ArrayList<ReportEntry>();
            historyMap.put(videoType, list);
        }
        return list;
    }

    /**
     * 从前面移除，放入列表末尾
     * 如果列表中已经有了，就不更新
     */
    private void addBoundedEntry(List<ReportEntry> list, ReportEntry entry, String videoType, int reportType) {
        if (list == null || entry == null) {
            return;
        }
        // Uses the capacity limit (isCare false), so the list can hold at least as many entries as
        // the configured display count.
        int targetQueueLength = getReportLimit(videoType, reportType, false);
        int size = list.size();
        if (size > 0) {
            // An entry equal to any one already in the list is dropped; for action entries, equal
            // means the same article id and action type.
            if (list.contains(entry)) return;
            //如果队列中已经达到了允许缓存的最大值，则移除队头元素。
            if (size >= targetQueueLength) {
                list.remove(0);
            }
        }
        list.add(entry);
    }

    private void compareLastPlayEntry(List<PlayReportEntry> playEntryList, PlayReportEntry entry, String videoType) {
        if (playEntryList == null || entry == null) return;
        int size = playEntryList.size();
        if (size > 0) {
            PlayReportEntry cacheEntry = playEntryList.get(size - 1);
            if (entry.equals(cacheEntry)) {
                //判断在集合中的最后一个元素，是否与当前传入的entry相同，结果未使用
            }
        }

    }

    private void addPlayEntry(List<PlayReportEntry> list, PlayReportEntry entry, String videoType, int reportType) {
        // Entries without info are rejected, since their equals could never match anything.
        if (list == null || entry == null || entry.info == null) return;
        int targetQueueLength = getReportLimit(videoType, reportType, false);
        int size = list.size();
        if (size > 0) {
            // Only the newest entry is compared, so an item played before some other item is
            // appended again; play entries compare by item id.
            PlayReportEntry lastEntry = list.get(size - 1);
            //如果当前待添加的元素与集合中的最后一个元素相同，或者集合中的最后一个元素是空的话，追加操作不执行。
            if (entry.equals(lastEntry) || (lastEntry == null)) return;
            //如果队列中已经达到了允许缓存的最大值，则移除队头元素。
            if (size >= targetQueueLength) {
                list.remove(0);
            }
        }
        list.add(entry);
    }

    private List<PlayReportEntry> getPlayDataList(String videoType) {
        List<PlayReportEntry> list = playDataMap.get(videoType);
        if (list == null) {
            list = new ArrayList<>();
            playDataMap.put(videoType, list);
        }
        return list;
    }

    private List<PlayReportEntry> getHistoryPlayDataList(String videoType) {
        List<PlayReportEntry> list = historyPlayDataMap.get(videoType);
        if (list == null) {
            list = new ArrayList<>();
            historyPlayDataMap.put(videoType, list);
        }
        return list;
    }

    private List<ReportEntry> getActionDataList(String videoType) {
        List<ReportEntry> list = actionDataMap.get(videoType);
        if (list == null) {
            list = new ArrayList<>();
            actionDataMap.put(videoType, list);
        }
        return list;
    }

    private List<ReportEntry> getActionHistoryList(String videoType) {
        List<ReportEntry> list = actionHistoryMap.get(videoType);
        if (list == null) {
            list = new ArrayList<>();
            actionHistoryMap.put(videoType, list);
        }
        return list;
    }

    /**
     * Returns null when there is no history or on any exception, and an empty array when the
     * EXPOSURE display limit is 0 or less. Otherwise it returns the newest entries up to that
     * limit, oldest first.
     */
    public JSONArray getHistoryJson(String videoType) {
        try {
            // 获取历史记录
            List<ReportEntry> list = getHistoryList(videoType);
            if (list == null || list.size() <= 0) return null;
            JSONArray jsonArray = new JSONArray();
            int count = getReportLimit(videoType, ReportType.EXPOSURE, true);
            if (count <= 0) return jsonArray;
            int pos = 0;
            // Example: 25 entries with a limit of 20 start at index 5, so the oldest five are left
            // out.
            if (count < list.size()) {
                pos = list.size() - count;
            }
            for (int i = pos; i < list.size(); i++) {
                ReportEntry entry = list.get(i);
                if (entry == null) continue;
                JSONObject json = entry.toJson();
                if (json == null) continue;
                jsonArray.add(json);
            }
            return jsonArray;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Kinds of data, used only to choose a default and a config field in getReportLimit.
     */
    public @interface ReportType {
        int CLICK = 1;
        int HISTORY = 2;
        int EXPOSURE = 3;
        int ACTION_HISTORY = 4;
        int ACTION = 5;
    }

    /**
     * Keys for the per-type maps and for choosing the config block in getReportLimit.
     */
    public @interface VideoType {
        //视频频道
        String video = "video";
        //小视频频道
        String smallVideo = "smallVideo";
    }

    public void clearVideoData() {
        clearCache(VideoType.video);
    }

    /**
     * 记录历史数据，列表中已存在则不添加
     */
    public void recordHistory(ReportEntry entry, @VideoType String videoType) {
        List<ReportEntry> list = getHistoryList(videoType);
        if (list == null || entry == null) return;
        int size = list.size();
        // Same bounded append as addBoundedEntry under the EXPOSURE limit; the new entry's equals
        // decides duplicates.
        if (!list.contains(entry)) {
            int targetQueueLength = getReportLimit(videoType, ReportType.EXPOSURE, false);
            //如果队列中已经达到了允许缓存的最大值，则移除队头元素。
            if (size > 0 && size >= targetQueueLength) {
                list.remove(0);
            }
            list.add(entry);
        }
    }


    /**
     * Fields of one report. startTime must hold milliseconds as a decimal string, because
     * getPlayDataJson parses it with Long.parseLong.
     */
    public static class ReportInfo2 {
        public String articleId;
        public String itemId;
        public String algorithmId;
        public String channelId;
        public String articleType;
        public String policy;
        public String exposureTime;
        public String actionType;
        public String startTime;
        public String duration;
        public long totalPlayTime;//累计暂停时长（不上报，仅本地使用）
        public long pauseTime = -1;//暂停开始时间，-1 表示未暂停（不上报，仅本地使用）


        private ReportInfo2(ReportInfoBuilder builder) {
            articleId = builder.articleId;
            itemId = builder.itemId;
            algorithmId = builder.algorithmId;
            channelId = builder.channelId;
            articleType = builder.articleType;
            policy = builder.policy;
            exposureTime = builder.exposureTime;
            actionType = builder.actionType;
            startTime = builder.startTime;
            duration = builder.duration;
            pauseTime = builder.pauseTime;
            totalPlayTime = builder.totalPlayTime;
        }

        /**
         * Setters return the builder for chaining. Unset string fields stay null, pauseTime starts
         * at -1 (not paused) and totalPlayTime at 0.
         */
        public static class ReportInfoBuilder {
            public String articleId;
            public String itemId;
            public String algorithmId;
            public String channelId;
            public String articleType;
            public String policy;
            public String exposureTime;
            public String actionType;
            public String startTime;
            public String duration;
            public long pauseTime = -1;
            public long totalPlayTime;

            public ReportInfoBuilder setPauseTime(long pauseTime){
                this.pauseTime = pauseTime;
                return this;
            }

            public ReportInfoBuilder setArticleId(String articleId) {
                this.articleId = articleId;
                return this;
            }

            public ReportInfo2 build() {
                return new ReportInfo2(this);
            }

            public ReportInfoBuilder setTotalPlayTime(long totalPlayTime) {
                this.totalPlayTime = totalPlayTime;
                return this;
            }

            public ReportInfoBuilder setItemId(String itemId) {
                this.itemId = itemId;
                return this;
            }

            public ReportInfoBuilder setChannelId(String channelId) {
                this.channelId = channelId;
                return this;
            }

            public ReportInfoBuilder setArticleType(String articleType) {
                this.articleType = articleType;
                return this;
            }

            /**
             * A null or empty input skips parsing, and a JSON error is printed. Either way, the
             * finally block leaves algorithmId and policy non-null by replacing null or empty
             * values with an empty string.
             */
            public ReportInfoBuilder parseAlgInfo(String algInfo) {
                try {
                    if (!StringUtils2.isEmpty((CharSequence) algInfo)) {
                        Alginfo alginfo = JSON.parseObject(algInfo, Alginfo.class);
                        if (alginfo == null) {
                            this.algorithmId = "";
                            this.policy = "";
                        } else {
                            this.algorithmId = alginfo.getAlgid();
                            this.policy = alginfo.getPolicy();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (TextUtils.isEmpty(algorithmId)) {
                        this.algorithmId = "";
                    }
                    if (TextUtils.isEmpty(policy)) {
                        this.policy = "";
                    }
                }
                return this;
            }

            public ReportInfoBuilder setExposureTime(String exposureTime) {
                this.exposureTime = exposureTime;
                return this;
            }

            public ReportInfoBuilder setActionType(String actionType) {
                this.actionType = actionType;
                return this;
            }

            public ReportInfoBuilder setStartTime(String startTime) {
                this.startTime = startTime;
                return this;
            }

            public ReportInfoBuilder setDuration(String duration) {
                this.duration = duration;
                return this;
            }
        }
    }

    /**
     * Pairs report info with a VideoItemType tag; the tag decides equality and which JSON keys are
     * written.
     */
    public static class ReportEntry {
        public ReportInfo2 info;
        public String dataType;

        public ReportEntry(ReportInfo2 info, String type) {
            this.info = info;
            this.dataType = type;
        }

        /**
         * Play entries match on item id, action entries on article id plus action type, and any
         * other type on article id alone. The receiver's type is the one used, and an entry whose
         * info is null matches nothing.
         */
        @Override
        public boolean equals(Object obj) {
            if (info == null) {
                return false;
            }
            if (obj instanceof ReportEntry) {
                ReportEntry p = (ReportEntry) obj;
                if (p.info == null) {
                    return false;
                }
                if (VideoItemType.play.equals(dataType)) {
                    return TextUtils.equals(info.itemId, p.info.itemId);
                } else if (VideoItemType.action.equals(dataType)) {
                    return TextUtils.equals(info.articleId, p.info.articleId)
                            && TextUtils.equals(info.actionType, p.info.actionType);
                } else {
                    return TextUtils.equals(info.articleId, p.info.articleId);
                }
            }

            return false;
        }

        public JSONObject toJson() {
            if (info == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("aid", info.articleId);
            json.put("idStr", info.itemId);
            json.put("algid", info.algorithmId);
            json.put("channelId", info.channelId);
            json.put("article_type", info.articleType);
            json.put("policy", info.policy);
            // Exposure and action entries add exposureTime, and only action entries add
            // actionType; null info returns null, which every caller skips.
            if (VideoItemType.exposure.equals(dataType) || VideoItemType.action.equals(dataType)) {
                json.put("exposureTime", info.exposureTime);
            }
            if (VideoItemType.action.equals(dataType)) {
                json.put("actionType", info.actionType);
            }
            return json;
        }
    }

    /**
     * Always tagged as play, so it compares by item id; its accessors fall back to 0 or an empty
     * string when info is null.
     */
    public static class PlayReportEntry extends ReportEntry {

        public PlayReportEntry(ReportInfo2 info) {
            super(info, VideoItemType.play);
        }

        public long getTotalPlayTime() {
            return info != null ? info.totalPlayTime : 0;
        }

        @Override
        public JSONObject toJson() {
            // info is non-null whenever json is, because the base toJson returns null otherwise.
            JSONObject json = super.toJson();
            if (json != null) {
                json.put("startTime", info.startTime);
                json.put("duration", info.duration);
            }
            return json;
        }

        public String getDuration() {
            return info != null ? info.duration : "";
        }

        public void setDuration(String d) {
            if (info != null) {
                info.duration = d;
            }
        }


        public void setTotalPlayTime(long totalPlayTime) {
            if (info != null) {
                info.totalPlayTime = totalPlayTime;
            }
        }

        public long getPauseTime() {
            return info != null ? info.pauseTime : 0;
        }

        public void setPauseTime(long pauseTime) {
            if (info != null) {
                info.pauseTime = pauseTime;
            }
        }

        public String getStartTime() {
            return info != null ? info.startTime : "";
        }

        public String getItemId() {
            return info != null ? info.itemId : "";
        }
    }

    /**
     * Interface definition: 视频数据类别
     */
    public @interface VideoItemType {
        String play = "playData";
        String exposure = "exposureData";
        String action = "actionData";
    }

    /**
     * 设置暂停时间，pauseTime 为 -1 时先累加本次暂停的时长
     */
    public void updatePlayDuration(PlayReportEntry entry, long pauseTime) {
        if (entry == null) return;
        // A pauseTime of -1 means playback resumed. If the entry was paused, the time since the
        // pause is added to totalPlayTime. Example: paused at 1000 and resumed at 4000 with a
        // total of 0 gives a total of 3000, and pauseTime then becomes -1.
        if (pauseTime == -1 && entry.getPauseTime() != -1) {
            long total = entry.getTotalPlayTime() + (System.currentTimeMillis() - entry.getPauseTime());
            entry.setTotalPlayTime(total);
        }
        // Any other value records the moment playback paused.
        entry.setPauseTime(pauseTime);
    }

    /**
     * Records play data and history play data
     */
    public void recordPlayData(PlayReportEntry entry, @VideoType String videoType) {
        List<PlayReportEntry> list = getPlayDataList(videoType);
        // The same entry object goes into both lists, so later updatePlayDuration or setDuration
        // calls show in both; the lists keep 10 and 3 entries by default.
        addPlayEntry(list, entry, videoType, ReportType.CLICK);


        List<PlayReportEntry> listPlay = getHistoryPlayDataList(videoType);
        addPlayEntry(listPlay, entry, videoType, ReportType.HISTORY);
    }

    /**
     * Clears the cached history, play and action data
     */
    public void clearCache(@VideoType String videoType) {
        //1 清除 historyList
        List<ReportEntry> historyList = getHistoryList(videoType);
        // Only the history, play and action lists are emptied; the play-history and action-history
        // lists keep their entries.
        if (historyList != null) {
            historyList.clear();
        }

        //2 清除 click play list
        List<PlayReportEntry> playDataList = getPlayDataList(videoType);
        if (playDataList != null) {
            playDataList.clear();
        }

        //3 清除 action data
        List<ReportEntry> actionDataList = getActionDataList(videoType);
        if (actionDataList != null) {
            actionDataList.clear();
        }
    }

    public JSONArray getPlayDataJson(@VideoType String videoType) {
        try {
            // 获取播放记录
            List<PlayReportEntry> playList = getPlayDataList(videoType);
            if (playList == null || playList.size() <= 0) return null;

            JSONArray jsonArray = new JSONArray();

            int pos = 0;
            // The display limit uses isCare true, so a configured click_num is used even when it
            // is smaller than the default.
            int count = getReportLimit(videoType, ReportType.CLICK, true);
            if (count <= 0) return jsonArray;
            // Example: with 12 entries and a limit of 10, the loop starts at index 2.
            if (count < playList.size()) {
                pos = playList.size() - count;
            }
            int listSize = playList.size();
            for (int i = pos; i < listSize; i++) {
                PlayReportEntry playEntry = playList.get(i);
                // Only the newest entry may still be playing. When it has a start time but no
                // duration, the duration is now minus start minus earlier pause time, less any
                // open pause. Example: start 0, now 10000, 3000 ms paused earlier, paused again
                // since 8000 gives 10000 - 0 - 3000 - 2000 = 5000.
                if (i == listSize-1 && playEntry != null && TextUtils.isEmpty(playEntry.getDuration()) && !TextUtils.isEmpty(playEntry.getStartTime())) {
                    // A start time that is not a decimal number throws here, and the catch below
                    // makes the method return null.
                    long start = Long.parseLong(playEntry.getStartTime());
                    long end = System.currentTimeMillis();
                    long duration = end - start - playEntry.getTotalPlayTime();
                    //最后一个item 可能没有设置duration，这时需要用当前时间减去 内部pause过的时间。
                    if (playEntry.getPauseTime() != -1) {
                        duration = duration - (end - playEntry.getPauseTime());
                    }
                    // The computed duration is stored on the entry, so later calls skip this
                    // branch and reuse it.
                    playEntry.setDuration(duration + "");
                }
                if (playEntry == null) continue;
                JSONObject json = playEntry.toJson();
                if (json == null) continue;
                jsonArray.add(json);
            }
            return jsonArray;
        } catch (Exception e) {

        }
        return null;
    }

    public void clearSmallVideoData() {
        clearCache(VideoType.smallVideo);
    }


    /**
     * 记录行为数据和行为历史数据
     */
    public void recordActionData(ReportEntry entry, @VideoType String videoType) {
        ReportEntry reportEntry = entry;


        List<ReportEntry> list = getActionDataList(videoType);
        addBoundedEntry(list, reportEntry, videoType, ReportType.ACTION);


        List<ReportEntry> listHistory = getActionHistoryList(videoType);
        addBoundedEntry(listHistory, reportEntry, videoType, ReportType.ACTION_HISTORY);

    }

    /**
     * 视频播放结束，与缓存集合中的最后一条播放数据比较，不修改集合。
     */
    public void recordPlayEnd(PlayReportEntry entry, @VideoType String videoType) {
        List<PlayReportEntry> list = getPlayDataList(videoType);
        compareLastPlayEntry(list, entry, videoType);

        List<PlayReportEntry> listPlay = getHistoryPlayDataList(videoType);
        compareLastPlayEntry(listPlay, entry, videoType);
    }


    public JSONArray getHistoryPlayJson(@VideoType String videoType) {
        try {
        // 获取历史播放记录
        List<PlayReportEntry> historyPlayList = getHistoryPlayDataList(videoType);
        if (historyPlayList == null || historyPlayList.size() <= 0) return null;

        JSONArray jsonArray = new JSONArray();

        int pos = 0;
        // Same slicing as getPlayDataJson under the HISTORY limit, but a missing duration is not
        // filled in.
        int count = getReportLimit(videoType, ReportType.HISTORY, true);
        if (count <= 0) return jsonArray;
        int listSize = historyPlayList.size();
        if (count < listSize) {
            pos = listSize - count;
        }
        for (int i = pos; i < listSize; i++) {
            PlayReportEntry playEntry = historyPlayList.get(i);
            if (playEntry == null) continue;
            JSONObject json = playEntry.toJson();
            if (json == null) continue;
            jsonArray.add(json);
        }
        return jsonArray;
    } catch (Exception e) {

    }
    return null;
}


    public JSONArray getActionDataJson(@VideoType String videoType) {
        try {
        // 获取操作记录
        List<ReportEntry> actionList = getActionDataList(videoType);
        if (actionList == null || actionList.size() <= 0) return null;

        JSONArray jsonArray = new JSONArray();

        int pos = 0;
        // Uses the ACTION display limit and outputs entries oldest first.
        int count = getReportLimit(videoType, ReportType.ACTION, true);
        if (count <= 0) return jsonArray;
        if (count < actionList.size()) {
            pos = actionList.size() - count;
        }
        for (int i = pos; i < actionList.size(); i++) {
            // Entries are never null here, because addBoundedEntry is the only code that adds to
            // this list and it drops null.
            ReportEntry entry = actionList.get(i);
            JSONObject json = entry.toJson();
            if (json == null) continue;
            jsonArray.add(json);
        }
        return jsonArray;
    } catch (Exception e) {

    }
    return null;
}


    public JSONArray getActionHistoryJson(@VideoType String videoType) {
        try {
        // 获取历史操作记录
        List<ReportEntry> actionList = getActionHistoryList(videoType);
        if (actionList == null || actionList.size() <= 0) return null;

        JSONArray jsonArray = new JSONArray();

        int pos = 0;
        // Uses the ACTION_HISTORY limit; clearCache does not empty this list, so its entries
        // outlive a clear.
        int count = getReportLimit(videoType, ReportType.ACTION_HISTORY, true);
        if (count <= 0) return jsonArray;
        int listSize = actionList.size();
        if (count < listSize) {
            pos = listSize - count;
        }
        for (int i = pos; i < listSize; i++) {
            ReportEntry entry = actionList.get(i);
            JSONObject json = entry.toJson();
            if (json == null) continue;
            jsonArray.add(json);
        }
        return jsonArray;
    } catch (Exception e) {

    }
    return null;
}


}
