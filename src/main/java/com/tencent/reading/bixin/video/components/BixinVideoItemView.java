/*
 * Builds one page of a vertical short-video feed: a cover image sized to the video's aspect, a
 * right-side panel (rightView) and an optional float ad layer. setData binds an item by storing
 * currentItem, filling rightView, sizing and loading the cover, and binding the topic or
 * compilation block. The cover source is chosen in order: a first-frame picture already recorded
 * on the item, then a local first-frame file, then the remote image URL. First-frame events from
 * the EventBus reload the cover when their vid matches. Hiding the cover is delayed 200 ms and may
 * fade out. When the optNormal switch is on, image preparation runs on the IO scheduler, and the
 * disposables are released on detach.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.model.BixinVideoFeedCursor;
import com.tencent.reading.bixin.video.support.BixinVideoActionListener;
import com.tencent.reading.bixin.video.support.VideoCoverCache;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.compiation.event.ColumnVisibilityEvent;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.ad.sdk.AdUtils;
import com.tencent.reading.video.ad.sdk.VideoFloatAdLayout;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadScenes;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONObject;

public class BixinVideoItemView extends RelativeLayout implements AbsPlayerController.ProgressListener {

    /**
     * Shorter screen side, used as the width of the placeholder bitmap.
     */
    protected static final int MIN_SCREEN_SIDE = Math.min(DeviceUtils2.getScreenLongSide(), DeviceUtils2.getScreenShortSide());

    protected Context context;

    /**
     * setCoverImageState(false) posts this runnable with a 200 ms delay, and a later show request
     * cancels it. A hide quickly followed by a show therefore never blanks the cover.
     */
    protected Runnable hideCoverRunnable;

    protected ImageLoaderView coverImage;

    // When set, the next hide of the cover fades it out instead of hiding it at once.
    public boolean needFadeOut = true;

    /**
     * Set by onActive and cleared by onInactive. Only while it is true does onSceneChanged forward
     * scenes to the float ad.
     */
    protected boolean isActive;

    private AlphaAnimation fadeOutAnimation;

    /**
     * Pending async build of the error placeholder, disposed on detach.
     */
    private Disposable placeHolderDisposable;

    /**
     * Pending async cover resolution. Each setCoverImage call disposes the previous one, so an
     * older load cannot land after a newer one.
     */
    private Disposable coverDisposable;

    protected BixinVideoItemRightView rightView;

    public boolean isCompilation;
    /** 播放容器已停止本页的播放 */
    public boolean stopped;
    /** 为 true 时 adapter 不回收本页 */
    public boolean noRecycle;

    public boolean removedByDislike = false;

    /**
     * Once true, show requests in setCoverImageState are ignored and updateCoverLayout no longer
     * forces the cover visible.
     */
    private boolean preLoadSuccess;

    /**
     * Height the current error placeholder was built for. It starts at 0, so the first real height
     * always builds one.
     */
    private int placeHolderHeight;

    private Disposable compilationDisposable;

    private Item currentItem;

    private boolean showRightView;

    /**
     * Stays null when video ads are disabled, so every use is null-checked.
     */
    private VideoFloatAdLayout floatAdLayout;

    public BixinVideoItemView(Context context) {
        this(context, null);
    }

    public BixinVideoItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The hide is skipped if the cover is already not visible. With needFadeOut set, the flag
        // is cleared and the cover fades out. Within this class the flag is only ever cleared, so
        // later hides are immediate unless outside code sets it again.
        this.hideCoverRunnable = new Runnable() {
            @Override
            public void run() {
                if (BixinVideoItemView.this.coverImage.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (BixinVideoItemView.this.needFadeOut) {
                    BixinVideoItemView.this.needFadeOut = false;
                    BixinVideoItemView.this.startCoverFadeOut();
                    return;
                }
                BixinVideoItemView.this.coverImage.setVisibility(View.GONE);
            }
        };
        init(context);
    }

    private void bindTopicOrCompilation(final Item item) {
        // Topic info takes priority over a compilation. With no topic, the compilation block shows
        // only on a compilation page or when the item has an xspCollection. Otherwise the block is
        // hidden, and the early return skips showCompilationLayout.
        if (item.topic_info != null) {
            this.rightView.setTopicInfo(item, this.floatAdLayout);
        } else if (!this.isCompilation && item.xspCollection == null) {
            this.rightView.hideCompilationLayout();
            return;
        } else {
            this.rightView.setIsCompiation(this.isCompilation);
            this.rightView.setCompiationData(item.xspCollection);
        }
        this.rightView.showCompilationLayout();
    }

    private void reportCompilationExposure() {
        // Exposure is reported only on non-compilation pages whose current item has a collection
        // block that is actually visible.
        if (!this.isCompilation && this.currentItem != null && this.currentItem.xspCollection != null && this.rightView != null && this.rightView.isCompilationVisible()) {
            ElementExposureReporter addParam = ElementExposureReporter.create().setArea("article").setElementInfo(new ElementInfoWrapper("special_link", new JSONObject())).addParam("page_id", "8").addParam("special_link_list", "minivideo_collection");
            Item item = this.currentItem;
            addParam.addParam("article_list", item != null ? item.id : "").send();
        }
    }

    public ImageLoaderView getCoverImage() {
        return this.coverImage;
    }

    public Item getCurrentItem() {
        return this.currentItem;
    }

    /**
     * Aspect threshold that updateCoverLayout passes to VideoItemUtils.isAspectAtLeast. Subclasses
     * can override it to change which videos fill the page.
     */
    public float getRatio() {
        return 0.833f;
    }

    public BixinVideoItemRightView getRightLayout() {
        return this.rightView;
    }

    public boolean getShowRightView() {
        return this.showRightView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bindView ends this subscription when the view detaches. Each cursor's cursorId is
        // matched against the vid in onFirstFrame, and its cursorTime is passed on there as the
        // local path.
        EventBus.getInstance().toObservable(BixinVideoFeedCursor.class).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<BixinVideoFeedCursor>() {
            @Override
            public void accept(BixinVideoFeedCursor bixinVideoFeedCursor) throws Exception {
                if (bixinVideoFeedCursor != null) {
                    BixinVideoItemView.this.onFirstFrame(bixinVideoFeedCursor.cursorId, bixinVideoFeedCursor.cursorTime);
                }
            }
        });
        // This subscription is not bound to the view's lifecycle, so onDetachedFromWindow disposes
        // it by hand. On compilation pages, a hidden column shows the right panel and a shown
        // column hides it.
        this.compilationDisposable = EventBus.getInstance().toObservable(ColumnVisibilityEvent.class).subscribe(new Consumer<ColumnVisibilityEvent>() {
            @Override
            public void accept(ColumnVisibilityEvent compilationEvent) throws Exception {
                if (BixinVideoItemView.this.isCompilation) {
                    BixinVideoItemRightView rightLayout = BixinVideoItemView.this.getRightLayout();
                    if (rightLayout != null) {
                        rightLayout.setVisibility(compilationEvent.isHidden ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing currentItem makes any cover load still in flight drop its result, because its
        // item no longer equals currentItem.
        this.currentItem = null;
        if (this.floatAdLayout != null) {
            this.floatAdLayout.release();
        }
        EventBus.getInstance().removeStickyOfType(BixinVideoFeedCursor.class);
        if (this.compilationDisposable != null) {
            this.compilationDisposable.dispose();
        }
        if (this.placeHolderDisposable != null) {
            this.placeHolderDisposable.dispose();
        }
        if (this.coverDisposable != null) {
            this.coverDisposable.dispose();
        }
    }

    @Override
    public void onProgressChanged2(long position, long duration) {
    }

    public void setActionListener(BixinVideoActionListener bixinVideoActionListener) {
        if (this.rightView != null) {
            this.rightView.setActionListener(bixinVideoActionListener);
        }
    }

    /**
     * path is used only when fromFirstFrame is true. Otherwise the local file is looked up in
     * VideoCoverCache by vid. With no image view or no current item the call returns without
     * touching the cover. Both branches below resolve the image the same way; the optNormal one
     * does the file checks off the main thread.
     */
    public void setCoverImage(String path, final boolean fromFirstFrame) {
        if (this.coverImage == null) {
            return;
        }
        final Item item = this.currentItem;
        if (item == null) {
            return;
        }
        if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optNormal()) {
            final String localPath = path;
            // Cancels the previous resolution so a slower, older result cannot replace the cover
            // chosen here.
            if (this.coverDisposable != null) {
                this.coverDisposable.dispose();
            }
            this.coverDisposable = Observable.just(item).subscribeOn(Schedulers.io()).map(new Function<Item, String>() {
                @Override
                public String apply(Item value) throws Exception {
                    String coverPath = localPath;
                    if (BixinVideoItemView.this.coverImage != null && item != null) {
                        String firstFramePic;
                        // A first-frame URI already stored on the video object wins, so a page
                        // seen again skips the cache and file checks.
                        if (!TextUtils.isEmpty(item.getVideo_channel().getVideo().mVideoFirstFramePic)) {
                            firstFramePic = item.getVideo_channel().getVideo().mVideoFirstFramePic;
                        } else {
                            if (!fromFirstFrame) {
                                coverPath = VideoCoverCache.getInstance().getCover(VideoItemUtils.getVid3(item));
                            }
                            if (!TextUtils.isEmpty(coverPath)) {
                                File file = new File(coverPath);
                                // An existing file's URI is written back onto the video object for
                                // later calls. A missing or empty path falls back to the remote
                                // URL from getCoverUrl.
                                if (file.exists()) {
                                    firstFramePic = Uri.fromFile(file).toString();
                                    item.getVideo_channel().getVideo().mVideoFirstFramePic = firstFramePic;
                                    return firstFramePic;
                                }
                            }
                            firstFramePic = BixinVideoItemView.this.getCoverUrl(item);
                        }
                        return firstFramePic;
                    }
                    return "";
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String url) throws Exception {
                    // The result is dropped if the view was detached or rebound to another item
                    // while the IO work ran.
                    if (BixinVideoItemView.this.coverImage == null || item != BixinVideoItemView.this.currentItem) {
                        return;
                    }
                    // An empty result, from a missing image and thumbnail, leaves the current
                    // cover in place.
                    if (!TextUtils.isEmpty(url)) {
                        LogUploader.logDebug("BixinVideoItemView", "setCoverImage:" + BixinVideoItemView.this.getCoverUrl(item) + "__itemId:" + item.getId() + "__vid:" + VideoItemUtils.getVid3(item));
                        BixinVideoItemView.this.coverImage.scaleType(ScaleType.CENTER_CROP).thumbnail(0.5f).url(url).recycle();
                    }
                }
            });
            return;
        }
        if (this.coverImage != null && item != null) {
            String firstFramePic;
            if (!TextUtils.isEmpty(item.getVideo_channel().getVideo().mVideoFirstFramePic)) {
                firstFramePic = item.getVideo_channel().getVideo().mVideoFirstFramePic;
            } else {
                if (!fromFirstFrame) {
                    // A non-first-frame call replaces the given path with the cached cover for
                    // this vid, which may be empty.
                    path = VideoCoverCache.getInstance().getCover(VideoItemUtils.getVid3(item));
                }
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        firstFramePic = Uri.fromFile(file).toString();
                        if (item != null) {
                            item.getVideo_channel().getVideo().mVideoFirstFramePic = firstFramePic;
                        }
                    } else {
                        firstFramePic = getCoverUrl(item);
                    }
                } else {
                    firstFramePic = getCoverUrl(item);
                }
            }
            if (!TextUtils.isEmpty(firstFramePic)) {
                LogUploader.logDebug("BixinVideoItemView", "setCoverImage:" + getCoverUrl(item) + "__itemId:" + item.getId() + "__vid:" + VideoItemUtils.getVid3(item));
                this.coverImage.scaleType(ScaleType.CENTER_CROP).thumbnail(0.5f).url(firstFramePic).recycle();
            }
        }
    }

    public void setCoverImageState(boolean visible) {
        // After a successful preload, show requests are ignored, so the cover stays hidden under
        // the ready video.
        if (this.preLoadSuccess && visible) {
            return;
        }
        if (this.coverImage != null) {
            if (visible) {
                // Showing cancels any pending hide. For example, a hide at t followed by a show at
                // t+100 ms keeps the cover up without flicker.
                MainThreadUtils.removeCallbacks(this.hideCoverRunnable);
                this.coverImage.setVisibility(View.VISIBLE);
                return;
            } else if (this.coverImage.getVisibility() != View.VISIBLE) {
                return;
            } else {
                MainThreadUtils.postDelayed(this.hideCoverRunnable, 200);
            }
        }
    }

    public void setData(Item item, String channelId, int position) {
        if (this.floatAdLayout != null) {
            this.floatAdLayout.setChannelId(channelId);
        }
        // currentItem must be set before setCoverImage, which returns early while it is null.
        this.currentItem = item;
        // Keeps the right panel above the cover, which updateCoverLayout may make visible again.
        this.rightView.bringToFront();
        this.rightView.setData(item, channelId);
        updateCoverLayout(item);
        setCoverImage(null, false);
        bindTopicOrCompilation(item);
    }

    /**
     * Binds the topic or compilation block again for the current item (the compilation page calls
     * it when its column selection changes).
     */
    public void refreshState() {
        if (this.currentItem != null) {
            bindTopicOrCompilation(this.currentItem);
        }
    }

    public void setIsCompiation(boolean compilation) {
        this.isCompilation = compilation;
    }

    public void setIsRemovedByDislike(boolean removed) {
        this.removedByDislike = removed;
    }

    public void setPreLoadSuccess(boolean success) {
        // true schedules the cover hide and false shows the cover again. The order matters,
        // because setCoverImageState reads preLoadSuccess.
        this.preLoadSuccess = success;
        setCoverImageState(!this.preLoadSuccess);
    }

    public void setShowMore(boolean showMore) {
        this.rightView.setShowMore(showMore);
    }

    public void setShowRightView(boolean show) {
        this.showRightView = show;
        BixinVideoItemRightView rightLayout = !show ? getRightLayout() : getRightLayout();
        rightLayout.setVisibility(!show ? View.GONE : View.VISIBLE);
    }

    protected BixinVideoItemRightView createRightView() {
        return new BixinVideoItemRightView(this.context);
    }

    public String getCoverUrl(Item item) {
        // The video's image is used first, then the first thumbnail if that image is empty. When
        // the channel or video is missing the result is "". Otherwise the image value is returned
        // as is, even when it is empty and there are no thumbnails.
        String img;
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            img = item.getVideo_channel().getVideo().getImg();
            if (TextUtils.isEmpty(img) && item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
                img = item.getThumbnails_qqnews()[0];
            }
        } else {
            img = "";
        }
        return img;
    }

    protected void resetVideoContainer() {
        // Puts the container back to status 0, stops its playback and hides it, then hides the
        // right panel's no-interest view.
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(R.id.bixin_video_container);
        if (bixinVideoContainer != null) {
            bixinVideoContainer.setViewStatus(0);
            bixinVideoContainer.stopTotal();
            bixinVideoContainer.setVisibility(View.GONE);
        }
        if (this.rightView != null) {
            this.rightView.hideNoInterest();
        }
    }

    public void onSceneChanged(int scene) {
        // Scene changes reach the ad only while the page is active. Scene 5 also starts the ad for
        // the same-video scene before the scene is set.
        if (this.floatAdLayout != null && this.isActive) {
            if (scene == 5) {
                this.floatAdLayout.start(GameDownloadScenes.TYPE_VIDEO_SMALL_MULTI_SAME.getValue(), this.currentItem);
            }
            this.floatAdLayout.setScene(scene);
        }
    }

    protected void initFloatAdLayout() {
        // The layout is created once, and only when video ads are enabled, so repeated calls do
        // nothing.
        if (this.floatAdLayout == null && AdUtils.isVideoAdEnabled()) {
            this.floatAdLayout = new VideoFloatAdLayout(getContext());
            this.floatAdLayout.attachTo(this);
        }
    }

    public void startCoverFadeOut() {
        // The animation is built once and reused. fillAfter is false, so alpha snaps back at the
        // end, while onAnimationEnd hides the view; the cover does not reappear opaque.
        if (this.fadeOutAnimation == null) {
            this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.fadeOutAnimation.setDuration(400L);
            this.fadeOutAnimation.setFillAfter(false);
            this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    BixinVideoItemView.this.coverImage.setVisibility(View.GONE);
                }
            });
        }
        // clearAnimation stops a fade already running before the reused animation restarts.
        this.coverImage.clearAnimation();
        this.coverImage.startAnimation(this.fadeOutAnimation);
    }

    protected void activateVideoContainer() {
        // Status 1 marks the container active. Removing its stop runnable keeps a stop already
        // scheduled from ending playback on the page that just became active.
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(R.id.bixin_video_container);
        if (bixinVideoContainer != null) {
            bixinVideoContainer.setViewStatus(1);
            MainThreadHandler.getInstance().removeCallbacks(bixinVideoContainer.getStopVideoRunnable());
        }
        // The next-video button exposure is reported only when the function bar is actually
        // showing it.
        if (this.rightView != null && this.rightView.functionBar != null && this.rightView.functionBar.isPlayNextShown()) {
            ElementExposureReporter.create().setArea("article").setElementInfo(ElementInfoFactory.buttonElement("next_video", this.currentItem != null ? this.currentItem.getId() : "")).send();
        }
        reportCompilationExposure();
    }

    public void onVideoStart() {
    }

    protected void init(Context context) {
        this.context = context;
        // The layout must be inflated before the cover is looked up. rightView is added after it
        // so the panel draws above the cover, and the float ad attaches last.
        LayoutInflater.from(getContext()).inflate(R.layout.bixin_video_item_view, (ViewGroup) this);
        setId(R.id.video_play_view_live);
        this.coverImage = (ImageLoaderView) findViewById(R.id.cover_image);
        setCoverPlaceHolder(ScreenSizeHolder.secondaryDimension);
        this.rightView = createRightView();
        addView(this.rightView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        initFloatAdLayout();
    }

    protected void updateCoverLayout(Item item) {
        ViewGroup.LayoutParams layoutParams;
        if (item == null) {
            return;
        }
        // A new item brings the cover back unless a preload already succeeded.
        if (this.coverImage.getVisibility() != View.VISIBLE && !this.preLoadSuccess) {
            this.coverImage.setVisibility(View.VISIBLE);
        }
        int i = ScreenSizeHolder.secondaryDimension;
        // Videos at least as tall as getRatio fill the page and keep the screen-based placeholder
        // height. Others take the screen width and a scaled height, e.g. 1080 wide for a 1080x720
        // video gives 1080/1080*720 = 720, and that height is also used for the placeholder.
        if (VideoItemUtils.isAspectAtLeast(item, getRatio())) {
            layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
        } else {
            int intSafe = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
            int i2 = (int) (SmallVideoDimens.SCREEN_WIDTH * 0.5625f);
            // A missing or unparsable width (0) keeps the 16:9 default of width*0.5625.
            if (intSafe != 0) {
                i2 = (int) (((float) SmallVideoDimens.SCREEN_WIDTH / intSafe) * StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight()));
            }
            layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = SmallVideoDimens.SCREEN_WIDTH;
            layoutParams.height = i2;
            i = i2;
        }
        this.coverImage.setLayoutParams(layoutParams);
        setCoverPlaceHolder(i);
    }

    private void setCoverPlaceHolder(final int height) {
        // An unchanged height skips the bitmap rebuild, which matters because updateCoverLayout
        // calls this on every bind.
        if (this.placeHolderHeight == height) {
            return;
        }
        this.placeHolderHeight = height;
        // With the switch off, the placeholder bitmap is built on the calling thread. With it on,
        // the bitmap is built on IO and installed as the error drawable on the main thread.
        if (!VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optNormal()) {
            this.coverImage.error(new BitmapDrawable(this.context.getResources(), BitmapUtils2.getBitmap(R.drawable.big_bg, R.color.hot_big_image_placeholder, MIN_SCREEN_SIDE, height, 0.25f)));
        } else {
            this.placeHolderDisposable = Observable.just(Integer.valueOf((int) R.drawable.big_bg)).subscribeOn(Schedulers.io()).map(new Function<Integer, Bitmap>() {
                @Override
                public Bitmap apply(Integer num) throws Exception {
                    return BitmapUtils2.getBitmap(num.intValue(), R.color.hot_big_image_placeholder, BixinVideoItemView.MIN_SCREEN_SIDE, height, 0.25f);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    BixinVideoItemView.this.coverImage.error(new BitmapDrawable(BixinVideoItemView.this.context.getResources(), bitmap));
                }
            });
        }
    }

    public void onActive() {
        this.isActive = true;
        activateVideoContainer();
    }

    public void onInactive() {
        // Leaving the page stops and hides the container and releases the float ad. isActive is
        // cleared first so scene changes stop reaching the ad.
        this.isActive = false;
        resetVideoContainer();
        if (this.floatAdLayout != null) {
            this.floatAdLayout.release();
        }
    }

    public void onVideoPause() {
    }

    public void onVideoComplete() {
    }

    /**
     * 播放容器报告的播放状态：5 开始播放，7（或广告页的 9）停止，8 播放结束。
     */
    public void onPlayStateChanged(int state) {
        switch (state) {
            // Only a start (5) clears stopped. Codes other than 5, 7, 8 and 9 are ignored, and the
            // hooks called here are empty in this class.
            case 5:
                this.stopped = false;
                onVideoStart();
                break;
            case 7:
            case 9:
                onVideoPause();
                break;
            case 8:
                onVideoComplete();
                break;
            default:
                break;
        }
    }

    /** 拖动进度开始时（播放容器 onSeekStarted） */
    public void onPlay() {
    }

    /** 界面恢复时（播放容器 onResumedUi） */
    public void onPause() {
    }

    /** 界面暂停但保持播放状态时（播放容器 onPausedUi） */
    public void onPauseKeepState() {
    }

    public void onFirstFrame(String vid, String path) {
        // Only a frame for the current item's vid is used. The path then goes to setCoverImage
        // with fromFirstFrame true, so it is used directly instead of the cache lookup. The toast
        // appears only when the preload preference is enabled.
        if (vid != null && this.currentItem != null && vid.equals(VideoItemUtils.getVid3(this.currentItem))) {
            if (ConfigPrefs.isVideoPreloadEnabled()) {
                ToastHelper.getInstance().showPlain("成功加载视频第一帧");
            }
            setCoverImage(path, true);
        }
    }
}
