/*
 * Static helpers for video reporting. One sends watch time to a welfare service on a background
 * task. The other marks an item as read, adds it to read history and builds a new play report
 * record for it.
 */
package com.tencent.reading.video.immersive2;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.kkcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.rss.util.VideoReportCache;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class VideoReportHelper {
    public static void reportTimeCost(final Item item, final long timeCost) {
        if (item != null) {
            // The total time is read on the caller's thread before the task is queued, and the
            // item is captured for the task.
            final String totalTime = VideoItemUtils.getTotalTime(item);
            TaskExecutor.execute(new NamedTask("doImmersiveVideoReportTimeCost") {
                @Override
                public void run() {
                    // The report is sent only when the welfare service says the feature is
                    // enabled; otherwise the task does nothing.
                    if (AppManifest.getInstance().queryService(IWelfareService.class)
                            .isEnableQbWelfare()) {
                        AppManifest.getInstance().queryService(IWelfareService.class)
                                .reportVideoTask(item, timeCost, totalTime);
                    }
                }
            }, 1);
        }
    }

    /**
     * For a non-null item, this ignores the record passed in and returns a new one. It also marks
     * the item read, posts a channel/item-key event and adds read history. For a null item, it
     * keeps the old record but replaces its data with an empty build. If both are null, it returns
     * null.
     */
    public static VideoReportCache.PlayReportItem recordVideoHistory(VideoReportCache.PlayReportItem mPlayReportItem, Item articleDetail, String channelId) {
        if (articleDetail != null) {
            NewsReadPrefs.markNewsRead(articleDetail.getId());
            EventBus.getInstance().post(new StringPairEvent(channelId, ItemTypeUtils.getItemKey(articleDetail, channelId)));
            ReadHistoryHelper.addReadHistory(articleDetail);
            // The start time text is the current wall-clock time in milliseconds. The duration
            // text stays empty and the start time stays -1 until updatePlayTime fills in the
            // played time.
            VideoReportCache.ReportData data = new VideoReportCache.ReportData.ReportDataBuilder()
                    .setAid(articleDetail.getId())
                    .setIdStr(VideoItemUtils.getVid3(articleDetail))
                    .setChannelId(channelId)
                    .setArticleType(articleDetail.getArticletype())
                    .setStartTimeText(System.currentTimeMillis() + "")
                    .setDurationText("")
                    .setPlayDuration(0L)
                    .setStartTime(-1L)
                    .setAlgInfo(articleDetail.getVideoCommon()).build();
            mPlayReportItem = new VideoReportCache.PlayReportItem(data);
            // Exposure data is added at the moment the record is created, while play data is added
            // later in BaseVideoPlayer.updatePlayTime.
            VideoHelper.addExposureData(mPlayReportItem, articleDetail);
        } else if (mPlayReportItem != null) {
            mPlayReportItem.data = new VideoReportCache.ReportData.ReportDataBuilder().build();
        }
        return mPlayReportItem;
    }
}
