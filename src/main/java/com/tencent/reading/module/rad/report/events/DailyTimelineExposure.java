/*
 * Tracks ad exposures for list rows in the daily timeline channel. bindExposure tags each ad row's
 * view with its item and position. For the timeline channel, it then sends MMA exposure tracking
 * for non-video ads, preloads mini programs, and reports the exposure once per channel and item id
 * through ReportManager. checkVisibleItems walks a ListView's current children and replays
 * bindExposure from those tags.
 */
package com.tencent.reading.module.rad.report.events;

import android.view.View;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.vas.adsdk.mma.MmaExposeTracker;

/**
 * 日报时间轴
 */
public class DailyTimelineExposure {
    /**
     * Compared by equals against the channel given to the constructor; only this channel triggers
     * tracking and the visible-item walk.
     */
    public static String TIMELINE_CHANNEL = "daily_timeline";

    public String channel;

    private boolean isDailyTimeline() {
        return this.channel != null && this.channel.equals(TIMELINE_CHANNEL);
    }

    private boolean isReported(String channolelId, Item item) {
        return ReportManager.getInstance().hasRecord(channolelId, item.getId());
    }

    public DailyTimelineExposure(String channelId) {
        this.channel = channelId;
    }

    /**
     * Views are tagged for every ad whatever the channel, so a later checkVisibleItems can find
     * them. The MMA exposure and mini program preload run on every call for timeline ads; only the
     * final report is deduplicated through isReported.
     */
    public void bindExposure(View view, Item item, int position) {
        if (view == null || item == null) {
            return;
        }

        if (!RadAdHelper.isRadAd(item)) {
            return;
        }

        view.setTag(R.id.view_exposure_item, item);
        view.setTag(R.id.view_exposure_position, position);

        if (!isDailyTimeline()) {
            return;
        }

        boolean isVideoAd = RadAdHelper.isVideoAd(item);
        if (!isVideoAd) {
            MmaExposeTracker.INSTANCE.exposeAd(RadAdHelper.getSdkInfo(item), view, isVideoAd,
                    NetStatusChecker.isConnected());
        }

        if (LinkButton.isMiniProgramAction(item.getActionInfo())) {
            AppManifest.getInstance().queryService(ILoginProxyService.class)
                    .doPreloadMiniProgram(item.getActionInfo().getTargetAppId(),
                            item.getActionInfo().getWxApp_action(),
                            item.getActionInfo().getJumpType(),
                            item.getActionInfo().getWxApp_traceData(),
                            item.getActionInfo().getWxApp_token());
        }
        if (isReported(channel, item)) {
            return;
        }
        reportExposure(item, position);
    }

    /**
     * The record is stored before the report is sent, so a repeated bind for the same channel and
     * item id returns early at isReported.
     */
    private void reportExposure(Item item, int position) {
        ReportManager.getInstance().putRecord(channel, item.getId());
        AdEventReporter.reportIfNotAd(item, position, channel, 0);
    }

    /**
     * Children missing either an Item tag or an Integer position tag are skipped, so only rows
     * bound as ads are replayed.
     */
    public void checkVisibleItems(ListView listView) {
        if (!isDailyTimeline()) {
            return;
        }
        if (listView == null) {
            return;
        }
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = listView.getChildAt(i);
            if (child != null) {
                Object useItem = child.getTag(R.id.view_exposure_item);
                Object position = child.getTag(R.id.view_exposure_position);
                if (useItem instanceof Item && position instanceof Integer) {
                    bindExposure(child, (Item) useItem, (int) position);
                }
            }
        }
    }
}
