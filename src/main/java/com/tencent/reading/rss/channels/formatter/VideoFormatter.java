/*
 * Sets up the video channel: a dark-mode list with a load-more footer, video playback, and the
 * extra channel key "video". Collect results from onResult are sent through the static
 * reportCollectClick. That method fills the event from the item and the global PageState, so other
 * pages can call it too.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.boss.PageState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class VideoFormatter extends ChannelContentFormatter<RssContentView> {
    /**
     * Set to "video" in the constructor and returned as the extra channel key.
     */
    private String channelName;

    @Override
    protected String getExtraChannelKey() {
        return this.channelName;
    }

    public VideoFormatter(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
        this.channelName = "video";
    }

    @Override
    public void setupListView() {
        super.setupListView();
        this.listView.setFootViewAddMore(true, true, true);
        this.videoPlayEnabled = true;
    }

    @Override
    public void onResult(boolean z, Item item) {
        // Passes no page info, so on a detail page the pageInfo property is set to null.
        reportCollectClick(this.context, z, item, null);
    }

    public static void reportCollectClick(Context context, boolean z, Item item, String str) {
        if (item != null) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            // vid falls back to an empty string when the item has no video channel or no video. A
            // null item sends no event.
            propertiesSafeWrapper.put("vid", (item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) ? "" : item.getVideo_channel().getVideo().getVid());
            propertiesSafeWrapper.put("seq_num", item.seq_no);
            propertiesSafeWrapper.put("channelId", PageState.pageTitle);
            propertiesSafeWrapper.put("pageId", PageState.pageUrl);
            // pageInfo comes from PageState.pageSource on aggregate and V-plus pages and from the
            // caller's string on detail pages. It is left out on any other page.
            if (TextUtils.equals(PageState.pageUrl, "PAGE_AGGREGATE") || TextUtils.equals(PageState.pageUrl, "PAGE_VPLUS")) {
                propertiesSafeWrapper.put("pageInfo", PageState.pageSource);
            } else if (TextUtils.equals(PageState.pageUrl, "PAGE_DETAIL")) {
                propertiesSafeWrapper.put("pageInfo", str);
            }
            propertiesSafeWrapper.put("event", "collect");
            // true is reported as "selected" and false as "unselected".
            propertiesSafeWrapper.put("state", z ? "selected" : "unselected");
            BossReporter.trackCustomEventWithProps(context, "BOSS_LIKE_OR_COLLECT_CLICK", propertiesSafeWrapper);
        }
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }
}
