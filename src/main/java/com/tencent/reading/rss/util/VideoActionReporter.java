/*
 * Turns user actions on video and small-video cards into action report entries stored in
 * VideoInfoHelper. Each public method hands the item, its getVideoCommon algorithm string and the
 * channel to sendActionReport with a fixed action code: 0 exposure, 1 click, 4 action history, 5
 * action. sendActionReport builds the report info, wraps it as an action entry and records it
 * under the video type. For small videos it also records it under the small-video type. Clicks are
 * recorded only for items not yet marked as read.
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * Video Action Reporter
 */
public class VideoActionReporter {

    /**
     * 点击上报
     *
     * @param item     视频 Item
     * @param channel  当前所在频道
     */
    public static void reportClick(Item item, String channel) {
        if (item == null) return;
        Item newItem = item;
        // An interest state of 1 is taken as already read, which suppresses the click report.
        boolean isGridHasRead = InterestPrefs.getInterestState(newItem.getId()) == 1;
        reportClickIfUnread(isGridHasRead, newItem, channel);
    }

    /**
     * 行为事件上报
     *
     * @param item  视频、小视频
     * @param vclan 卡片上的 Alginfo
     * @param channel 所在的频道
     * @param action  行为类型
     */
    private static void sendActionReport(Item item, String vclan, String channel, int action) {
        // Items with an empty algorithm info string are skipped, so no entry is recorded for them.
        if (item == null || TextUtils.isEmpty(vclan)) return;
        try {
            VideoInfoHelper.ReportInfo2 info = new VideoInfoHelper.ReportInfo2.ReportInfoBuilder().setArticleId(item.getId())
                    .setItemId(VideoItemUtils.getVid3(item))
                    .setExposureTime(String.valueOf(System.currentTimeMillis()))
                    .setArticleType(item.getArticletype())
                    .setChannelId(channel)
                   .setActionType(String.valueOf(action))
                    .parseAlgInfo(vclan)
                    .build();

            VideoInfoHelper.ReportEntry newEntry = new VideoInfoHelper.ReportEntry(info, VideoInfoHelper.VideoItemType.action);
            //保存行为数据
            if(VideoHelper.isSmallVideo(item)) {
                VideoInfoHelper.getInstance().recordActionData(newEntry,
                        VideoInfoHelper.VideoType.smallVideo);
            }
            VideoInfoHelper.getInstance().recordActionData(newEntry,
                    VideoInfoHelper.VideoType.video);
        } catch (JSONException e) {
        }

    }
    public static void reportClickIfUnread(boolean hasRead, Item item, String channel) {
        if (item == null) return;
            boolean isGridHasRead = hasRead;
            Item newItem = item;
            if (!isGridHasRead) {
                sendActionReport(newItem, newItem.getVideoCommon(), channel, 1);
            }
    }

    /**行为上报*/
    public static void reportAction(Item item, String channel) {
        if (item == null) return;
        Item newItem = item;
        sendActionReport(newItem, newItem.getVideoCommon(), channel, 5);
    }

    /**曝光*/
    public static void reportExposure(Item item, String channel) {
        if (item == null) return;
        Item newItem =item;
        sendActionReport(newItem, newItem.getVideoCommon(), channel, 0);
    }

    /**操作历史上报*/
    public static void reportActionHistory(Item item, String channel) {
        if (item == null) return;
        Item newItem = item;
        sendActionReport(newItem, newItem.getVideoCommon(), channel, 4);
    }

}
