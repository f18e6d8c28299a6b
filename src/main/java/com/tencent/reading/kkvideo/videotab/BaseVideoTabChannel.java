/*
 * Provides a video channel feed that installs a video-aware list adapter, stops playback on one
 * kind of data message, reports a page exposure on refresh and animates the removal of video
 * cards. createAdapter hands off to createAdapter2, which wraps a VideoChannelAdapter in a
 * VideoFeedListAdapter routed by the EmptyInfoRegistry singleton, and initAdapter then binds that
 * adapter to the list view, item listener and main handler. handleItemView and dismissItemView
 * work together: when position 0 is handled and the item at index 1 has article type "19", the
 * visible row after the given view is collapsed, dropped from the data list and the item count is
 * updated.
 */
package com.tencent.reading.kkvideo.videotab;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.kkvideo.view.VideoItemInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.formatter.VideoFormatter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.util.StickyItemCache;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.feedlist.strategy.EmptyInfoRegistry;
import com.tencent.reading.rss.feedlist.strategy.VideoFeedListAdapter;

public class BaseVideoTabChannel extends VideoFormatter {
    /**
     * Only read in initAdapter, where it is handed to bindVideoView; if still null at that point,
     * the adapter receives null.
     */
    protected VideoChannelListItemView.DeleteCellCallback itemListener;

    @Override
    protected CompositeFeedListAdapter createAdapter() {
        return createAdapter2();
    }

    public BaseVideoTabChannel(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
    }

    protected VideoFeedListAdapter<VideoChannelAdapter> createAdapter2() {
        VideoChannelAdapter videoChannelAdapter = new VideoChannelAdapter(this.context);
        return new VideoFeedListAdapter<>(this.context, getFeedFactory(), videoChannelAdapter);
    }

    @Override
    protected AbsFeedItemRouter getFeedFactory() {
        return EmptyInfoRegistry.getInstance();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        CompositeFeedListAdapter compositeFeedListAdapter = this.feedAdapter;
        // bindVideoView exists only on VideoFeedListAdapter, so a subclass whose createAdapter
        // returns another adapter type skips the binding.
        if (compositeFeedListAdapter instanceof VideoFeedListAdapter) {
            ((VideoFeedListAdapter) compositeFeedListAdapter).bindVideoView(this.listView, this.itemListener, this.mainHandler);
        }
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
    }

    @Override
    public void onRefresh() {
        reportVideoPage();
        super.onRefresh();
    }

    protected void reportVideoPage() {
        // Exposure is reported only when the current navigation tab is not "video" and the channel
        // renders as VIDEO, and it happens before super.onRefresh runs.
        if (!TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video") && getChannel() != null && ChannelRenderType.VIDEO.equals(getChannel().getRender())) {
            PageTracker.setPageId("videoChannelPage");
            PageTracker.setChannelId("kb_video_news");
            PageTracker.setPageTab("");
            VideoReporter.reportPageExposure("videoChannelPage");
        }
    }

    @Override
    public void onDataArrived(FeedListResult feedListResult, Message message) {
        CompositeFeedListAdapter compositeFeedListAdapter = this.feedAdapter;
        // Only messages whose what is 102 stop every playing video, and this happens before the
        // base class handles the new result.
        if (compositeFeedListAdapter != null && (compositeFeedListAdapter instanceof VideoFeedListAdapter) && message.what == 102) {
            ((VideoFeedListAdapter) this.feedAdapter).stopAllVideos();
        }
        super.onDataArrived(feedListResult, message);
    }

    @Override
    protected void handleItemView(int i, View view) {
        // At least two items are needed so that getItemAt(1) has something to return.
        if (i == 0 && this.feedAdapter != null && this.feedAdapter.getCount() > 1) {
            Item itemAt = this.feedAdapter.getItemAt(1);
            if (itemAt != null && TextUtils.equals("19", itemAt.getArticletype())) {
                View view2 = null;
                int childCount = this.listView.getChildCount();
                // Finds the given view among the visible children and takes the one after it; if
                // the view is the last visible child or is not found, view2 stays null and nothing
                // is dismissed. For example, a view at child 2 of 5 selects child 3.
                for (int i2 = 0; i2 < childCount; i2++) {
                    if (view == this.listView.getChildAt(i2)) {
                        int i3 = i2 + 1;
                        if (i3 < childCount) {
                            view2 = this.listView.getChildAt(i3);
                            break;
                        }
                    }
                }
                if (view2 != null) {
                    dismissItemView(i, view2);
                }
            }
        }
    }

    @Override
    public void dismissItemView(final int i, final View view) {
        // Views that are not VideoItemInfo get the base class dismissal.
        if (view instanceof VideoItemInfo) {
            final VideoItemInfo videoItemInfo = (VideoItemInfo) view;
            startHeightAnimation(view, new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    videoItemInfo.setDeleteFlag(true);
                    // The position stored on the view is the index removed from the data list, and
                    // the adapter is then notified so the list redraws without that row.
                    int position = videoItemInfo.getPosition();
                    if (BaseVideoTabChannel.this.feedAdapter.getDataList() != null) {
                        BaseVideoTabChannel.this.feedAdapter.getDataList().remove(position);
                    }
                    BaseVideoTabChannel.this.feedAdapter.notifyDataSetChanged();
                    // Posted to the view's queue, so the count update and the report run after
                    // this animation callback has returned.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            int size = StickyItemCache.getInstance().getItems(BaseVideoTabChannel.this.getChannelId()).size();
                            // The new count adds the channel's sticky items to the current count,
                            // e.g. 10 items plus 2 sticky gives 12.
                            BaseVideoTabChannel.this.updateItemCount(BaseVideoTabChannel.this.getItemCount() + size);
                            VideoReporter.reportVideoDisplayExtended("videoBigCard", "uninterestBtn", "", videoItemInfo.getVid(), videoItemInfo.getAlgInfo(), PageTracker.getPageTab());
                        }
                    });
                }
            });
        } else {
            super.dismissItemView(i, view);
        }
    }
}
