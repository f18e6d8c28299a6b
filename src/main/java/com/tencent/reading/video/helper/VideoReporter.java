/*
 * Records the start of a video play and reports immersive watch time. reportVideoPlay marks the
 * item read, posts a read-history event and adds the item to history, then builds a new
 * PlayReportEntry whose report info starts with zero total play time and a pause time of -1. With
 * no item, it resets an existing entry's info to an empty build. reportImmersiveTimeCost hands the
 * welfare report to a background thread pool.
 */
package com.tencent.reading.video.helper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.rss.util.VideoInfoHelper;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

public class VideoReporter {

    public static VideoInfoHelper.PlayReportEntry reportVideoPlay(VideoInfoHelper.PlayReportEntry playReportEntry, Item item, String channelId) {
        if (item != null) {
            NewsReadPrefs.markRead(item.getId());
            // The event carries the channel id and the item's read-history id for that channel.
            EventBus.getInstance().post(new StringPairEvent(channelId, ArticleUtils.getReadHistoryId(item, channelId)));
            ReadHistoryHelper.addReadHistory(item);

            VideoInfoHelper.ReportInfo2.ReportInfoBuilder builder = new VideoInfoHelper.ReportInfo2.ReportInfoBuilder();
            VideoInfoHelper.ReportInfo2 reportInfo = builder.setArticleId(item.getId())
                    .setItemId(VideoItemUtils.getVid3(item))
                    .setChannelId(channelId)
                    .setArticleType(item.getArticletype())
                    .setStartTime("" + System.currentTimeMillis())
                    .setDuration("")
                    .setTotalPlayTime(0L)
                    .setPauseTime(-1L)
                    .parseAlgInfo(item.getVideoCommon())
                    .build();
            // The entry passed in is replaced rather than updated, so callers must use the
            // returned entry.
            playReportEntry = new VideoInfoHelper.PlayReportEntry(reportInfo);
            VideoHelper.addPlayInfo(playReportEntry, item);
        } else if (playReportEntry != null) {
            VideoInfoHelper.ReportInfo2.ReportInfoBuilder reportInfoBuilder2 = new VideoInfoHelper.ReportInfo2.ReportInfoBuilder();
            playReportEntry.info = reportInfoBuilder2.build();
        }
        return playReportEntry;
    }

    public static void reportImmersiveTimeCost(Item item,long timeCostReport) {
        if (item != null) {
            // The task key is computed on the calling thread, before the task runs.
            final String taskId =  VideoItemUtils.getItemKey(item);
            ThreadPoolHelper.execute(new NamedTask("doImmersiveVideoReportTimeCost") {
                @Override
                public void run() {
                    // The welfare service is looked up twice, once for the enable flag and once
                    // for the report.
                    if (AppManifest.getInstance().queryService(IWelfareService.class).isEnableQbWelfare()) {
                        AppManifest.getInstance().queryService(IWelfareService.class).reportVideoTask(item, timeCostReport, taskId);
                    }
                }
            }, 1);
        }
    }
}
