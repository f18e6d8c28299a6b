package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.boss.ReportState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * Video channel with the fixed id "video". isVideoChannel always returns true for it.
 */
public class VideoChannelFragment extends RssChannelContent<RssContentView> {
    private String channelType;

    public VideoChannelFragment(Context context, IPtsChannelContext owner) {
        super(context, owner);
        this.channelType = "video";
    }

    @Override
    protected String getChannelId() {
        return this.channelType;
    }

    @Override
    public void initListView() {
        super.initListView();
        this.listView.setFootViewAddMore(true, true, true);
        this.footAddMore = true;
    }

    public void onLikeOrCollect(boolean fromListView, Item item) {
        reportLikeOrCollect(this.context, fromListView, item, null);
    }

    /**
     * Static so other pages can report with their own pageInfo. Nothing is sent for a null item.
     * vid is "" when the item has no video channel or video.
     */
    public static void reportLikeOrCollect(Context context, boolean fromListView, Item item, String pageInfo) {
        if (item != null) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("vid", (item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) ? "" : item.getVideo_channel().getVideo().getVid());
            properties.put("seq_num", item.seq_no);
            properties.put("channelId", ReportState.referrerPage);
            properties.put("pageId", ReportState.referrerChannel);
            // pageInfo is the referrer area on PAGE_AGGREGATE and PAGE_VPLUS, the argument on
            // PAGE_DETAIL, and left out elsewhere.
            if (TextUtils.equals(ReportState.referrerChannel, "PAGE_AGGREGATE") || TextUtils.equals(ReportState.referrerChannel, "PAGE_VPLUS")) {
                properties.put("pageInfo", ReportState.referrerArea);
            } else if (TextUtils.equals(ReportState.referrerChannel, "PAGE_DETAIL")) {
                properties.put("pageInfo", pageInfo);
            }
            properties.put("event", "collect");
            // event is always "collect". Only state follows fromListView.
            properties.put("state", fromListView ? "selected" : "unselected");
            BossReporter.trackEventWithProperties(context, "BOSS_LIKE_OR_COLLECT_CLICK", properties);
        }
    }

    protected boolean isVideoChannel() {
        return true;
    }
}
