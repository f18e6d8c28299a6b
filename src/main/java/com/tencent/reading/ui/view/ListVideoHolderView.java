/*
 * A FrameLayout that shows one feed row's video cover, with its cover image, play button, mask,
 * duration progress bar and network-tips view. It sizes itself from the screen's smaller dimension
 * minus the padding, or from feed image parameters, and loads the cover image only when the row is
 * visible and the image address has changed. Construction runs init, which calls initViews to
 * inflate, size and find the views and then wires the click listener. setCoverContent or setData
 * later bind an Item and resolve its VideoInfo. A click on the play button or cover does one of
 * two things. It hands currentItem, position and specialPosition to the OnVideoPlayListener, or it
 * goes through a network check that either scrolls to the row or starts playback. setup and
 * setupWithoutSize replace the host and listener and then reattach the click listener.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.feeds.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.feedlist.FeedImgParams;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.helper.VideoViewHelper;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.HashMap;
import java.util.Map;

public class ListVideoHolderView extends FrameLayout implements VideoPlayer,
        VideoNetWorkTipsView.HideListener, PlayerHolderView {
    /**
     * Opaque dark grey, also used by ListCoverView as its cover background.
     */
    public static int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#ff282828");
    public Context mContext;
    public int position;
    /**
     * -1 means no special-block position. setSpecialBlockListPosition moves the old position here,
     * and setCoverContent resets it on each bind.
     */
    protected int specialPosition = -1;
    protected boolean coverClickEnabled = true;
    public int horizontalPadding;
    public int verticalPadding;
    public Item currentItem;
    protected String durationText;
    protected VideoInfo videoInfo;
    protected OnClickListener playClickListener;
    protected Bitmap coverBitmap;
    protected SingleImageView coverImage;
    protected String currentImageUrl;
    protected FrameLayout container;
    protected ProgressBar progressBar;
    protected ImageButton playButton;
    protected View maskView;
    protected View parentView;
    protected VideoNormalNetWorkTipsView networkTipsView;
    protected boolean isPlaying;
    protected VideoPlayHost communicator;
    protected OnVideoPlayListener videoPlayListener;
    protected RoundingParams imageConfig;
    public int itemWidth;
    public int itemHeight;
    /**
     * Height-to-width ratio of the container. 9/16 = 0.5625, so a 1020 px wide row is 573 px tall.
     * setFeedItemLayout overwrites it with the feed image's scale.
     */
    protected float aspectRatio = 9f / 16;
    protected OnPlayContentClickListener playContentClickListener;
    protected boolean inDetailMode;
    public int itemHeightWidth;
    public int itemHeightFull;
    /**
     * Read from styled attribute index 2, defaulting to true. The programmatic constructor leaves
     * it false. It is passed to coverImage.setSize each time the size changes.
     */
    private boolean cropCover;
    /**
     * Recorded by startPlayback together with lastPosition, just before the play request is handed
     * off.
     */
    private Item lastItem;
    private int lastPosition;

    public ListVideoHolderView(Context context) {
        this(context, null);
    }

    public ListVideoHolderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Reads styled attributes by index: 4 is the corner radius, 0 and 1 are the paddings, 2 is the
     * crop flag. Absent values give 0 or true. The array is recycled before init, and the host and
     * listener stay null until setup is called.
     */
    public ListVideoHolderView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        TypedArray attr = getContext().obtainStyledAttributes(attributeSet, R.styleable.ListVideoHolderView);
        int radius = attr.getDimensionPixelOffset(4, 0);
        horizontalPadding = attr.getDimensionPixelOffset(0, 0);
        verticalPadding = attr.getDimensionPixelOffset(1, 0);
        cropCover = attr.getBoolean(2, true);
        imageConfig = RoundingParams.of(radius);
        attr.recycle();

        init(context);
    }

    public ListVideoHolderView(Context context, VideoPlayHost communicator, OnVideoPlayListener
            videoPlayListener, int horizontalPadding, int verticalPadding, boolean detailMode) {
        // The fields are assigned before init so that calculateSize and the click listener see the
        // caller's padding, detail mode and listeners.
        super(context);
        this.communicator = communicator;
        this.videoPlayListener = videoPlayListener;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.inDetailMode = detailMode;
        init(context);
    }

    /**
     * mContext must be set first because inflateLayout and loadPlaceholderCover read it. The click
     * listener is wired last, once playButton and coverImage exist.
     */
    private void init(Context context) {
        this.mContext = context;
        initViews();
        setupClickListener();
    }

    /**
     * Passes an empty URL. startPlay stores the flag in isPlaying, which isHolderActive returns,
     * and then requests playback.
     */
    private void startPlayInternal(boolean mute) {
        startPlay("", mute);
    }

    /**
     * Delegates to setHolderEnabled, which asks the helper to scroll parentView to this row's
     * position.
     */
    private void playVideoInternal(boolean shouldPlay) {
        setHolderEnabled(shouldPlay);
    }

    /**
     * Skipped until both a VideoInfo and the tips view exist. The tips view then receives the
     * current item and its format list.
     */
    private void updateFormatList() {
        if (videoInfo != null && networkTipsView != null) {
            networkTipsView.setData(currentItem, videoInfo.formatlist);
        }
    }

    public SingleImageView getCoverImage() {
        return coverImage;
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    @Override
    public View getHolderView() {
        return this;
    }

    public ImageButton getPlayButton() {
        return playButton;
    }

    /**
     * Prefers the photo-gallery video. It falls back to the video-channel video when the gallery
     * one is null or lacks a vid or a duration. Expects currentItem to be non-null, and videoInfo
     * can still end up null.
     */
    protected void getVideoInfo() {
        videoInfo = currentItem.getPhotoGalleryInfo().getVideo();
        if (videoInfo == null || StringUtils2.isEmpty(videoInfo.getVid()) || StringUtils2
                .isEmpty(videoInfo.getDuration())) {
            videoInfo = currentItem.getVideo_channel().getVideo();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (container != null) {
            container.clearAnimation();
        }
    }

    public void setClickListener(OnVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public void setCommunicator(VideoPlayHost communicator) {
        this.communicator = communicator;
    }

    /**
     * 设置封面内容
     *
     * @param item      当前的Item
     * @param imgSrc    封面中显示的图片地址
     * @param pos       当前Item的位置
     * @param isVisible 列表项当前是否可见
     */
    public void setCoverContent(Item item, String imgSrc, int pos, boolean isVisible) {
        // The item and position are stored before the null check, so binding null still replaces
        // the previous item.
        currentItem = item;
        position = pos;
        specialPosition = -1;
        if (item == null) {
            return;
        }
        getVideoInfo();
        // The button is made unclickable but keeps its current visibility, because
        // setEnablePlayBtn(false) never hides it.
        if (videoInfo == null) {
            setEnablePlayBtn(false);
            return;
        }
        setEnablePlayBtn(true);
        String duration = videoInfo.getDuration();
        // Items flagged "6" show the "live" label instead of the duration.
        if ("6".equals(item.getFlag())) {
            duration = "直播";
        }
        setCoverContent2(imgSrc, duration, isVisible);
        if (container != null) {
            container.clearAnimation();
        }
        updateFormatList();

    }

    public void setCoverImageOnPreDrawListener(ChannelViewCallback callback) {
        if (coverImage != null) {
            coverImage.setSizeListener(callback);
        }
    }

    /**
     * 设置显示数据
     *
     * @param item      当前显示的Item数据对象
     * @param pos       Item对象在列表中的位置
     * @param isVisible 列表项当前是否可见
     */
    public void setData(Item item, int pos, boolean isVisible) {
        // Unlike setCoverContent, it uses only the gallery video with no fallback, takes the cover
        // from the video's own image and leaves specialPosition unchanged.
        currentItem = item;
        position = pos;

        if (item == null) {
            return;
        }

        videoInfo = item.getPhotoGalleryInfo().getVideo();
        if (videoInfo == null) {
            setEnablePlayBtn(false);
            return;
        }
        setEnablePlayBtn(true);
        setCoverContent2(videoInfo.getImg(), videoInfo.getDuration(), isVisible);
    }

    /**
     * 启用/停用点击图片包含播放按钮控件的作用
     */
    public void setEnableCoverClickPlay(boolean enable) {
        // The flag is kept so that setupClickListener and setEnablePlayBtn respect it later.
        // Disabling also makes the whole view unclickable, and enabling does not undo that.
        coverClickEnabled = enable;
        if (coverImage != null && coverImage.mImageView != null) {
            coverImage.mImageView.setOnClickListener(enable ? playClickListener : null);
            coverImage.mImageView.setClickable(enable);
        }
        if (networkTipsView != null) {
            networkTipsView.setRootClickToPlayEnabled(enable);
        }
        if (!enable) {
            this.setClickable(false);
        }
    }

    /**
     * 主要对当前的播放按钮做控制
     */
    public void setEnablePlayBtn(boolean enablePlayButton) {
        // The cover image is clickable only when both this argument and coverClickEnabled are
        // true. With true here and covers disabled, only the button responds.
        if (playButton != null) {
            playButton.setClickable(enablePlayButton);
        }
        if (coverImage != null && coverImage.mImageView != null) {
            coverImage.mImageView.setClickable(enablePlayButton && coverClickEnabled);
        }
        if (enablePlayButton) {
            setPlayButtonVisibility(VISIBLE);
        }
    }

    public void setOnPlayContentClick(OnPlayContentClickListener listener) {
        this.playContentClickListener = listener;
    }

    public void setParentView(View view) {
        this.parentView = view;

    }

    public void setSpecialBlockListPosition(int pos) {
        // The old position moves to specialPosition and the new one to position, and both reach
        // onVideoClick. A second call pushes the first call's pos into specialPosition.
        specialPosition = position;
        position = pos;
    }

    @Override
    public void startPlay(String url, boolean mute) {
        isPlaying = mute;
        startPlayback();
    }

    @Override
    public void stopPlay() {

    }

    protected void loadPlaceholderCover() {
        // The placeholder bitmap is sized to itemWidth by itemHeightFull in detail mode, or by
        // itemHeight otherwise. It is shown as the error image with center crop, so calculateSize
        // must have run first.
        coverBitmap = BitmapUtils2.getBitmap(2131231027, itemWidth, inDetailMode ?
                itemHeightFull : itemHeight);
        if (coverImage != null && coverImage.mImageView != null) {
            coverImage.mImageView.scaleType(ScaleType.CENTER_CROP).error(new BitmapDrawable(mContext
                            .getResources(),
                    coverBitmap));
        }
    }

    /**
     * Hook given a height in pixels; it does nothing in this class.
     */
    protected void setPlaceholderVisibility(int height) {
    }

    /**
     * Only the container and cover are resized. itemWidth and the placeholder size are not
     * recalculated.
     */
    public void setSize(int horizontalPadding, int verticalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        updateLayoutSize();
    }

    /**
     * Applies only in detail mode. If the item has face dimensions recorded for this exact URL, it
     * scales around the face; otherwise it uses golden selection. With no current item an empty
     * map is used, giving golden selection.
     */
    protected void applyFaceCrop(SingleImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (!inDetailMode) {
            return;
        }

        Map<String, FaceDimen> faceDimenMap = currentItem == null ? new HashMap<String, FaceDimen>() :
                currentItem.getImg_face();
        FaceDimen dimen = faceDimenMap.containsKey(url) ? faceDimenMap.get(url) : null;
        ImageLoaderView view = imageView.mImageView;
        if (dimen != null) {
            view.scaleType(ScaleType.FACE).faceDimen(dimen);
        } else {
            view.scaleType(ScaleType.GOLDEN_SELECTION);
        }
    }

    public void setFeedItemLayout(FeedItemHolder holder) {
        if (holder == null || holder.getFeedImgParams() == null) {
            return;
        }

        FeedImgParams imgParams = holder.getFeedImgParams();

        // Both paddings become half of the holder width. The size below comes straight from the
        // image parameters, so these paddings do not change it.
        horizontalPadding = verticalPadding = holder.getWidth() / 2;

        ViewGroup.LayoutParams containerLp = container.getLayoutParams();
        // Falls back to match-parent RelativeLayout params when the view has none yet.
        if (containerLp == null) {
            containerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
        }
        aspectRatio = imgParams.scale;
        // Width and height are copied into both the list and the full-height fields, so detail
        // mode and list mode use the same size.
        itemHeightWidth = itemWidth = imgParams.imgWidth;
        itemHeightFull = itemHeight = imgParams.imgHeight;
        containerLp.width = itemWidth;
        containerLp.height = itemHeight;

        container.setLayoutParams(containerLp);
        coverImage.setSize(itemWidth, itemHeight, cropCover);
    }

    public void setup(VideoPlayHost videoPlayHost, OnVideoPlayListener videoPlayListener, int
            horizontalPadding, int verticalPadding, boolean isDetailMode) {
        this.communicator = videoPlayHost;
        this.videoPlayListener = videoPlayListener;
        // Resizes before inDetailMode changes; updateLayoutSize does not read that flag.
        setSize(horizontalPadding, verticalPadding);
        this.inDetailMode = isDetailMode;
        setupClickListener();

    }

    public void setupWithoutSize(VideoPlayHost videoPlayHost, OnVideoPlayListener videoPlayListener, boolean isDetailMode) {
        this.communicator = videoPlayHost;
        this.videoPlayListener = videoPlayListener;
        this.inDetailMode = isDetailMode;
        setupClickListener();
    }

    /**
     * Before the first layout, the width is 0, so the view is measured with AT_MOST bounds of
     * Integer.MAX_VALUE >> 2 (536870911 px) on both axes.
     */
    protected void setCoverContent2(String imgSrc, String duration, boolean isVisible) {
        if (getWidth() == 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec
                    .AT_MOST);
            measure(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }

        durationText = duration;
        // Loads only when the row is visible and the URL differs from the last one loaded.
        // Rebinding the same URL skips the reload, and an invisible row keeps its old URL so the
        // load happens on a later visible bind.
        if (isVisible && !TextUtils.equals(imgSrc, currentImageUrl)) {
            applyFaceCrop(coverImage, imgSrc);
            currentImageUrl = imgSrc;
            if (coverImage != null && coverImage.mImageView != null) {
                // A null URL is sent to the loader as an empty string.
                coverImage.mImageView.url(currentImageUrl == null ? "" : currentImageUrl)
                        .recycle();
            }

        }
        showCover();
    }

    @Override
    public void setHolderEnabled(boolean shouldPlay) {
        VideoViewHelper.scrollToVideo(mContext, parentView, position, shouldPlay);
    }

    @Override
    public boolean isHolderActive() {
        return isPlaying;
    }

    protected void inflateLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.team_video_view, this, true);
    }

    public void setPlayButtonVisibility(int visibility) {
        if (null != playButton) {
            playButton.setVisibility(visibility);
        }
        if (maskView != null) {
            maskView.setVisibility(visibility);
        }
    }

    @Override
    public void onFullscreenChanged(boolean shouldPlay) {
        // The helper receives two callbacks: one scrolls to the row, and the other starts playback
        // with shouldPlay as the mute flag. The helper decides which one runs.
        VideoViewHelper.checkNetworkAndPlay(mContext, currentItem, () -> playVideoInternal(shouldPlay), () -> startPlayInternal(shouldPlay));
    }

    protected void initViews() {
        inflateLayout();

        // The holder itself is the container, so the size calculations set this view's own layout
        // params.
        container = this;

        coverImage = findViewById(R.id.video_cover);
        // Must precede loadPlaceholderCover, which sizes the placeholder bitmap from itemWidth and
        // itemHeight.
        calculateSize();
        loadPlaceholderCover();
        playButton = findViewById(R.id.cover_play);
        playButton.setClickable(false);
        playButton.setFocusable(false);
        maskView = findViewById(R.id.cover_bottom_bar);
        networkTipsView = findViewById(R.id.not_in_wifi);
        networkTipsView.setPlayerView(this, this);
        progressBar = findViewById(R.id.cover_duration);
        updateLayoutSize();
        // With a null URL and currentImageUrl still null, TextUtils.equals is true, so nothing
        // loads; this call only measures and shows the cover state.
        setCoverContent2(null, null, true);
        setPlaceholderVisibility((int) (ScreenSizeHolder.smallerDimension * aspectRatio));
    }

    protected void updateLayoutSize() {
        ViewGroup.LayoutParams containerLp = container.getLayoutParams();
        if (containerLp == null) {
            containerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
        }
        // Example: smaller dimension 1080 with paddings 30 and 30 gives a width of 1020 and a
        // height of (int)(1020 × 0.5625) = 573. This replaces the 101/180 itemHeight from
        // calculateSize but leaves itemHeightFull as it was.
        containerLp.width = itemHeightWidth = ScreenSizeHolder.smallerDimension -
                horizontalPadding - verticalPadding;
        containerLp.height = itemHeight = (int) (itemHeightWidth * aspectRatio);
        container.setLayoutParams(containerLp);
        coverImage.setSize(itemHeightWidth, (int) (itemHeightWidth * aspectRatio), cropCover);
    }

    /**
     * The network tips were hidden: the play button shows again.
     */
    @Override
    public void onHide() {
        // Restores the button and its mask that the network tips covered.
        setPlayButtonVisibility(VISIBLE);
    }

    protected void setupClickListener() {

        playClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A rapid repeat click skips the action, but the click is still passed to
                // EventCollector below.
                if (!DeviceUtils2.isRapidClick()) {
                    if (playContentClickListener != null) {
                        playContentClickListener.onPlayContentClick();
                    }
                    VideoReportHelper.reportBossEvent("playerInnerScreen", "playBtn");

                    int videoClickImmerse = NewsRemoteConfigHelper.getInstance()
                            .getRemoteConfig().getVideoClickImmerse().videoList;
                    // The list callback is used only when the remote videoList setting is 1, the
                    // item is not a video ad and its article type is not "404". Every other case
                    // goes through onFullscreenChanged(false).
                    if (1 == videoClickImmerse && !RadAdHelper.isVideoAd(currentItem)
                            && !"404".equals(currentItem.getArticletype())) {
                        if (videoPlayListener != null) {
                            // Without a play URL the listener is not called, and a "video info
                            // error" toast is shown instead.
                            if (!TextUtils.isEmpty(VideoItemUtils.getPlayUrl(currentItem))) {
                                videoPlayListener.onVideoClick(communicator, currentItem,
                                        position, specialPosition);
                            } else {
                                ToastHelper.getInstance().showSuccess("视频信息错误");
                            }
                        }
                    } else {
                        onFullscreenChanged(false);
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        // The play button always gets the listener, while the cover image gets it only when cover
        // clicks are enabled.
        if (playButton != null) {
            playButton.setOnClickListener(playClickListener);
        }
        if (coverImage != null && coverImage.mImageView != null) {
            coverImage.mImageView.setOnClickListener(coverClickEnabled ? playClickListener : null);
            coverImage.mImageView.setClickable(coverClickEnabled);
        }
    }

    protected void startPlayback() {
        lastItem = currentItem;
        lastPosition = position;
        // The helper receives both positions so that special-block rows can be told apart.
        VideoViewHelper.handleVideoClick(videoPlayListener, communicator, currentItem, position, specialPosition);
    }

    protected void calculateSize() {
        // An itemWidth that is already set is kept; otherwise it is the screen's smaller dimension
        // minus both paddings.
        if (itemWidth == 0) {
            itemWidth = ScreenSizeHolder.smallerDimension - horizontalPadding - verticalPadding;
        }
        itemHeightWidth = itemWidth;
        // In list mode the height uses 101/180, so a width of 1020 gives (int) 572.33 = 572. In
        // detail mode the height uses aspectRatio instead.
        itemHeightFull = itemHeight = (int) (inDetailMode ? (itemWidth * aspectRatio) : (itemWidth * 101f / 180));
    }

    /**
     * 显示封面图，同时播放按钮也显示出来
     */
    public void showCover() {
        if (coverImage != null && coverImage.mImageView != null) {
            coverImage.mImageView.setVisibility(VISIBLE);
        }
        // progressBar has no null check, so this must run only after initViews has found it.
        progressBar.setVisibility(GONE);

        setPlaceholderVisibility((int) (ScreenSizeHolder.smallerDimension * aspectRatio));
    }

    public interface OnPlayContentClickListener {
        void onPlayContentClick();
    }

    /**
     * Receives the host, the item and both positions when a list click should start playback.
     */
    public interface OnVideoPlayListener {
        void onVideoClick(VideoPlayHost communicator, Item item, int pos, int specialPos);
    }

    /**
     * Plays a row's video in place of its fake view; the special-topic list's controller takes
     * these requests from the feed adapters.
     */
    public interface PlayRequestListener {
        /**
         * blockPosition is the row's position within its block, passed alongside the list
         * position.
         */
        void playVideoAt(VideoFakeViewHost fakeViewHost, Item candidate, int position, int blockPosition);
    }
}
