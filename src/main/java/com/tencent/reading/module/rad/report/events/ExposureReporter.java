/*
 * Handles ad rows as they are shown in a feed. Every ad row gets its Item and position stored as
 * view tags; only on the daily timeline channel does it then track exposure with the MMA tracker,
 * preload a mini program where the item's action is one, and report the item once per channel
 * through ReportManager. reportVisibleItems replays this for a ListView's current children using
 * those tags, so only rows that earlier went through reportExposure are picked up.
 */
package com.tencent.reading.module.rad.report.events;

import android.view.View;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.mainbase.MainBaseResources.Id2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.system.NetworkUtils;
import com.tencent.vas.adsdk.mma.MmaTracker;

/**
 * Exposure reporter for advertisements.
 */
public class ExposureReporter {

    public static String DAILY_TIMELINE = "daily_timeline";
    public String channel;

    public ExposureReporter(String channel) {
        this.channel = channel;
    }

    private boolean isDailyTimeline() {
        return null != channel && channel.equals(DAILY_TIMELINE);
    }

    private boolean hasReported(String channel, Item item) {
        return ReportManager.getInstance().hasRecord(channel, item.getId());
    }

    public void reportExposure(View view, Item item, int position) {
        if (null == view || null == item) {
            return;
        }
        if (!RadUtils.isAdItem(item)) {
            return;
        }
        // Tags are set before the channel check, so rows are tagged on every channel.
        view.setTag(Id2.rad_Item, item);
        view.setTag(Id2.rad_position, position);
        if (!isDailyTimeline()) {
            return;
        }
        boolean isImageStyleTwo = RadUtils.isImageStyleTwo(item);
        // Image-style-two items skip MMA tracking, so the flag passed here is always false.
        if (!isImageStyleTwo) {
            MmaTracker.instance.trackExpose(
                    RadUtils.getSdkInfo(item),
                    view,
                    isImageStyleTwo,
                    NetworkUtils.getNetworkState());
        }
        // preload mini program
        if (LinkButton.isMiniProgramAction(item.getActionInfo())) {
            // The preload runs on every call for such items, not only on the first report.
            AppManifest.getInstance().queryService(IMainService.class).doPreloadMiniProgram(item.getActionInfo().getTargetAppId(),
                    item.getActionInfo().getWxApp_action(),
                    item.getActionInfo().getJumpType(),
                    item.getActionInfo().getWxApp_traceData(),
                    item.getActionInfo().getWxApp_token());
        }

        if (!hasReported(channel, item)) {
            reportExposedItem(item, position);
        }
    }

    public void reportVisibleItems(ListView listView) {
        if (!isDailyTimeline()) {
            return;
        }
        if (null == listView) {
            return;
        }
        int visibleItemCount = listView.getChildCount();
        for (int i = 0; i < visibleItemCount; i++) {
            View view = listView.getChildAt(i);
            if (null != view) {
                Object item = view.getTag(Id2.rad_Item);
                Object position = view.getTag(Id2.rad_position);
                // Untagged rows, such as non-ad items, are skipped; tagged rows rerun the whole of
                // reportExposure, including tracking and preload.
                if ((item instanceof Item) && (position instanceof Integer)) {
                    reportExposure(view, (Item) item, (int) position);
                }
            }
        }
    }

    private void reportExposedItem(Item item, int position) {
        // The record is stored before the event is sent, so later calls for the same channel and
        // item id are filtered by hasReported.
        ReportManager.getInstance().putRecord(channel, item.getId());
        AdEventReporter.reportIfNotAd(item, position, channel, 0);
    }

}
