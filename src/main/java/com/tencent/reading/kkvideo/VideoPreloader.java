/*
 * Reports exposure for video cards that become visible in a feed ListView, and queues their videos
 * for preloading. A scroll-state change calls reportVideoItem, which waits one second. It then
 * walks the visible positions that fall outside the range reported on the previous pass.
 * Single-video items are reported and collected for VideoPreloadManager. Special-list items go to
 * reportVideoZhuanti, which reports either the pair of videos in a TwoVideoItemView or a
 * horizontal list through VideoZhuanTiReport. The one enum instance keeps that last range in start
 * and end, and reset puts it back to 0..0.
 */
package com.tencent.reading.kkvideo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.R;
import com.tencent.reading.cards.itemview.TwoVideoItemView;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The single enum constant gives one instance, so start and end are shared by every list that
 * reports through it.
 */
public enum VideoPreloader {
    SHARED;

    // Range of list positions already reported on the previous pass
    public int end;
    public int start;

    /**
     * Reports each child item of a special-list card shown as a TwoVideoItemView: an article event
     * with the child's index, an extra display event for child type "116", a general exposure, and
     * registration with ChannelExposureReporter. The i-th child item is paired with the i-th
     * layout id, so item 0 tags video_layout_1 and item 1 tags video_layout_2. A parent of type
     * "402" adds one more card-level event after the loop.
     */
    private void reportSmallVideo(TwoVideoItemView view, String sourceTag) {
        Item item = (Item) view.getTag(R.id.article);
        // Nothing is reported when the view has no item tag or the item has no children.
        if (item == null || item.specialListItems == null || item.specialListItems.length == 0) {
            return;
        }
        Item[] specialListItems = item.specialListItems;
        String special_id = item.getId();
        String article_type = item.getArticletype();
        int[] ids = {R.id.video_layout_1, R.id.video_layout_2};
        for (int i = 0; i < specialListItems.length; i++) {
            Item smallItem = specialListItems[i];
            String alginfo = smallItem.getVideoCommon();
            String childArticleType = smallItem.getArticletype();
            String videoType = VideoItemUtils.getVideoType(smallItem);
            VideoReportHelper.reportVideoArticle("boss_video_ugcvideohighlights_video_exposure", "ugcvideohighlights_id", special_id, i + "", videoType, alginfo, article_type, childArticleType);
            if (childArticleType.equals("116")) {
                VideoReportHelper.reportJsonDisplay("videoBigCard", videoType, alginfo, smallItem.getId(), childArticleType, "0");
            }
            VideoHelper.reportExposure(smallItem, alginfo, sourceTag);
            // Set before addExposedItem, so the registered child carries its parent's id.
            smallItem.specialIDBelongto = special_id;
            ChannelExposureReporter.getInstance().addExposedItem(sourceTag, smallItem);
            View childView = view.findViewById(ids[i]);
            if (childView != null) {
                VideoReporter.setElementId(childView, "card");
                VideoReporter.setElementReuseIdentifier(childView, "channel_list_" + smallItem.hashCode());
                VideoReporter.setElementParams(childView, ItemReportHelper.buildReportParams(smallItem));
            }
        }
        if (article_type.equals("402")) {
            VideoReportHelper.reportEventPair("boss_video_ugcvideohighlights_exposure", "ugcvideohighlights_id", special_id);
        }
    }

    /**
     * The runnable reads the list's state when it runs, one second after the call, not at call
     * time.
     */
    public void reportVideoItem(final ViewGroup vp, final String sourceTag) {
        TaskScheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only for a ListView whose page tag still equals sourceTag when the delay
                // ends, and never for the "kb_video_news" tag; if the page changed during the
                // wait, nothing happens.
                if ((vp instanceof ListView) && TextUtils.equals(VideoPageState.getSourceTag(), sourceTag) && !TextUtils.equals(VideoPageState.getSourceTag(), "kb_video_news")) {
                    int firstVisibleItem = ((ListView) vp).getFirstVisiblePosition();
                    int lastVisibleItem = ((ListView) vp).getLastVisiblePosition();
                    // Both visible positions are inclusive, so first 3 and last 7 give 5 rows.
                    int count = (lastVisibleItem - firstVisibleItem) + 1;
                    ListAdapter adapter = ((ListView) vp).getAdapter();
                    // Only a HeaderViewListAdapter is handled; positions are then shifted down by
                    // the header count to index the wrapped adapter.
                    if (adapter instanceof HeaderViewListAdapter) {
                        ListAdapter wrappedAdapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                        // Any exception during the walk is printed and swallowed, and start and
                        // end are then left unchanged.
                        try {
                            int headerViewsCount = ((ListView) vp).getHeaderViewsCount();
                            List<Item> items = new ArrayList<>();
                            for (int i = 0; i < count; i++) {
                                int position = firstVisibleItem + i;
                                // Skips positions already covered by the previous pass: with start
                                // 3 and end 7, a new pass over 5..9 handles only 8 and 9.
                                if (position < VideoPreloader.this.start || position > VideoPreloader.this.end) {
                                    Object object = wrappedAdapter.getItem(position - headerViewsCount);
                                    Item item = null;
                                    // Adapter entries are either an Item directly or a FeedItem
                                    // wrapping an Item; anything else is ignored.
                                    if (object instanceof Item) {
                                        item = (Item) object;
                                    } else if ((object instanceof FeedItem) && (((FeedItem) object).getData() instanceof Item)) {
                                        Object data = ((FeedItem) object).getData();
                                        item = (Item) data;
                                    }
                                    if (item != null) {
                                        String articletype = item.getArticletype();
                                        // Types "4", "101" and "109" take the else branch for
                                        // single-video reporting and preloading; of the other
                                        // types only "401", "402" and "405" get special-list
                                        // reporting.
                                        if (!TextUtils.equals(articletype, "4") && !TextUtils.equals(articletype, "101") && !TextUtils.equals(articletype, "109")) {
                                            if (TextUtils.equals("401", articletype) || TextUtils.equals("402", articletype) || TextUtils.equals("405", articletype)) {
                                                // Passes the offset i, not the position, because
                                                // ListView children are indexed from the first
                                                // visible row.
                                                VideoPreloader.this.reportVideoZhuanti((ListView) vp, i, sourceTag, item);
                                            }
                                        } else {
                                            VideoPreloader.this.reportVideoExposeData(item, sourceTag);
                                            items.add(item);
                                        }
                                    }
                                }
                            }
                            // Records the whole visible range, including the rows skipped above,
                            // as the baseline for the next pass.
                            VideoPreloader.this.start = firstVisibleItem;
                            VideoPreloader.this.end = lastVisibleItem;
                            if (items.size() > 0) {
                                // One batch preload call covers all single-video items found in
                                // this pass.
                                VideoPreloadManager.getInstance().preload(items, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 1000L);
    }

    /**
     * Sends a display event and an exposure event for one video item, both carrying the item's
     * video common data; a null item is ignored.
     */
    public void reportVideoExposeData(Item item, String sourceTag) {
        if (item != null) {
            String videoType = VideoItemUtils.getVideoType(item);
            String alginfo = item.getVideoCommon();
            VideoReportHelper.reportDisplayWithTag("videoBigCard", videoType, alginfo, "");
            VideoHelper.reportExposure(item, alginfo, sourceTag);
        }
    }

    /**
     * i is a child index of listView. A TwoVideoItemView goes to reportSmallVideo. A
     * ChannelVideoHorizonListView first has its remembered range cleared to -1..-1, so
     * VideoZhuanTiReport treats every visible position (each is at least 0) as new and reports
     * them all; a "402" item then adds the card-level event.
     */
    public void reportVideoZhuanti(ListView listView, int i, String sourceTag, Item item) {
        View view;
        if (listView != null && (view = listView.getChildAt(i)) != null) {
            if (view instanceof TwoVideoItemView) {
                reportSmallVideo((TwoVideoItemView) view, sourceTag);
            }
            if (view instanceof ChannelVideoHorizonListView) {
                ChannelVideoHorizonListView channelVideoHorizonListView = (ChannelVideoHorizonListView) view;
                channelVideoHorizonListView.setStartAndEnd(-1, -1);
                VideoZhuanTiReport.SHARED.displayReport(channelVideoHorizonListView, sourceTag);
                if (item != null && TextUtils.equals(item.getArticletype(), "402")) {
                    VideoReportHelper.reportEventPair("boss_video_ugcvideohighlights_exposure", "ugcvideohighlights_id", item.getId());
                }
            }
        }
    }

    /**
     * Collects items of type "4" or "101" and preloads them in one batch; null or empty lists and
     * null entries are skipped. Unlike reportVideoItem, this does not preload type "109" and
     * reports no exposure.
     */
    public void preLoadForViolaChannel(List<Item> items) {
        if (!ListUtils.isEmpty(items)) {
            List<Item> preLoadItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                if (item != null && (TextUtils.equals("4", item.getArticletype()) || TextUtils.equals("101", item.getArticletype()))) {
                    preLoadItems.add(item);
                }
            }
            if (preLoadItems.size() > 0) {
                VideoPreloadManager.getInstance().preload(preLoadItems, 0);
            }
        }
    }

    /**
     * With the range set to 0..0, position 0 counts as already reported on the next pass.
     */
    public void reset() {
        this.start = 0;
        this.end = 0;
    }

    /**
     * Each scroll-state change schedules a new delayed report.
     */
    public void onScrollStateChanged(ViewGroup vp, String sourceTag) {
        reportVideoItem(vp, sourceTag);
    }
}
