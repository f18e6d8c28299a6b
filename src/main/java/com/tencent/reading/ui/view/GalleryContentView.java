/*
 * Runs a gallery channel list: it builds a GalleryListAdapter on a pull-to-refresh list, lays a
 * full-size inline video overlay over the root layout, and turns row callbacks into inline
 * playback or into starting the gallery detail, comment, login, live video or share screens. The
 * overlay is built in a task posted from initViews, so it may still be null during early
 * callbacks; every use checks for that. Scroll events go both to the overlay and to the adapter,
 * where image loading is switched off while the list moves. Login state lives in loginPending and
 * pendingItemView until one of the RequestCallback methods clears it.
 */
package com.tencent.reading.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rss.channels.adapters.GalleryListAdapter;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.CommentViewActivity;
import com.tencent.reading.ui.GalleryDetailActivity;
import com.tencent.reading.ui.ImageDetailActivity;
import com.tencent.reading.ui.LiveVideoActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.RequestCallback;
import com.tencent.reading.ui.adapter.AbsListItemAdapter;
import com.tencent.reading.ui.adapter.NewsListAdapter;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.VersionUtils;

import java.util.List;

public class GalleryContentView extends AbsChannelContentView implements RequestCallback, GalleryClickListener, VideoHolderHost, VideoHolderCallback, OnScrollPositionListener {

    /**
     * Stays null when inline video is unsupported or before the posted task runs, and is set back
     * to null on release; each caller checks it first.
     */
    ScrollVideoHolderView videoHolder;
    /**
     * Shared by all instances: set to this view's adapter just before the gallery detail opens and
     * cleared on release, so the last view to open a detail owns it.
     */
    public static NewsListAdapter lastAdapter;

    RelativeLayout rootLayout;

    public GalleryContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GalleryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryContentView(Context context) {
        super(context);
    }

    @TargetApi(9)
    @Override
    protected void initViews() {
        // The lookups must come before setupVideoHolder, since the posted task reads rootLayout,
        // listView and context when it runs.
        rootLayout = (RelativeLayout) findViewById(R.id.activity_root_layout);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.photo_list_content);
        listView = refreshLayout.getPullToRefreshListView();
        if (listView != null) {
            LoadAndRetryBar beforedFoot = listView.getFootView();
            if (beforedFoot != null) {
                // Gives the footer card-list styling, in line with isCardList returning true.
                beforedFoot.setIsCardList(true);
            }
        }
        if (com.tencent.reading.utils.VersionUtils.supportsOverScroll()) {
            listView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        titleBar = (TitleBar) findViewById(R.id.photo_title_bar);
        netTipsBar = (NetTipsBar) findViewById(R.id.photo_nettips_bar);

        // Only posts a task, so the holder is built after super.initViews has finished.
        setupVideoHolder();
        initExtraViews();
        super.initViews();
    }

    private void setupVideoHolder() {
        // the video holder is created asynchronously on the application's handler
        Application.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check stops a second overlay from being added if this task is posted
                // again.
                if (VersionUtils.supportsInlineVideo() && videoHolder == null) {
                    videoHolder = new ScrollVideoHolderView(context, GalleryContentView.this, listView);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The overlay fills the root layout above the list.
                    rootLayout.addView(videoHolder, lp);
                }
            }
        }, 0);
    }

    @Override
    public void setIfFullScreen(boolean iffull) {
        // GONE also takes the list out of layout, so only the rest of the root layout stays on
        // screen.
        if (iffull) {
            refreshLayout.setVisibility(GONE);
        } else {
            refreshLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean isCardList() {
        return true;
    }

    @Override
    protected boolean isHeaderShown() {
        return false;
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Set again in resumeContent, so it still holds after the view comes back.
        if (newsCache != null) {
            newsCache.setCareAboutItemChanges(true);
        }
        titleBar.setTitleTextFromRes(R.string.title_photo);
        if (isFromViewPager) {
            // The title bar is still set up and given its click listener, only hidden.
            titleBar.setVisibility(GONE);
        }
        titleBar.setTopClickListener(new GalleryTopClickListener(this));
    }

    @Override
    protected void pauseVideo() {
        super.pauseVideo();
        if (null != videoHolder) {
            videoHolder.onHostPause();
        }
    }

    @Override
    protected void resumeContent() {
        // Redraws existing rows before the base class resumes; an empty adapter is skipped.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            listAdapter.notifyDataSetChanged();
        }
        super.resumeContent();
        if (newsCache != null) {
            newsCache.setCareAboutItemChanges(true);
        }
        if (null != videoHolder) {
            videoHolder.onHostResume();
        }
        if (listView != null) {
            listView.setIsChannelPageForPullHead(false);
        }
    }

    @Override
    protected void releaseContent() {

        // Unregisters only if requestLogin registered this view, which keeps the add and remove
        // calls paired.
        if (loginPending) {
            LoginActivity.removeLoginCallback(this);
        }
        lastAdapter = null;

        // Nulling the holder after release makes later scroll, data and click callbacks skip it.
        if (videoHolder != null) {
            videoHolder.release();
            videoHolder = null;
        }

        super.releaseContent();
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void configureListView() {
        super.configureListView();
        // Row clicks are off here; taps reach this view through the GalleryClickListener and
        // VideoHolderCallback set in createAdapter.
        listView.setClickable(false);
        listView.setOnItemClickListener(null);
        listView.setOnScrollPositionListener(this);
    }

    @Override
    protected void setHeadData(List<Item> data) {

    }

    @Override
    protected void createAdapter() {
        // The later casts to GalleryListAdapter in this class depend on this assignment.
        listAdapter = new GalleryListAdapter(context, listView);
        listAdapter.setChannel(channel);
        ((GalleryListAdapter) listAdapter).setGalleryClickListener((GalleryClickListener) this);
        ((GalleryListAdapter) listAdapter).setVideoCallback((VideoHolderCallback) this);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void onRefreshFinished() {
    }

    @Override
    protected String getListviewTimeTag() {
        // The channel id keys the list's refresh-time record.
        return channel;
    }

    @Override
    protected Class<? extends Object> getDetailActivityClass(Item item) {
        return ImageDetailActivity.class;
    }

    @Override
    protected String getChlidTitle() {
        // Fixed title string; openGalleryDetail sends it to the detail screen.
        return "精选图片";
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.gallery_layout;
    }

    /**
     * True while this view is registered as a login callback; it stops a second registration when
     * login is requested twice.
     */
    private boolean loginPending = false;
    /**
     * The row whose like waits on login; a later requestLogin replaces it.
     */
    private GalleryListItemView pendingItemView = null;

    @Override
    public void onSuccess(String type) {
        if (pendingItemView != null) {
            // The like is applied only if the account reports usable user info after login; the
            // state is cleared either way.
            if (AccountManager.getInstance().getUserInfo().isAvailable()) {
                pendingItemView.like();
            }
        }
        pendingItemView = null;
        LoginActivity.removeLoginCallback(this);
        loginPending = false;
    }

    @Override
    public void onFailure(String msg) {
        // Failure and cancel clear the same state as success but never like.
        pendingItemView = null;
        LoginActivity.removeLoginCallback(this);
        loginPending = false;
    }

    @Override
    public void onCancel() {
        pendingItemView = null;
        loginPending = false;
        LoginActivity.removeLoginCallback(this);
    }

    /**
     * Pauses the overlay with state 3, records lastAdapter, then packs the item, channel, index,
     * start image and geometry into extras for GalleryDetailActivity.
     */
    private void openGalleryDetail(GalleryListItemView itemView, Item item, View source, int position) {
        if (videoHolder != null) {
            videoHolder.setPauseState(3);
        }
        lastAdapter = this.listAdapter;
        PhotoGalleryItem galleryItem = item.getGalleryItem(position);
        // An empty string is sent when the item has no gallery image at this position.
        String compressed_url = null == galleryItem ? "" : BitmapUtils2.getCompressedUrl(galleryItem.getUrl(), galleryItem.getOrigUrl());
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        // The top of the window's visible frame serves as the status bar height.
        int statusBarHeight = rect.top;

        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putParcelable("com.tencent.reading.detail", item);
        b.putString("com.tencent_news_detail_chlid", channel);
        b.putString("com.tencent.reading.newsdetail", getChlidTitle());
        // The same position goes out twice, as a string and as an int, under different keys.
        b.putString("com.tencent_news_list_item", position + "");
        b.putInt("index", position);
        b.putString("start_image_url", compressed_url);
        // The image's screen position, offset by the root's left edge and the status bar height.
        b.putSerializable("list_item_photo_position", itemView.getImagePosition(rootLayout.getLeft(), statusBarHeight));
        int rootLayoutLocation[] = new int[2];
        rootLayout.getLocationOnScreen(rootLayoutLocation);
        int navbarHeight = getResources().getDimensionPixelSize(R.dimen.main_navigation_bar_height);
        // Example: root top at screen y 75, root height 1700, nav bar 100 and status bar 75 gives
        // 75 + 1700 + 100 - 75 = 1800.
        int realHeight = rootLayoutLocation[1] + rootLayout.getHeight() + navbarHeight - statusBarHeight;
        b.putInt("root_layout_height", realHeight);
        b.putInt("status_bar_height", statusBarHeight);
        i.setClass(context, GalleryDetailActivity.class);
        i.putExtras(b);
        context.startActivity(i);
        // The default activity animation is turned off only when the context is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onImageClick(GalleryListItemView itemView, Item item, SelfDownloadImageView source, int position) {
        // Both overloads lead to the same detail launch.
        openGalleryDetail(itemView, item, source, position);
    }

    @Override
    public void onImageClick(GalleryListItemView itemView, Item item, View source, int position) {
        openGalleryDetail(itemView, item, source, position);

    }

    @Override
    public void tryOpenSportMatch(Item item) {
        if (videoHolder != null) {
            // Pauses the overlay with state 2 before the comment screen opens; the extra asks that
            // screen to broadcast new comment counts.
            videoHolder.setPauseState(2);
        }
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putParcelable("com.tencent.reading.detail", item);
        b.putString("com.tencent_news_detail_chlid", channel);
        b.putBoolean("com.need_broadcast_new_comment_num", true);
        i.setClass(context, CommentViewActivity.class);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Override
    public void onItemPaused(GalleryListItemView itemView, Item item, int position) {
        if (videoHolder != null) {
            videoHolder.setPauseState(2);
        }
    }

    @Override
    public String getChannelName() {
        return channel;
    }

    /**
     * Pauses video, records the row to like, registers this view as a login callback only once,
     * then starts the login screen with source code 21.
     */
    public void requestLogin(GalleryListItemView itemView) {
        if (videoHolder != null) {
            videoHolder.setPauseState(2);
        }
        pendingItemView = itemView;
        if (!loginPending) {
            LoginActivity.addLoginCallback(this);
            loginPending = true;
        }

        Intent i = new Intent();
        i.setClass(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("com.tencent.reading.login_from", 21);
        context.startActivity(i);
    }

    protected void initExtraViews() {

    }

    @Override
    public void onClick(VideoListItem viewItem, Item item, int second, int wifiType) {
        // Nothing happens without both a row and an item.
        if (viewItem == null || item == null) {
            return;
        }
        if (videoHolder != null) {
            // 更新到当前点击的view层
            videoHolder.stopPlayback();
            // The order matters: the old clip is stopped before the new data is set, then the
            // overlay moves onto the tapped row before playback starts.
            videoHolder.setCurPlayData(viewItem, item, second, channel);
            videoHolder.attachToPlayItem();
            videoHolder.startPlayback();

        } else {
            // 新开界面播放
            Intent intent = new Intent();
            // Without an overlay the video plays in LiveVideoActivity, by its vid, as a non-live
            // stream.
            intent.putExtra("com.tencent.reading.play.video.copyright", true);
            intent.putExtra("com.tencent.reading.play_video", item.getPhotoGalleryInfo().getVideo().getVid());
            intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
            intent.putExtra("com.tencent_news_detail_chlid", channel);
            intent.putExtra("is_play_live", false);
            intent.setClass(context, LiveVideoActivity.class);
            ((Activity) context).startActivity(intent);
        }
    }

    boolean hasPendingState = false;

    /**
     * Fail, cancel and success all end in shareFinished.
     */
    private ShareListener shareCallback = new ShareListener() {

        @Override
        public void onShareFail(int flag, String msg) {
            shareFinished();
        }

        @Override
        public void onShareCancel(int flag) {
            shareFinished();
        }

        @Override
        public void onShare(int flag) {
            shareFinished();
        }
    };

    @Override
    public void onShare(View view, String[] shareItems, Item item, String kind) {
        // The share manager is a singleton, so its params, URLs and listener are set again on
        // every share; the same URLs serve as both images and thumbnails.
        DetailShareManager.getInstance().setParams("", (SimpleNewsDetail) null, item, getChannelName());
        DetailShareManager.getInstance().setImageUrls(shareItems);
        DetailShareManager.getInstance().setThumbnailUrls(shareItems);
        DetailShareManager.getInstance().setShareListener(shareCallback);
        if (videoHolder != null) {
            // When an overlay exists it goes to the share list, pauses with state 3 and locks its
            // inner screen.
            DetailShareManager.getInstance().showShareList(context, 101, view, videoHolder);
            videoHolder.setPauseState(3);
        } else {
            DetailShareManager.getInstance().showShareList(context, 101, view);
        }

        if (videoHolder != null) {
            videoHolder.setLockInnerScreen(true);
        }
    }

    /**
     * Empty hook called at the end of every share outcome.
     */
    void shareFinished() {
    }

    @Override
    protected void onDataLoaded(HttpTag httpTag, String result, List<Item> newslist) {
        if (null != videoHolder) {
            // New list data goes only to the overlay; the base class feeds the adapter.
            videoHolder.onDataLoaded(httpTag, result, newslist);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (null != videoHolder) {
            // The overlay sees every scroll state first, whatever the adapter type.
            videoHolder.onScrollStateChanged(view, scrollState);
        }
        if (listAdapter != null && listAdapter instanceof AbsListItemAdapter) {
            // image loading is paused while the list scrolls and resumed once it is idle
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                ((GalleryListAdapter) listAdapter).setImageLoadEnabled(false);
            }

            // Loading is turned back on only once per idle, and the refresh lets the visible rows
            // load the images skipped during the scroll.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !((GalleryListAdapter) listAdapter).isImageLoadEnabled()) {
                ((GalleryListAdapter) listAdapter).setImageLoadEnabled(true);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrollChanged(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != videoHolder) {
            // Scroll positions go only to the overlay.
            videoHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onPositionChanged(int firstPosition) {

    }

    @Override
    public int getAbsolutateTopMarin() {
        return 0;
    }
}
