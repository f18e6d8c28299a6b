/*
 * Shows a pull-to-refresh list of video items for one channel and routes item actions to playback,
 * comments and sharing. initViews looks up the layout's views, links the list's touch events to
 * the player's scroll holder, and then hands over to the base setup. createAdapter registers this
 * view as the adapter's channel provider and video callback, so row actions come back to onClick,
 * tryOpenSportMatch and showShareMenu. A click plays in the player controller when one is set, and
 * otherwise starts a separate playback activity. Scroll events feed both the scroll holder and the
 * adapter's image-loading switch, and the comment and share actions pause the scroll holder before
 * leaving the list.
 */
package com.tencent.reading.ui.view;

import com.tencent.reading.utils.ToastManager;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.VideoInfo;
import com.tencent.reading.ui.CommentViewActivity;
import com.tencent.reading.ui.ImageDetailActivity;
import com.tencent.reading.ui.LiveVideoActivity;
import com.tencent.reading.ui.adapter.VideoChannelListAdapter;
import com.tencent.reading.ui.view.player.VideoPlayerController;
import com.tencent.reading.utils.VersionUtils;

import java.util.List;

public class VideoChannelContentView extends AbsChannelContentView implements ChannelProvider,
        ContentStateCallback, OnScrollPositionListener, VideoHolderCallback {
    private boolean hasPendingRefresh = false;
    private VideoChannelListItemView currentItemView = null;
    /**
     * Nullable player controller; each method below checks it before use and skips the player
     * step, or launches a playback activity, when it is absent.
     */
    private VideoPlayerController videoPlayer = null;
    private RelativeLayout rootLayout;
    /**
     * Scroll holder taken from the player by updateScrollVideoHolder; it is null whenever the
     * player is null or returns none, so each use below is null-checked.
     */
    ScrollVideoHolderView scrollVideoHolderView;
    /**
     * Share listener handed to ShareManager each time the share menu opens.
     */
    private DetailShareListener actionListener = new DetailShareListenerImpl(this);

    public VideoChannelContentView(Context context) {
        super(context);
    }

    public VideoChannelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChannelContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @TargetApi(9)
    protected void initViews() {
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.activity_root_layout);
        this.refreshLayout = (PullToRefreshFrameLayout) this.findViewById(R.id.photo_list_content);
        this.listView = this.refreshLayout.getPullToRefreshListView();
        // The footer is marked as a card-list footer only when both the list and its footer exist.
        if (this.listView != null) {
            LoadAndRetryBar loadbar = this.listView.getFootView();
            if (loadbar != null) {
                loadbar.setIsCardList(true);
            }
        }

        if (VersionUtils.supportsOverScroll()) {
            // Mode 2 is View.OVER_SCROLL_NEVER, which turns off over-scroll effects where the
            // platform supports them.
            this.listView.setOverScrollMode(2);
        }

        this.titleBar = (TitleBar) this.findViewById(R.id.photo_title_bar);
        this.netTipsBar = (NetTipsBar) this.findViewById(R.id.photo_nettips_bar);
        // Must run after listView is assigned, because the scroll holder is installed as the
        // list's touch handler.
        this.updateScrollVideoHolder();
        if (VersionUtils.canPrepareVideoPlayer() && this.videoPlayer != null) {
            this.videoPlayer.prepare();
        }

        // Called last so the base setup sees the list, refresh layout, title bar and tips bar
        // assigned above.
        super.initViews();
    }

    private void updateScrollVideoHolder() {
        if (this.videoPlayer != null) {
            this.scrollVideoHolderView = this.videoPlayer.getScrollVideoHolderView();
            if (this.listView != null && this.scrollVideoHolderView != null) {
                this.listView.setListViewTouchEventHandler(this.scrollVideoHolderView);
            }
        }

    }

    @Override
    public void setIfFullScreen(boolean fullScreen) {
        // In full screen the whole list is GONE, so it takes no space; leaving full screen makes
        // it visible again.
        if (fullScreen) {
            this.refreshLayout.setVisibility(View.GONE);
        } else {
            this.refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isNetTipsVisible() {
        return this.netTipsVisible;
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Asks the news cache to track item changes; onRefreshed repeats the same call after each
        // refresh.
        if (this.newsCache != null) {
            this.newsCache.setCareAboutItemChanges(true);
        }

        this.titleBar.setTitleRes(R.string.title_photo);
        // Inside a view pager the title bar is hidden, but its top-click listener is still
        // installed.
        if (this.isFromViewPager) {
            this.titleBar.setVisibility(View.GONE);
        }

        this.titleBar.setTopClickListener(new TopClickListener(this));
    }

    @Override
    protected void onRefreshed() {
        // Rebinds the existing rows before the base refresh handling; this is skipped when the
        // adapter is missing or empty.
        if (this.listAdapter != null && this.listAdapter.getCount() > 0) {
            this.listAdapter.notifyDataSetChanged();
        }

        super.onRefreshed();
        if (this.newsCache != null) {
            this.newsCache.setCareAboutItemChanges(true);
        }

        if (this.listView != null) {
            this.listView.setIsChannelPageForPullHead(false);
        }

    }

    @Override
    public int getAbsolutateTopMarin() {
        // This view adds no top offset, and setTopMargin below ignores its argument.
        return 0;
    }

    @Override
    public void setTopMargin(int topMargin) {
    }

    @Override
    protected void setupEmptyView() {
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // Row clicks at list level are turned off; actions arrive through the callbacks this view
        // registers on the adapter.
        this.listView.setClickable(false);
        this.listView.setOnItemClickListener(null);
        this.listView.setOnScrollPositionListener(this);
    }

    /**
     * Requests the next cached page, or switches the footer once the page limit is reached. With
     * pageLimit 3 and lastItemIndex 2, 3 >= 3, so only the footer changes; with lastItemIndex 1,
     * page 2 is requested from the cache.
     */
    public void loadFirstPage() {
        if (this.lastItemIndex + 1 >= this.pageLimit) {
            this.listView.setFootViewAddMore(true, false, false);
        } else if (this.newsCache != null) {
            this.newsCache.getCacheDataByPage(this.lastItemIndex + 1);
        }
    }

    @Override
    protected boolean filterByPlayer(List<Item> items) {
        // Without a player nothing is filtered; otherwise the player's handleItems result is
        // returned.
        return this.videoPlayer != null && this.videoPlayer.handleItems(items);
    }

    @Override
    protected boolean isStreamAdEnabled() {
        return false;
    }

    @Override
    protected void setHeadData(List<Item> items) {
    }

    @Override
    protected void createAdapter() {
        // The adapter gets this view as its channel provider and video callback, so rows can ask
        // for the channel name and send clicks and share requests back here.
        this.listAdapter = new VideoChannelListAdapter(this.context, this.listView);
        this.listAdapter.setChannel(this.channel);
        ((VideoChannelListAdapter) this.listAdapter).setChannelProvider(this);
        ((VideoChannelListAdapter) this.listAdapter).setVideoHolderCallback(this);
        this.listView.setAdapter(this.listAdapter);
    }

    @Override
    protected void initHeadView() {
    }

    @Override
    protected String getListviewTimeTag() {
        return this.channel;
    }

    @Override
    protected Class<? extends Object> getDetailActivityClass(Item item) {
        // Every item maps to ImageDetailActivity, whatever its type.
        return ImageDetailActivity.class;
    }

    @Override
    protected String getChlidTitle() {
        return "\u89c6\u9891\u9891\u9053";
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.gallery_layout;
    }

    @Override
    public void tryOpenSportMatch(Item item) {
        // Playback in the scroll holder is paused before the comment screen opens.
        if (this.scrollVideoHolderView != null) {
            this.scrollVideoHolderView.setPauseState(2);
        }

        Intent intent = new Intent();
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if the comment activity is already in the
        // task, the activities above it are closed.
        intent.addFlags(67108864);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", this.channel);
        bundle.putBoolean("com.need_broadcast_new_comment_num", true);
        intent.setClass(this.context, CommentViewActivity.class);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    @Override
    public String getChannelName() {
        return this.channel;
    }

    @Override
    public void onClick(VideoListItem listItem, Item item, int position, int extra) {
        // Clicks that lack a row or an item are ignored. With a player, the clicked row becomes
        // its current item before play starts; without one, playback moves to a separate activity.
        if (listItem != null && item != null) {
            if (this.videoPlayer != null) {
                this.videoPlayer.setCurrentItem(listItem);
                this.videoPlayer.play(item, position);
            } else {
                this.playVideo(item, position);
            }
        }

    }

    private void playVideo(Item item, int position) {
        if (item != null) {
            VideoInfo video = item.getPhotoGalleryInfo().getVideo();
            if (video != null) {
                // Source type "2" marks a live stream; any other value, including null, is treated
                // as on-demand video.
                boolean isLive = "2".equals(video.getVideoSourceType()) ? true : false;
                // Auto-play is switched off through a static setter before the branch, so it also
                // happens when only the warning toast is shown.
                VideoPlayerController.setAutoPlayEnabled(false);
                if (!VersionUtils.supportsLiveVideo() && isLive) {
                    ToastManager.getInstance().showWarningTip("抱歉，您的手机暂不支持\n播放该直播视频");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("is_play_live", isLive);
                    // Both kinds use the same extra key: live passes the broadcast program id, and
                    // on-demand passes the video id.
                    if (isLive) {
                        intent.putExtra("com.tencent.reading.play_video", video.getBroadCast().getProgid());
                    } else {
                        intent.putExtra("com.tencent.reading.play_video", video.getVid());
                    }

                    intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
                    intent.putExtra("com.tencent_news_detail_chlid", this.channel);
                    intent.putExtra("com.tencent.reading.play.video.copyright", true);
                    intent.setClass(this.context, LiveVideoActivity.class);
                    this.context.startActivity(intent);
                }

            }
        }
    }

    @Override
    public void showShareMenu(View anchor, String[] imageUrls, Item item, String shareText) {
        // The ShareManager singleton is filled with the item, channel, image and thumbnail URLs
        // and listener, and this must happen before showShareDialog is called.
        ShareManager.getInstance().setShareParams("", (SimpleNewsDetail) null, item, this.getChannelName());
        ShareManager.getInstance().setShareImageUrls(imageUrls);
        ShareManager.getInstance().setShareThumbUrls(imageUrls);
        ShareManager.getInstance().setShareListener(this.actionListener);
        // With a scroll holder, the holder is passed to the dialog, its pause state is set and its
        // inner screen is locked; without one, the plain dialog overload is used.
        if (this.scrollVideoHolderView != null) {
            ShareManager.getInstance().showShareDialog(this.context, 101, anchor, this.scrollVideoHolderView);
            this.scrollVideoHolderView.setPauseState(3);
        } else {
            ShareManager.getInstance().showShareDialog(this.context, 101, anchor);
        }

        if (this.scrollVideoHolderView != null) {
            this.scrollVideoHolderView.setLockInnerScreen(true);
        }

    }

    @Override
    protected void onDataLoaded(HttpTag tag, String response, List<Item> items) {
        if (this.videoPlayer != null) {
            // Loaded data is only forwarded to the player; with no player this method does
            // nothing.
            this.videoPlayer.onDataLoaded(tag, response, items);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollVideoHolderView != null) {
            this.scrollVideoHolderView.onScrollStateChanged(view, scrollState);
        }

        // Scroll states are the AbsListView constants: 2 is fling, 0 is idle and 1 is touch
        // scroll. Image loading stops during a fling and resumes on idle or touch scroll. A rebind
        // follows so that rows skipped during the fling load their images, and it happens only
        // when loading was actually off.
        if (this.listAdapter != null && this.listAdapter instanceof VideoChannelListAdapter) {
            if (scrollState == 2) {
                ((VideoChannelListAdapter) this.listAdapter).setImageLoadEnabled(false);
            }

            if (scrollState == 0 && !((VideoChannelListAdapter) this.listAdapter).isImageLoadEnabled()) {
                ((VideoChannelListAdapter) this.listAdapter).setImageLoadEnabled(true);
                this.listAdapter.notifyDataSetChanged();
            }

            if (scrollState == 1 && !((VideoChannelListAdapter) this.listAdapter).isImageLoadEnabled()) {
                ((VideoChannelListAdapter) this.listAdapter).setImageLoadEnabled(true);
                this.listAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fetches the holder from the player on each call rather than using the
        // scrollVideoHolderView field.
        if (this.videoPlayer != null && this.videoPlayer.getScrollVideoHolderView() != null) {
            this.videoPlayer.getScrollVideoHolderView().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }
}
