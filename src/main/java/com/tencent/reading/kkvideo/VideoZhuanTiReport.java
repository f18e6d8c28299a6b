/*
 * Reports exposure for the videos visible inside a horizontal video list card. displayReport finds
 * the card's RecyclerView and walks its visible adapter positions. It calls report for each
 * position outside the range the card remembers from the last pass, then stores the new range back
 * on the card. report pulls the child item, its parent item and the event names from whichever of
 * the two known adapter types backs the RecyclerView. It then sends article, display and exposure
 * events, registers the item with ChannelExposureReporter and tags the matching child view for the
 * element reporter.
 */
package com.tencent.reading.kkvideo;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelBasicListAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelMixedListAdapter;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.List;
import java.util.Map;

/**
 * Holds no state; the reported range lives on each ChannelVideoHorizonListView.
 */
public enum VideoZhuanTiReport {
    SHARED;

    private String getAlginfoFromItem(Item item) {
        return item != null ? item.getVideoCommon() : "";
    }

    /**
     * Looks up the item's id in the adapter's map; a null item, a null map or an absent id gives
     * an empty string.
     */
    private String getAlginfoFromVideoEntity(Item item, Map<String, VideosEntity> adapterItem) {
        VideosEntity videosEntity;
        return (adapterItem == null || item == null || (videosEntity = adapterItem.get(item.getId())) == null) ? "" : videosEntity.getAlginfo();
    }

    /**
     * Chooses the alginfo source by tag: the adapter map for "kb_video_news", and the item's own
     * video common data for every other tag, with "" for a null item.
     */
    private String getAlginfo(Item item, Map<String, VideosEntity> adapterItem, String sourceTag) {
        if (TextUtils.equals(sourceTag, "daily_timeline")) {
            return getAlginfoFromItem(item);
        }
        if (TextUtils.equals(sourceTag, "kb_video_news")) {
            return getAlginfoFromVideoEntity(item, adapterItem);
        }
        return item != null ? item.getVideoCommon() : "";
    }

    private String getChannelId(ChannelListAdapter adapter) {
        return (adapter == null || adapter.getChannel() == null) ? "" : adapter.getChannel().getServerId();
    }

    /**
     * i is an adapter position. The event name and id key depend on the adapter: one pair for
     * ChannelBasicListAdapter and another for ChannelMixedListAdapter. Any other adapter leaves
     * items null, so nothing is reported.
     */
    private void report(int i, RecyclerView recyclerView, String sourceTag) {
        if (recyclerView != null) {
            String special = "";
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            Map<String, VideosEntity> videoEntities = null;
            Item parentItem = null;
            List<Item> items = null;
            String specialListReportType = "";
            String specialId = "";
            if (adapter instanceof ChannelBasicListAdapter) {
                ChannelBasicListAdapter channelBasicListAdapter = (ChannelBasicListAdapter) adapter;
                videoEntities = channelBasicListAdapter.videoEntities;
                items = channelBasicListAdapter.items;
                parentItem = channelBasicListAdapter.parentItem;
                specialListReportType = "boss_video_videohighlights_video_exposure";
                specialId = "videohighlights_id";
            } else if (adapter instanceof ChannelMixedListAdapter) {
                ChannelMixedListAdapter channelMixedListAdapter = (ChannelMixedListAdapter) adapter;
                videoEntities = channelMixedListAdapter.videoEntities;
                items = channelMixedListAdapter.items;
                parentItem = channelMixedListAdapter.parentItem;
                specialListReportType = "boss_video_ugcvideohighlights_video_exposure";
                specialId = "ugcvideohighlights_id";
            }
            // Returns for an empty list or a position past its end, for example position 5 with 5
            // items.
            if (items == null || items.size() <= 0 || items.size() <= i) {
                return;
            }
            Item t = items.get(i);
            if (t == null) {
                return;
            }
            // This alginfo feeds only the exposure report below; the article and display events
            // use the item's video common data directly.
            String alginfo = getAlginfo(t, videoEntities, sourceTag);
            // Without a parent item, the parent id and parent type are sent as empty strings.
            VideoReportHelper.reportVideoArticle(specialListReportType, specialId, parentItem != null ? parentItem.getId() : "", i + "", VideoItemUtils.getVideoType(t), t.getVideoCommon(), parentItem != null ? parentItem.getArticletype() : special, t.getArticletype());
            if (TextUtils.equals(t.getArticletype(), "116")) {
                VideoReportHelper.reportJsonDisplay("videoBigCard", VideoItemUtils.getVideoType(t), t.getVideoCommon(), t.getId(), t.getArticletype(), "0");
            }
            VideoHelper.reportExposure(t, alginfo, sourceTag);
            // Only children of a known parent are tagged with its id and added to
            // ChannelExposureReporter.
            if (parentItem != null) {
                t.specialIDBelongto = parentItem.getId();
                ChannelExposureReporter.getInstance().addExposedItem(sourceTag, t);
            }
            // Looks up the attached child for this adapter position, if any.
            if (recyclerView.getLayoutManager() != null) {
                // findViewByPosition gives null when position i is not laid out, and then no
                // element tags are set.
                View child = recyclerView.getLayoutManager().findViewByPosition(i);
                if (child != null) {
                    VideoReporter.setElementId(child, "card");
                    VideoReporter.setElementReuseIdentifier(child, "channel_list_" + t.hashCode());
                    VideoReporter.setElementParams(child, ItemReportHelper.buildReportParams(t));
                }
            }
        }
    }

    /**
     * The card keeps start and end from its last pass, and positions inside that inclusive range
     * are skipped.
     */
    public void displayReport(ChannelVideoHorizonListView listView, String sourceTag) {
        if (listView == null) {
            return;
        }
        int childCount = listView.getChildCount();
        int start = listView.getStart();
        int end = listView.getEnd();
        RecyclerView recyclerView = null;
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            // Uses the first RecyclerView among the card's direct children; without one, nothing
            // is reported.
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                break;
            }
        }
        if (recyclerView == null) {
            return;
        }
        // Only a LinearLayoutManager is handled, because the first visible position is read from
        // it.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int count = manager.getChildCount();
            int firstPosition = manager.findFirstVisibleItemPosition();
            for (int i = 0; i < count; i++) {
                int position = firstPosition + i;
                // With a stored range of 3..6 and visible positions 5..8, only 7 and 8 are
                // reported.
                if (position < start || position > end) {
                    report(position, recyclerView, sourceTag);
                }
            }
            // Stores the inclusive visible range: a first position of 5 with 4 children gives
            // 5..8.
            listView.setStartAndEnd(firstPosition, (firstPosition + count) - 1);
        }
    }
}
