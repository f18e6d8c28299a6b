/*
 * Base fragment for video feed channels. It wraps a VideoTabAdapter in a VideoFeedAdapter that
 * uses the EmptyErrorRegistry dispatcher, then hands that adapter the list, click binder and UI
 * handler so it can drive inline video. It reports page exposure when the channel becomes visible.
 * Removing a VideoItemInfo row runs a height animation, then drops the backing data and reports
 * the dismissal; removeNextAdItem reuses this to drop the card after the first one. Message 102
 * resumes adapter videos before normal message handling.
 */
package com.tencent.reading.kkvideo.videotab;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.view.ItemViewBinder;
import com.tencent.reading.kkvideo.view.VideoItemInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.VideoChannelFragment;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.feedlist.registry.EmptyErrorRegistry;
import com.tencent.reading.rss.feedlist.registry.VideoFeedAdapter;

public class VideoTabBaseChannel extends VideoChannelFragment {
    public VideoTabBaseChannel(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    /**
     * Binder passed to the adapter in bindAdapterListeners. Nothing in this class assigns it
     * (VideoTabChannel sets it in its constructor), so a subclass must set it before adapter
     * listeners are bound or null is passed.
     */
    protected ItemViewBinder cardClickListener;

    /**
     * Skips the report while the current navigation tab is "video". Otherwise it reports only for
     * channels rendered as VIDEO, first writing page id, source tag and channel id into
     * VideoPageState so later video reports pick them up.
     */
    protected void reportVideoChannelPage() {
        if (TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video")) {
            return;
        }

        if (getChannel() != null && ChannelRenderType.VIDEO.equals(getChannel().getRender())) {
            VideoPageState.setCurrentPageId("videoChannelPage");
            VideoPageState.setSourceTag("kb_video_news");
            VideoPageState.setChannelId("");
            VideoReportHelper.reportPageExposure("videoChannelPage");
        }

    }

    /**
     * createAdapter returns this result, so a subclass changes the inner adapter by overriding
     * only this method, as VideoTabChannel does.
     */
    protected VideoFeedAdapter<VideoTabAdapter> createAdapter2() {
        final VideoTabAdapter adapter2 = new VideoTabAdapter(context);
        return new VideoFeedAdapter<VideoTabAdapter>(context, createFeedListStyle(), adapter2);
    }

    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return EmptyErrorRegistry.getInstance();
    }

    @Override
    protected CombinedFeedAdapter createAdapter() {
        return createAdapter2();
    }

    /**
     * Acts only while the card at position 0 is handled and the list holds at least two items, the
     * second having article type "19". That item's view is taken to be the visible child right
     * after currentCard. If currentCard is the last visible child or is not visible at all,
     * nothing is removed.
     */
    @Override
    protected void removeNextAdItem(int currentPos, View currentCard) {
        if (currentPos != 0) {
            return;
        }
        if (feedAdapter == null || feedAdapter.getCount() <= 1) {
            return;
        }
        Item nextData = feedAdapter.createCardView(1);
        if (nextData == null || !TextUtils.equals("19", nextData.getArticletype())) {
            return;
        }

        View nextCard = null;
        int size = listView.getChildCount();
        for (int i = 0; i < size; i++) {
            View itemView = listView.getChildAt(i);
            if (currentCard == itemView && i + 1 < size) {
                nextCard = listView.getChildAt(i + 1);
                break;
            }
        }

        if (nextCard != null) {
            removeItemWithAnimation(currentPos, nextCard);
        }
    }

    @Override
    public void handleMessage(ChannelListWrapper data, Message msg) {
        // Message 102 resumes adapter videos first; every message, including 102, then reaches the
        // base handler.
        if (feedAdapter != null && feedAdapter instanceof VideoFeedAdapter) {
            if (msg.what == 102) {
                ((VideoFeedAdapter) feedAdapter).resumeVideos();
            }
        }
        super.handleMessage(data, msg);
    }

    @Override
    public void removeItemWithAnimation(int currentPosition, final View view) {
        // VideoItemInfo rows collapse with a height animation; any other view falls back to the
        // base removal.
        if (view instanceof VideoItemInfo) {
            final VideoItemInfo itemInfo = (VideoItemInfo) view;
            startHeightAnimation(view, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The data index is read from the row itself rather than from currentPosition,
                    // and the row is flagged deleted before its entry leaves the data list.
                    itemInfo.setDeleteFlag(true);
                    int position = itemInfo.getPosition();
                    if (feedAdapter.getDataList() != null) {
                        feedAdapter.getDataList().remove(position);
                    }
                    feedAdapter.notifyDataSetChanged();
                    // Posted so the pull state update and the "uninterestBtn" report run after the
                    // view has handled the data change.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            setPullState(getCurrentIndex());
                            VideoReportHelper.reportCardActionWithPosition("videoBigCard", "uninterestBtn", "",
                                    itemInfo.getVid(), itemInfo.getAlgInfo(), VideoPageState.getChannelId());
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            super.removeItemWithAnimation(currentPosition, view);
        }
    }

    @Override
    public void onVisible() {
        reportVideoChannelPage();
        super.onVisible();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void bindAdapterListeners() {
        // Base listeners are bound first; the adapter then receives the list, click binder and UI
        // handler, but only when it is a VideoFeedAdapter.
        super.bindAdapterListeners();
        if (feedAdapter instanceof VideoFeedAdapter) {
            ((VideoFeedAdapter) feedAdapter).attachVideoList(listView, cardClickListener, uiHandler);
        }
    }
}
