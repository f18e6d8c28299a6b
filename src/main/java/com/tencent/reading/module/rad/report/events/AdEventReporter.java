/*
 * Turns ad impressions, feed clicks and generic item events into GeneralEvent objects and hands
 * them to the ReportManager singleton. The event is built on that manager's executor, not on the
 * caller's thread. Impressions go through reportAdAction. It first drops the ad kinds that
 * shouldSkipAd matches, then uses markExposure, backed by ExposureRecordStore, so each item and
 * report type is sent at most once. Clicks and simple events skip this deduplication and use
 * reportEventDirect. isCommentReportable is a separate check that combines a per-comment flag with
 * remote configuration.
 */
package com.tencent.reading.module.rad.report.events;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil;
import com.tencent.vas.adsdk.factory.AdViewFactory;
import com.tencent.vas.adsdk.utils.SdkLogger;

public class AdEventReporter {

    /**
     * Log tag for the debug and exposure messages in this class.
     */
    public static String logTag = "rad_log";


    /**
     * Reads the ad UI type from the item's serialized SDK info. Any exception along the chain,
     * such as a missing extraInfo or info that cannot be parsed, yields -1, which matches none of
     * the UI types that shouldSkipAd filters on.
     */
    private static int getAdUiType(Item item) {
        try {
            return SdkInfoConvertUtil.INSTANCE.parseSdkInfo(item.extraInfo.sdkInfo).getComAdsData()
                    .getStAdsAdDataComm().getEAdUIType();
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Posts an event with action 200, item status 10 and target type -2, with no deduplication.
     * The begin time is stamped when the task runs on the executor, not when this method is
     * called.
     */
    public static void reportSimpleEvent(final Item item, final int listIndex, final String channelId) {
        ReportManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                GeneralEvent event = new GeneralEvent.Builder()
                        .setItem(item)
                        .setChannelId(channelId)
                        .setListIndex(listIndex)
                        .setItemStatus(10)
                        .setTargetType(-2)
                        .setAction(200)
                        .setAdFlag(1)
                        .setBeginTimeNow()
                        .build2();
                ReportManager.getInstance().reportEventDirect(event);
            }
        });
    }

    /**
     * Applies the same filter as reportAdAction and then delegates to it with no related item or
     * query, so shouldSkipAd runs twice for a reported item.
     */
    public static void reportIfNotAd(Item item, int index, String channelId, int reportType) {
        if (shouldSkipAd(item)) {
            return;
        }
        reportAdAction(item, null, null, index, channelId, reportType);
    }

    /**
     * Shortcut for a non-video click, which makes the target type 1.
     */
    public static void reportFeedClick(Item item, Item relatedItem, String queryStr, int clickArea, ClickArea touchInfo, int index, String channelId, boolean local) {
        reportFeedClickDetail(item, relatedItem, queryStr, clickArea, touchInfo, index, channelId, local, false);
    }

    /**
     * On the executor, logs the item's SDK info with mode 0, then sends the event straight through
     * reportEventDirect. clickArea is stored as the item status and touchInfo becomes the state
     * flags. relatedItem, when present, supplies the context news id and source pvid; both are
     * null otherwise.
     */
    public static void reportFeedClickDetail(Item item, Item relatedItem, String queryStr, int clickArea, ClickArea touchInfo, int index, String channelId, boolean local, final boolean isVideo) {
        ReportManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only debuggable builds pay for serializing the download and action info to JSON
                // for this log line.
                if (DeviceUtils2.isDebuggable()) {
                    RadLog.logDebug(logTag, "ReportManager reportFeedClick dynamic - title: " + item.getTitle() + ", detailurl: " + item.getLinkUrl() + ", downloadinfo: " + JSON.toJSONString(item.getDownloadInfo()) + ", imgExpType: " + item.getPicShowType() + ", actionInfo: " + JSON.toJSONString(item.getActionInfo()));
                }
                String sdkInfo = RadAdHelper.getSdkInfo(item);

                SdkLogger.INSTANCE.logSdkInfo(sdkInfo, 0);

                GeneralEvent event = new GeneralEvent.Builder()
                        .setItem(item)
                        .setChannelId(channelId)
                        .setListIndex(index)
                        .setQueryStr(queryStr)
                        .setItemStatus(clickArea)
                        .setTargetType(isVideo ? 3 : 1)
                        .setAction(200)
                        .setStateFlags(touchInfo)
                        .setContextNewsId(relatedItem != null ? relatedItem.getId() : null)
                        .setSourcePvid(relatedItem != null ? relatedItem.getPvid() : null)
                        .setQueryStr(queryStr)
                        .setAdFlag(1)
                        .setBeginTimeNow()
                        .build2();
                ReportManager.getInstance().reportEventDirect(event);
            }
        });
    }

    /**
     * The skip filter runs on the caller's thread. Deduplication, logging and event building
     * happen later on the executor.
     */
    public static void reportAdAction(final Item item, final Item relatedItem, final String queryStr, final int index, final String channelId, final int reportType) {
        if (shouldSkipAd(item)) {
            return;
        }
        ReportManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Returns true when this item, creation time and report type were already
                // recorded, so a repeat impression stops here. Example: two calls for the same
                // item with reportType 1 send once; a call with reportType 2 uses a separate key
                // and is sent too.
                if (markExposureOnce(item, reportType)) {
                    return;
                }

                // Only report type 1 logs the SDK info, and it uses mode 1, while clicks use mode
                // 0.
                if (1 == reportType) {
                    String sdkInfo = RadAdHelper.getSdkInfo(item);

                    SdkLogger.INSTANCE.logSdkInfo(sdkInfo, 1);
                }

                // The slot extra string is appended to the event's extra data. The target type is
                // 3 for video ads and 1 otherwise.
                String jumpExtra = AmsAdJumpUtil.INSTANCE.buildSlotReportExtra(item, channelId, index);
                int targetType = RadAdHelper.isVideoAd(item) ? 3 : 1;

                GeneralEvent event = new GeneralEvent.Builder()
                        .setItem(item)
                        .setChannelId(channelId)
                        .setListIndex(index)
                        .setItemStatus(10)
                        .setAction(100)
                        .setTargetType(targetType)
                        .setSourcePvid(relatedItem != null ? relatedItem.getPvid() : null)
                        .setContextNewsId(relatedItem != null ? relatedItem.getId() : null)
                        .setQueryStr(queryStr)
                        .setReportType(reportType)
                        .setAdFlag(1)
                        .appendExtraData(jumpExtra)
                        .setBeginTimeNow()
                        .build2();
                // Impressions use reportEvent while clicks use reportEventDirect; in ReportManager
                // both forward to the same dispatcher call.
                ReportManager.getInstance().reportEvent(event);
            }
        });


    }

    /**
     * Reportable only when the comment exists and both its disableReport flag and the remote
     * config's disableCommentReport are 0. Any other value on either side blocks reporting.
     */
    public static boolean isCommentReportable(Comment comment) {
        if (comment == null) {
            return false;
        }
        return comment.disableReport == 0 && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDisableCommentReport() == 0;
    }

    // Super/PK ads, some ad UI types and IMAX video ads are not reported through this path
    private static boolean shouldSkipAd(Item item) {
        // The super/PK check comes first and short-circuits, so the UI type is parsed only for
        // other ads.
        boolean isSuperAd = AdViewFactory.INSTANCE.isSuperOrPkAd(RadAdHelper.getSdkInfo(item));
        if (isSuperAd) {
            return true;
        } else {
            int adUIType = getAdUiType(item);
            return 10184 == adUIType
                    || 10065 == adUIType
                    || 10185 == adUIType
                    || 10285 == adUIType
                    || RadAdHelper.isImaxVideoAd(item);
        }
    }

    /**
     * Fixes action to 0, so the key depends only on the item id, creation timestamp and
     * reportType.
     */
    public static boolean markExposureOnce(Item item, int reportType) {
        return markExposure(item, reportType, 0);
    }

    /**
     * Returns whether the key was already marked, and marks it when it was not. The first call for
     * a given item, report type and action returns false; every later call returns true. A null
     * item returns false without recording anything, so callers treat it as new.
     */
    public static boolean markExposure(Item item, int reportType, int action) {
        if (item == null) {
            return false;
        }
        ExposureRecordStore store = ExposureRecordStore.getInstance();
        String identity = store.buildKey(item.getId(), item.getCreateTimestamp(), reportType, action);
        boolean exposed = store.isExposed(identity);
        if (exposed) {
            RadLog.logError(logTag, "has exposed: identity = " + identity);
        } else {
            RadLog.logError(logTag, "has not exposed: identity = " + identity);
            store.markExposed(identity);
        }
        return exposed;
    }


}
