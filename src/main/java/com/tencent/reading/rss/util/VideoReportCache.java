/*
 * Keeps in-memory lists of video exposure, play and action records per report type, plus play and
 * action history lists, and turns them into fastjson arrays for reporting. Records are built as
 * ReportData through ReportDataBuilder and wrapped in ReportItem or PlayReportItem, whose equals
 * decides which additions count as duplicates. Each add trims the oldest entry at a cap from
 * getReportLimit, and each export sends only the newest entries its export cap allows. Play items
 * are shared by reference between the play and history lists, so updatePlayTime and the duration
 * filling in getPlayJson show in both.
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.model.Alginfo;
import com.tencent.reading.model.pojo.video.VideoReportInfo;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoReportCache {
    /**
     * Each map is keyed by report type and filled lazily by the matching get...List helper. The
     * shown callers use video and smallVideo, though any string works as a key.
     */
    private Map<String, List<ReportItem>> actionCache = new HashMap();
    private Map<String, List<ReportItem>> actionHistoryCache = new HashMap();
    private Map<String, List<ReportItem>> exposureCache = new HashMap();
    private Map<String, List<PlayReportItem>> playCache = new HashMap();
    private Map<String, List<PlayReportItem>> playHistoryCache = new HashMap();

    /**
     * Only playDuration, startTime and durationText change after creation, through PlayReportItem
     * and getPlayJson. A startTime of -1 is what updatePlayTime stores after folding an interval
     * into playDuration, and getPlayJson treats -1 as having no open interval to subtract.
     */
    public static class ReportData {
        private String aid;
        private String actionType;
        private String algid;
        private String articleType;
        private String channelId;
        private String durationText;
        private String exposureTime;
        private String idStr;
        private long playDuration;
        private String policy;
        private long startTime = -1;
        private String startTimeText;

        private ReportData(ReportDataBuilder builder) {
            this.aid = builder.aid;
            this.idStr = builder.idStr;
            this.algid = builder.algid;
            this.channelId = builder.channelId;
            this.articleType = builder.articleType;
            this.policy = builder.policy;
            this.exposureTime = builder.exposureTime;
            this.actionType = builder.actionType;
            this.startTimeText = builder.startTimeText;
            this.durationText = builder.durationText;
            this.startTime = builder.startTime;
            this.playDuration = builder.playDuration;
        }

        public String getAid() {
            return this.aid;
        }

        public String getActionType() {
            return this.actionType;
        }

        public long getPlayDuration() {
            return this.playDuration;
        }

        public void setPlayDuration(long playDuration) {
            this.playDuration = playDuration;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getIdStr() {
            return this.idStr;
        }

        public String getAlgid() {
            return this.algid;
        }

        public String getChannelId() {
            return this.channelId;
        }

        public String getArticleType() {
            return this.articleType;
        }

        public String getPolicy() {
            return this.policy;
        }

        public String getExposureTime() {
            return this.exposureTime;
        }

        public String getStartTimeText() {
            return this.startTimeText;
        }

        public String getDurationText() {
            return this.durationText;
        }

        public void setDurationText(String durationText) {
            this.durationText = durationText;
        }

        public long getStartTime() {
            return this.startTime;
        }
    }

    /**
     * Fields default to null, except startTime, which is -1, and playDuration, which is 0. build
     * copies the current values into a new ReportData, so later setter calls do not touch data
     * already built.
     */
    public static class ReportDataBuilder {
        private String aid;
        private String actionType;
        private String algid;
        private String articleType;
        private String channelId;
        private String durationText;
        private String exposureTime;
        private String idStr;
        private long playDuration;
        private String policy;
        private long startTime = -1;
        private String startTimeText;

        public ReportDataBuilder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public ReportDataBuilder setIdStr(String idStr) {
            this.idStr = idStr;
            return this;
        }

        public ReportDataBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public ReportDataBuilder setArticleType(String articleType) {
            this.articleType = articleType;
            return this;
        }

        /**
         * Parses the JSON into Alginfo and copies its algid and policy; a null parse result sets
         * both to "", and an empty input keeps any earlier values. On every path null or empty
         * algid and policy end as "". A JSONException is printed and swallowed, while any other
         * Throwable is rethrown after the same normalisation.
         */
        public ReportDataBuilder setAlgInfo(String algInfo) {
            try {
                if (!StringFormatUtils.isEmpty(algInfo)) {
                    Alginfo info = JSON.parseObject(algInfo, Alginfo.class);
                    if (info == null) {
                        this.algid = "";
                        this.policy = "";
                    } else {
                        this.algid = info.getAlgid();
                        this.policy = info.getPolicy();
                    }
                }
                if (TextUtils.isEmpty(this.algid)) {
                    this.algid = "";
                }
                if (!TextUtils.isEmpty(this.policy)) {
                    return this;
                }
                this.policy = "";
                return this;
            } catch (JSONException e) {
                e.printStackTrace();
                if (TextUtils.isEmpty(this.algid)) {
                    this.algid = "";
                }
                if (!TextUtils.isEmpty(this.policy)) {
                    return this;
                }
                this.policy = "";
                return this;
            } catch (Throwable th) {
                if (TextUtils.isEmpty(this.algid)) {
                    this.algid = "";
                }
                if (TextUtils.isEmpty(this.policy)) {
                    this.policy = "";
                }
                throw th;
            }
        }

        public ReportDataBuilder setExposureTime(String exposureTime) {
            this.exposureTime = exposureTime;
            return this;
        }

        public ReportDataBuilder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public ReportDataBuilder setStartTimeText(String startTimeText) {
            this.startTimeText = startTimeText;
            return this;
        }

        public ReportDataBuilder setDurationText(String durationText) {
            this.durationText = durationText;
            return this;
        }

        public ReportDataBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public ReportDataBuilder setPlayDuration(long playDuration) {
            this.playDuration = playDuration;
            return this;
        }

        public ReportData build() {
            return new ReportData(this);
        }
    }

    /**
     * type selects both the equality key and which optional fields toJson writes; the shown code
     * checks for playData, actionData and exposureData.
     */
    public static class ReportItem {
        public ReportData data;
        public String type;

        public ReportItem(ReportData data, String type) {
            this.data = data;
            this.type = type;
        }

        /**
         * The receiver's type picks the key: playData compares idStr, actionData compares aid and
         * actionType, and any other type compares aid alone. The result is false whenever either
         * side has null data. list.contains calls this on the item being added, so the new item's
         * type decides.
         */
        @Override
        public boolean equals(Object o) {
            if (this.data == null || !(o instanceof ReportItem) || ((ReportItem) o).data == null) {
                return false;
            }
            if ("playData".equals(this.type)) {
                return TextUtils.equals(this.data.getIdStr(), ((ReportItem) o).data.getIdStr());
            } else if ("actionData".equals(this.type)) {
                return TextUtils.equals(this.data.getAid(), ((ReportItem) o).data.getAid()) && TextUtils.equals(this.data.getActionType(), ((ReportItem) o).data.getActionType());
            } else {
                return TextUtils.equals(this.data.getAid(), ((ReportItem) o).data.getAid());
            }
        }

        /**
         * Always writes aid, idStr, algid, channelId, article_type and policy. exposureTime is
         * added for exposureData and actionData items, and actionType only for actionData. Returns
         * null when data is null, and the export loops skip that.
         */
        public JSONObject toJson() {
            if (this.data == null) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put("aid", this.data.getAid());
            json.put("idStr", this.data.getIdStr());
            json.put("algid", this.data.getAlgid());
            json.put("channelId", this.data.getChannelId());
            json.put("article_type", this.data.getArticleType());
            json.put("policy", this.data.getPolicy());
            if ("exposureData".equals(this.type) || "actionData".equals(this.type)) {
                json.put("exposureTime", this.data.getExposureTime());
            }
            if ("actionData".equals(this.type)) {
                json.put("actionType", this.data.getActionType());
            }
            return json;
        }
    }

    /**
     * Fixes the type to playData, so equality is by idStr. The getters fall back to 0 or "" when
     * data is null.
     */
    public static class PlayReportItem extends ReportItem {
        public PlayReportItem(ReportData data) {
            super(data, "playData");
        }

        public long getPlayDuration() {
            if (this.data != null) {
                return this.data.getPlayDuration();
            }
            return 0;
        }

        public void setPlayDuration(long duration) {
            if (this.data != null) {
                this.data.setPlayDuration(duration);
            }
        }

        public void setStartTime(long startTime) {
            if (this.data != null) {
                this.data.setStartTime(startTime);
            }
        }

        public long getStartTime() {
            if (this.data != null) {
                return this.data.getStartTime();
            }
            return 0;
        }

        public String getDurationText() {
            if (this.data != null) {
                return this.data.getDurationText();
            }
            return "";
        }

        public void setDurationText(String durationText) {
            if (this.data != null) {
                this.data.setDurationText(durationText);
            }
        }

        public String getStartTimeText() {
            if (this.data != null) {
                return this.data.getStartTimeText();
            }
            return "";
        }

        public String getIdStr() {
            if (this.data != null) {
                return this.data.getIdStr();
            }
            return "";
        }

        /**
         * Adds startTime and duration as their stored text values. data is non-null here because
         * super.toJson returned a non-null object.
         */
        @Override
        public JSONObject toJson() {
            JSONObject jsonData = super.toJson();
            if (jsonData != null) {
                jsonData.put("startTime", this.data.getStartTimeText());
                jsonData.put("duration", this.data.getDurationText());
            }
            return jsonData;
        }
    }

    /**
     * The JVM initialises InstanceHolder once, on the first getInstance call, so a single cache
     * instance serves every caller.
     */
    private static class InstanceHolder {
        private static final VideoReportCache INSTANCE = new VideoReportCache();

        private InstanceHolder() {
        }
    }

    public static VideoReportCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Passing -1 folds the time since the stored start time into playDuration and then stores -1;
     * any other value simply becomes the new start time. Example: with playDuration 2000 and
     * startTime 5000, a call with -1 at time 8000 gives playDuration 5000 and startTime -1.
     */
    public void updatePlayTime(PlayReportItem item, long time) {
        if (item != null) {
            if (time == -1) {
                item.setPlayDuration((item.getPlayDuration() + System.currentTimeMillis()) - item.getStartTime());
            }
            item.setStartTime(time);
        }
    }

    /**
     * These get...List helpers never return null. A missing key gets a new empty list stored in
     * its map, so even exports and clears create entries.
     */
    private List<ReportItem> getExposureList(String reportType) {
        List<ReportItem> list = this.exposureCache.get(reportType);
        if (list == null) {
            list = new ArrayList();
            this.exposureCache.put(reportType, list);
        }
        return list;
    }

    private List<PlayReportItem> getPlayList(String reportType) {
        List<PlayReportItem> list = this.playCache.get(reportType);
        if (list == null) {
            list = new ArrayList();
            this.playCache.put(reportType, list);
        }
        return list;
    }

    private List<PlayReportItem> getPlayHistoryList(String reportType) {
        List<PlayReportItem> list = this.playHistoryCache.get(reportType);
        if (list == null) {
            list = new ArrayList();
            this.playHistoryCache.put(reportType, list);
        }
        return list;
    }

    private List<ReportItem> getActionList(String reportType) {
        List<ReportItem> list = this.actionCache.get(reportType);
        if (list == null) {
            list = new ArrayList();
            this.actionCache.put(reportType, list);
        }
        return list;
    }

    private List<ReportItem> getActionHistoryList(String reportType) {
        List<ReportItem> list = this.actionHistoryCache.get(reportType);
        if (list == null) {
            list = new ArrayList();
            this.actionHistoryCache.put(reportType, list);
        }
        return list;
    }

    /**
     * reportDataType codes are: 1 for the play list (click_num, default 10), 2 for play history
     * (history_num, default 3), 3 for exposure (expose_num, default 20), 4 for action history
     * (action_history_num, default 10) and 5 for the action list (action_num, default 20); any
     * other code gives 0. Remote values are read only for reportType smallVideo or video and only
     * when config exists; otherwise exportMaxNum stays -1.
     */
    private int getReportLimit(String reportType, int reportDataType, boolean isExport) {
        RemoteConfigV2 remoteConfig = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        VideoReportInfo videoReportInfo = null;
        if (remoteConfig != null) {
            if (TextUtils.equals("smallVideo", reportType)) {
                videoReportInfo = remoteConfig.getShortVideoReportInfo();
            } else if (TextUtils.equals("video", reportType)) {
                videoReportInfo = remoteConfig.getVideoReportInfo();
            }
        }
        int defaultMaxNum = 0;
        int exportMaxNum = -1;
        if (1 == reportDataType) {
            defaultMaxNum = 10;
            if (videoReportInfo != null) {
                exportMaxNum = videoReportInfo.click_num;
            }
        } else if (2 == reportDataType) {
            defaultMaxNum = 3;
            if (videoReportInfo != null) {
                exportMaxNum = videoReportInfo.history_num;
            }
        } else if (3 == reportDataType) {
            defaultMaxNum = 20;
            if (videoReportInfo != null) {
                exportMaxNum = videoReportInfo.expose_num;
            }
        } else if (4 == reportDataType) {
            defaultMaxNum = 10;
            if (videoReportInfo != null) {
                exportMaxNum = videoReportInfo.action_history_num;
            }
        } else if (5 == reportDataType) {
            defaultMaxNum = 20;
            if (videoReportInfo != null) {
                exportMaxNum = videoReportInfo.action_num;
            }
        }
        // For export, any remote value of 0 or more replaces the default, so 0 exports nothing;
        // for adding, a remote value can only raise the cap. Example: with expose_num 5, adds keep
        // up to 20 entries and export sends 5; with expose_num 30, both use 30.
        if (isExport) {
            if (exportMaxNum >= 0) {
                defaultMaxNum = exportMaxNum;
            }
        } else if (exportMaxNum > defaultMaxNum) {
            defaultMaxNum = exportMaxNum;
        }
        return defaultMaxNum;
    }

    /**
     * The same item instance goes into both the play list (cap type 1) and the play history list
     * (cap type 2), each trimmed against its own cap.
     */
    public void addPlayData(PlayReportItem playReportItem, String reportType) {
        addToPlayList(getPlayList(reportType), playReportItem, reportType, 1);
        addToPlayList(getPlayHistoryList(reportType), playReportItem, reportType, 2);
    }

    /**
     * A null item or an item with null data is ignored. Duplicates are checked only against the
     * last entry, by idStr, so an idStr seen earlier but not last is added again; if the last
     * entry is null, the new item is dropped. At the cap, one oldest entry is removed before
     * appending: cap 3 with [A,B,C] and new D gives [B,C,D], and adding D again changes nothing.
     */
    private void addToPlayList(List<PlayReportItem> list, PlayReportItem playReportItem, String reportType, int reportDataType) {
        if (list != null && playReportItem != null && playReportItem.data != null) {
            int maxSize = getReportLimit(reportType, reportDataType, false);
            int size = list.size();
            if (size > 0) {
                PlayReportItem lastReportData = list.get(size - 1);
                if (!playReportItem.equals(lastReportData) && lastReportData != null) {
                    if (size >= maxSize) {
                        list.remove(0);
                    }
                    list.add(playReportItem);
                    return;
                }
                return;
            }
            list.add(playReportItem);
        }
    }

    /**
     * Applies the same last-entry comparison to the play list and then the play history list.
     */
    public void removeLastPlayData(PlayReportItem playReportItem, String reportType) {
        removeLastMatching(getPlayList(reportType), playReportItem, reportType);
        removeLastMatching(getPlayHistoryList(reportType), playReportItem, reportType);
    }

    private void removeLastMatching(List<PlayReportItem> list, PlayReportItem playReportItem, String videoType) {
        if (list != null && playReportItem != null) {
            int size = list.size();
            // Only compares with the last entry; the list is left unchanged.
            if (size > 0 && playReportItem.equals(list.get(size - 1))) {
            }
        }
    }

    /**
     * Unlike play items, an exposure is rejected if it equals any entry in the list, not just the
     * last one. At the cap, the oldest entry is dropped before appending.
     */
    public void addExposureData(ReportItem exposureReportItem, String reportType) {
        List<ReportItem> list = getExposureList(reportType);
        if (list != null && exposureReportItem != null) {
            int size = list.size();
            if (!list.contains(exposureReportItem)) {
                int maxSize = getReportLimit(reportType, 3, false);
                if (size > 0 && size >= maxSize) {
                    list.remove(0);
                }
                list.add(exposureReportItem);
            }
        }
    }

    /**
     * Returns null for an empty list or on any exception, and an empty array when the export cap
     * is 0 or less. Otherwise it returns the newest entries within the cap in insertion order; for
     * example, 25 entries with a cap of 20 start at index 5 and send entries 5 to 24.
     */
    public JSONArray getExposureJson(String reportType) {
        try {
            List<ReportItem> list = getExposureList(reportType);
            if (list != null && list.size() > 0) {
                JSONArray array = new JSONArray();
                int maxSize = getReportLimit(reportType, 3, true);
                if (maxSize <= 0) {
                    return array;
                }
                int startIndex = 0;
                if (maxSize < list.size()) {
                    startIndex = list.size() - maxSize;
                }
                for (int i = startIndex; i < list.size(); i++) {
                    ReportItem reportData = list.get(i);
                    if (reportData != null) {
                        JSONObject json = reportData.toJson();
                        if (json != null) {
                            array.add(json);
                        }
                    }
                }
                return array;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the same windowing as getExposureJson, except that before the newest entry is
     * serialised, a missing durationText is computed and stored on the item.
     */
    public JSONArray getPlayJson(String reportType) {
        try {
            List<PlayReportItem> list = getPlayList(reportType);
            if (list != null && list.size() > 0) {
                JSONArray array = new JSONArray();
                int maxSize = getReportLimit(reportType, 1, true);
                if (maxSize <= 0) {
                    return array;
                }
                int startIndex = 0;
                if (maxSize < list.size()) {
                    startIndex = list.size() - maxSize;
                }
                int size = list.size();
                for (int i = startIndex; i < size; i++) {
                    PlayReportItem reportData = list.get(i);
                    if (i == size - 1 && reportData != null) {
                        // This runs only when durationText is empty and startTimeText is set. The
                        // duration is now minus startTimeText read as milliseconds, minus
                        // playDuration, and also minus (now - startTime) while startTime is not
                        // -1. Example: startTimeText 1000, now 10000 and playDuration 2000 give
                        // 7000; with startTime 8000 the result is 5000. The stored text is reused
                        // by later exports and also appears in the play history list through the
                        // shared item. A non-numeric startTimeText throws, and the whole method
                        // then returns null.
                        if (TextUtils.isEmpty(reportData.getDurationText()) && !TextUtils.isEmpty(reportData.getStartTimeText())) {
                            long startTimeValue = Long.parseLong(reportData.getStartTimeText());
                            long currentTimeMillis = System.currentTimeMillis();
                            long durationTime = (currentTimeMillis - startTimeValue) - reportData.getPlayDuration();
                            if (reportData.getStartTime() != -1) {
                                durationTime -= currentTimeMillis - reportData.getStartTime();
                            }
                            reportData.setDurationText(durationTime + "");
                        }
                    }
                    if (reportData != null) {
                        JSONObject json = reportData.toJson();
                        if (json != null) {
                            array.add(json);
                        }
                    }
                }
                return array;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Exports the newest entries under the history cap (type 2) without computing any duration.
     * Returns null for an empty list or on any exception, and an empty array for a cap of 0 or
     * less.
     */
    public JSONArray getPlayHistoryJson(String reportType) {
        try {
            List<PlayReportItem> list = getPlayHistoryList(reportType);
            if (list == null || list.size() <= 0) {
                return null;
            }
            JSONArray array = new JSONArray();
            int maxSize = getReportLimit(reportType, 2, true);
            if (maxSize <= 0) {
                return array;
            }
            int i;
            int startIndex = 0;
            int arraySize = list.size();
            if (maxSize < arraySize) {
                startIndex = arraySize - maxSize;
            }
            for (i = startIndex; i < arraySize; i++) {
                PlayReportItem reportData = list.get(i);
                if (reportData != null) {
                    JSONObject json = reportData.toJson();
                    if (json != null) {
                        array.add(json);
                    }
                }
            }
            return array;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds the same item to the action list (cap type 5) and to the action history list (cap type
     * 4).
     */
    public void addActionData(ReportItem actionReportItem, String reportType) {
        addToActionList(getActionList(reportType), actionReportItem, reportType, 5);
        addToActionList(getActionHistoryList(reportType), actionReportItem, reportType, 4);
    }

    /**
     * An item equal to any existing entry is skipped; for actionData items that means the same aid
     * and actionType. Otherwise the oldest entry is dropped at the cap before appending. Null
     * items are ignored, so stored entries are never null.
     */
    private void addToActionList(List<ReportItem> list, ReportItem actionReportItem, String reportType, int reportDataType) {
        if (list != null && actionReportItem != null) {
            int maxSize = getReportLimit(reportType, reportDataType, false);
            int size = list.size();
            if (size > 0) {
                if (!list.contains(actionReportItem)) {
                    if (size >= maxSize) {
                        list.remove(0);
                    }
                    list.add(actionReportItem);
                }
            } else {
                list.add(actionReportItem);
            }
        }
    }

    /**
     * Uses the same windowing as getExposureJson with cap type 5. toJson is called without a null
     * check because stored action items are never null.
     */
    public JSONArray getActionJson(String reportType) {
        try {
            List<ReportItem> list = getActionList(reportType);
            if (list != null && list.size() > 0) {
                JSONArray array = new JSONArray();
                int maxSize = getReportLimit(reportType, 5, true);
                if (maxSize <= 0) {
                    return array;
                }
                int startIndex = 0;
                if (maxSize < list.size()) {
                    startIndex = list.size() - maxSize;
                }
                for (int i = startIndex; i < list.size(); i++) {
                    JSONObject json = list.get(i).toJson();
                    if (json != null) {
                        array.add(json);
                    }
                }
                return array;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Works like getActionJson but reads the action history list and uses cap type 4.
     */
    public JSONArray getActionHistoryJson(String reportType) {
        try {
            List<ReportItem> list = getActionHistoryList(reportType);
            if (list == null || list.size() <= 0) {
                return null;
            }
            JSONArray array = new JSONArray();
            int maxSize = getReportLimit(reportType, 4, true);
            if (maxSize <= 0) {
                return array;
            }
            int i;
            int startIndex = 0;
            int arraySize = list.size();
            if (maxSize < arraySize) {
                startIndex = arraySize - maxSize;
            }
            for (i = startIndex; i < arraySize; i++) {
                JSONObject json = list.get(i).toJson();
                if (json != null) {
                    array.add(json);
                }
            }
            return array;
        } catch (Exception e) {
            return null;
        }
    }

    public void clearVideoData() {
        clearData("video");
    }

    public void clearSmallVideoData() {
        clearData("smallVideo");
    }

    /**
     * Empties the exposure, play and action lists for the type but leaves the play and action
     * history lists, so history exports keep their entries across clears. Lists that did not exist
     * before are created empty.
     */
    public void clearData(String reportType) {
        List<ReportItem> exposureList = getExposureList(reportType);
        if (exposureList != null) {
            exposureList.clear();
        }
        List<PlayReportItem> playList = getPlayList(reportType);
        if (playList != null) {
            playList.clear();
        }
        List<ReportItem> actionList = getActionList(reportType);
        if (actionList != null) {
            actionList.clear();
        }
    }
}
