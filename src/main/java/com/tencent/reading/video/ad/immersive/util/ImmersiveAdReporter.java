/*
 * Builds video-ad behaviour events and sends them through ReportManager. Every public method
 * funnels into reportEvent, which packs the item, numeric action, target and status codes, the
 * scene, the ad position and slot extra data into a GeneralEvent with the ad flag set. The wrapper
 * methods fix those codes for exposures, clicks and play start and end, all with scene 4.
 * reportAdAction sends each item only once: the discovery channel uses the static exposedIds list,
 * which clearCache empties, and other channels use AdEventReporter.markExposure.
 */
package com.tencent.reading.video.ad.immersive.util;

import android.text.TextUtils;

import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoReportHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 沉浸式视频广告UI行为数据上报工具
 */
public class ImmersiveAdReporter {
    /**
     * Static id lists keyed by cursor id. clearCache empties the lists for a cursor but keeps
     * their keys.
     */
    private static HashMap<String, ArrayList<String>> exposureMap = new HashMap<>();
    private static HashMap<String, ArrayList<String>> clickMap = new HashMap<>();
    /**
     * Ids of discovery-channel items already sent by reportAdAction. The list lasts as long as the
     * class unless clearCache is called for the discovery channel.
     */
    private static ArrayList<String> exposedIds = new ArrayList<>();
    private static ArrayList<String> clickedIds = new ArrayList<>();

    public static void reportExposure(Item item, int status) {
        reportEventWithParams(item, 200, 8, status, 0, 4, null);
    }

    public static void reportClick(Item item, int status, int action) {
        reportEventWithParams(item, action, 2, status, 0, 4, null);
    }

    public static void reportImpression(Item item, String channelId) {
        ImmersiveAdReporter.reportAdShow(item, channelId, 4);
    }

    public static void reportAdClick(Item item, String channelId, int adPos, int slot) {
        ImmersiveAdReporter.reportAdAction(item, channelId, 4, adPos, slot);
    }

    /**
     * The TimeRange is built from startTime, the current wall-clock time and endTime. reportEvent
     * copies its beginTime, endTime and duration into the event with operation status 2.
     */
    public static void reportPlayStart(Item item, long startTime, long endTime) {
        VideoReportHelper.TimeRange timeRange = new VideoReportHelper.TimeRange(startTime, System.currentTimeMillis(), endTime);
        reportEventWithParams(item, 200, 3, 30, 2, 4, timeRange);
    }

    /**
     * Same as reportPlayStart, with action 300 and status 40 instead of 200 and 30.
     */
    public static void reportPlayEnd(Item item, long startTime, long endTime) {
        VideoReportHelper.TimeRange timeRange = new VideoReportHelper.TimeRange(startTime, System.currentTimeMillis(), endTime);
        reportEventWithParams(item, 300, 3, 40, 2, 4, timeRange);
    }

    public static void reportAdShow(Item item, String channelId, int sceneId) {
        if (item != null && RadAdHelper.isVideoAd(item)) {
            reportEventWithParams(item, 200, 3, 20, 0, sceneId, null);
        }
    }

    /**
     * Sends action 100, target 3, status 10 only once per item. canReport stays false when the id
     * is already in the list or markExposure returns true. Example: two calls for id "a" in the
     * discovery channel send only the first, until clearCache runs. Null items and non-video ads
     * send nothing.
     */
    public static void reportAdAction(Item item, String channelId, int sceneId, int adPos, int slot) {
        if (item != null && RadAdHelper.isVideoAd(item)) {
            boolean canReport = false;
            // In the discovery channel, an id is deduplicated locally. An id already in
            // exposedIds is not reported again.
            if (TextUtils.equals("kb_news_discovery", channelId)) {
                if (!exposedIds.contains(item.getId())) {
                    exposedIds.add(item.getId());
                    canReport = true;
                }
            } else if (!AdEventReporter.markExposure(item, adPos, sceneId)) {
                canReport = true;
            }
            if (canReport) {
                reportEvent(item, 100, 3, 10, 0, sceneId, adPos, slot, null);
            }
        }
    }


    /**
     * For the discovery channel this empties both exposedIds and clickedIds, whatever cursorId
     * holds. For other channels a non-empty cursorId empties that cursor's exposure and click
     * lists where they exist, and an empty cursorId changes nothing.
     */
    public static void clearCache(String cursorId, String channelId) {
        ArrayList idList;
        if (TextUtils.equals("kb_news_discovery", channelId)) {
            exposedIds.clear();
            idList = clickedIds;
        } else if (!TextUtils.isEmpty(cursorId)) {
            idList = exposureMap.get(cursorId);
            if (idList != null) {
                idList.clear();
            }
            idList = clickMap.get(cursorId);
            if (idList == null) {
                return;
            }
        } else {
            return;
        }
        idList.clear();
    }

    /**
     * 带参上报
     *
     * @param item            关联item
     * @param action          动作行为
     * @param target          目标对象
     * @param status          子对象行为/元信息
     * @param operationStatus 操作状态,仅在带有时间信息时上报
     * @param sceneId         上报场景
     * @param timeRange       子对象行为时间信息,包括开始时间,结束时间,时间长度
     */
    public static void reportEventWithParams(Item item, int action, int target, int status,
                                             int operationStatus, int sceneId, VideoReportHelper.TimeRange timeRange) {
        reportEvent(item, action, target, status, operationStatus, sceneId, 0, 0, timeRange);
    }

    /**
     * A null item is allowed, and the channel id then falls back to "". adPos becomes the report
     * type. Without a timeRange the begin time is set to now and operationStatus is left out. With
     * a timeRange its times and operationStatus are used.
     */
    public static void reportEvent(Item item, int action, int target, int status,
                                   int operationStatus, int sceneId, int adPos, int slot, VideoReportHelper.TimeRange timeRange) {
        String extraData = AmsAdJumpUtil.INSTANCE.buildSlotReportExtra(item, "", slot);
        GeneralEvent.Builder builder = new GeneralEvent.Builder()
                .setItem(item)
                .setChannelId(item != null ? item.chlid : "")
                .setItemStatus(status)
                .setAction(action)
                .setTargetType(target)
                .setSceneId(sceneId)
                .setNewsDetail(0)
                .setReportType(adPos)
                .appendExtraData(extraData)
                .setAdFlag(1);

        if (timeRange != null) {
            builder.setBeginTime(timeRange.beginTime).setEndTime(timeRange.endTime).setTimeLong(timeRange.duration).setOperationStatus(operationStatus);
        } else {
            builder.setBeginTimeNow();
        }
        ReportManager.getInstance().reportEvent(builder.build2());
    }
}
