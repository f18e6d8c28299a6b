/*
 * Hosts a video ad card in a feed. It inflates its own layout, binds a ListVideoHolder to the
 * cover video view, and turns player callbacks into ad reports for start, progress, interrupt and
 * completion. Playback state lives in playState, startTime, playPosition, reportTimestamp and
 * isPlaying; the callbacks update these fields and the debounced click handler passes them to
 * AdVideoHelper. setCommunicator and setData must come before any playback or click, because the
 * reporting path reads the communicator, item and convert view without null checks. After
 * completion an info cover is shown, and a delayed runnable posted on the convert view hides it
 * again.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.lib.skin.core.SkinResourceManager;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kkvideo.player.ListVideoHolder;
import com.tencent.reading.kkvideo.player.TlListVideoHolderView;
import com.tencent.reading.kkvideo.player.VideoPlayStateListener;
import com.tencent.reading.kkvideo.report.VideoClickReporter;
import com.tencent.reading.kkvideo.view.VideoHolderContainer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdVideoHelper;
import com.tencent.reading.module.rad.report.AdTouchOperation;
import com.tencent.reading.module.rad.report.events.AdClickArea;
import com.tencent.reading.module.rad.report.events.AdClickAreaFactory;
import com.tencent.reading.module.rad.report.events.AdVideoReporter;
import com.tencent.reading.rapidview.darkmode.DarkModeProvider;
import com.tencent.reading.rss.channels.adapters.communicator.ListItemCommunicator;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.system.SystemState;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.reading.ui.view.player.GlobalVideoPlayManager;
import com.tencent.reading.utils.DebounceClickListener;
import com.tencent.reading.utils.TextUtil;
import com.tencent.reading.utils.view.ToastUtil;
import com.tencent.reading.videotab.holder.VideoHolder;
import com.tencent.thinker.framework.core.video.item.VideoItemHelper;
import com.tencent.thinker.framework.core.video.item.VideoSizeHelper;
import com.tencent.vas.adsdk.exposure.AdExposureChecker;
import com.tencent.vas.adsdk.utils.AdReportRecorder;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AdVideoHolderView extends FrameLayout implements VideoPlayStateListener, VideoHolderContainer {
    private View adClickView;
    private VideoAdInfoCoverView adInfoCover;
    private Context context;
    private View convertView;
    private DarkModeProvider darkModeCallback;
    private Disposable darkModeDisposable;
    private TlListVideoHolderView mCoverVideoView;
    private Item mItem;
    private int mPosition;
    private ListVideoHolder mVideoHolder;
    /**
     * Last position from onProgressUpdate; it is -1 until the first update and again after
     * switching to a different video.
     */
    private long playPosition = -1L;
    /**
     * Passed into reportPlayProgress and replaced by its return value, so each progress report
     * sees the previous one's result.
     */
    private long reportTimestamp = -1L;
    private long startTime;
    private ListItemCommunicator mCommunicator = null;
    private ListVideoHolderView.HolderViewListener videoHolderListener = null;
    /**
     * The callbacks set it to 4 on start, 5 on pause, 6 on stop and 7 on completion, and
     * onVideoStart branches on the previous value.
     */
    private int playState = 0;
    private boolean isOuterCard = true;
    private boolean isPlaying = false;
    /**
     * Kept so that a new completion can cancel a hide still pending from the last one.
     */
    private Runnable hideInfoCoverRunnable = null;

    public AdVideoHolderView(Context context) {
        this(context, null);
    }

    public AdVideoHolderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdVideoHolderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Returns an empty string when the communicator has no channel; the communicator itself must
     * already be set.
     */
    private String getChannelId() {
        Channel channel = getCommunicator().getChannel();
        return TextUtil.nullToEmpty(channel != null ? channel.getServerId() : null);
    }

    /**
     * Builds the click area from the communicator's operation, the convert view and the cover
     * image. The player view falls back to adClickView when no video view is playing. Any
     * exception, such as an operation that is not an AdTouchOperation, yields null, and callers
     * pass that null straight on to the reporters.
     */
    private AdClickArea getClickArea() {
        try {
            AdClickArea clickArea = AdClickAreaFactory.create((AdTouchOperation) getCommunicator().getOperation(), getConvertView(), this.mCoverVideoView.getCoverImage());
            View videoPlayerView = getVideoPlayerView();
            if (videoPlayerView == null) {
                videoPlayerView = this.adClickView;
            }
            clickArea.setPlayerView(videoPlayerView);
            clickArea.setClickView(this.adClickView);
            return clickArea;
        } catch (Exception unused) {
            return null;
        }
    }

    private AdTouchOperation getTouchOperation() {
        // Checked with instanceof so that a different operation type gives null instead of a cast
        // failure.
        if (getCommunicator().getOperation() instanceof AdTouchOperation) {
            return (AdTouchOperation) getCommunicator().getOperation();
        }
        return null;
    }

    private View getVideoPlayerView() {
        try {
            Context context = this.context;
            // Only a context that hosts the global play manager can supply the live video view,
            // and only while it is playing; any throwable also gives null.
            if (context instanceof IGlobalVideoPlayMgrHost) {
                GlobalVideoPlayManager playManager = (GlobalVideoPlayManager) ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
                if (playManager.getVideoPlayer().isPlayingVideo()) {
                    return playManager.getVideoPlayer().getPlayerController().getVideoView();
                }
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    private void initView(Context context) {
        this.context = context;
        setId(2131361929);
        // Inflates into this view, so findViews can look up the children directly afterwards.
        inflate(context, 2131559297, this);
        findViews();
    }

    private void initVideoHolder(Item item, View view, int position) {
        // Created once and reused across setData calls; each bind re-attaches the cover view and
        // listener.
        if (this.mVideoHolder == null) {
            this.mVideoHolder = new ListVideoHolder(this.context);
        }
        this.mVideoHolder.bindHolderView(this.mCoverVideoView, false);
        // Reads the listener field at bind time, so setVideoHolderViewListener must run before
        // setData to take effect.
        this.mVideoHolder.setHolderViewListener(this.videoHolderListener);
        this.mVideoHolder.isAdVideo = true;
        this.mVideoHolder.bindData(item, position, view, getImageSideMargin());
        this.mCoverVideoView.getCoverImage().setMaskBackground(2131231444);
    }

    /**
     * Replaces the dark-mode subscription when the provider changes, disposing the old one first
     * so only one stays live. A new one is made only when the provider offers an observable and is
     * enabled. A null provider leaves darkModeCallback null, so the observable check
     * short-circuits before newProvider is touched. Emissions arrive on the main thread and stop
     * with the view's lifecycle; they allow cover-click play only while the provider is enabled
     * and dark mode is off. Errors are dropped.
     */
    private void rebindDarkMode(DarkModeProvider oldProvider, DarkModeProvider newProvider) {
        if (oldProvider == newProvider) {
            return;
        }
        Disposable disposable = this.darkModeDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        DarkModeProvider currentProvider = this.darkModeCallback;
        Observable<Boolean> darkModeObservable = currentProvider != null ? currentProvider.observeDarkMode() : null;
        if (darkModeObservable != null && newProvider.isEnabled()) {
            this.darkModeDisposable = darkModeObservable.compose(RxLifecycleAndroid.bindView(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                public void onDarkMode(Boolean bool) {
                    AdVideoHolderView.this.mCoverVideoView.setEnableCoverClickPlay(AdVideoHolderView.this.darkModeCallback.isEnabled() && !bool.booleanValue());
                }

                @Override
                public void accept(Boolean bool) throws Exception {
                    onDarkMode(bool);
                }
            }, new Consumer<Throwable>() {
                public void handleError(Throwable th) {
                }

                @Override
                public void accept(Throwable th) throws Exception {
                    handleError(th);
                }
            });
        }
    }

    /**
     * Counts as the same video only when both items exist and both the item id and the video id
     * match; a null on either side counts as different.
     */
    private boolean isSameVideo(Item item, Item item2) {
        if (item == null || item2 == null || !item2.getId().equals(item.getId()) || !VideoItemHelper.getVid(item).equals(VideoItemHelper.getVid(item2))) {
            return false;
        }
        return true;
    }

    private void findViews() {
        this.mCoverVideoView = (TlListVideoHolderView) findViewById(2131362854);
        this.adInfoCover = (VideoAdInfoCoverView) findViewById(2131361914);
        this.adClickView = findViewById(2131362855);
        initClickListener();
    }

    private void initClickListener() {
        // Cover taps never start playback. Taps go through adClickView instead, debounced with an
        // interval of 800, and hand the current playback state to AdVideoHelper.
        this.mCoverVideoView.setEnableCoverClickPlay(false);
        this.adClickView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AdVideoHelper.handleVideoAdClick(AdVideoHolderView.this.context, AdVideoHolderView.this.mItem, AdVideoHolderView.this.playState, AdVideoHolderView.this.startTime, AdVideoHolderView.this.playPosition, AdVideoHolderView.this.mPosition, AdVideoHolderView.this.getChannelId(), AdVideoHolderView.this.getClickArea(), AdVideoHolderView.this.isPlaying, AdVideoHolderView.this.isOuterCard);
            }
        }.setInterval(800));
    }

    private void showInfoCover() {
        if (this.adInfoCover != null && AdVideoHelper.shouldShowInfoCover(this.mItem)) {
            // Raised above the player so it is drawn over the finished video.
            this.adInfoCover.bringToFront();
            this.adInfoCover.setVisibility(0);
            this.adInfoCover.setData(this.mItem, this.mPosition, getChannelId(), getTouchOperation());
        }
    }

    private void hideInfoCover() {
        VideoAdInfoCoverView videoAdInfoCoverView = this.adInfoCover;
        if (videoAdInfoCoverView != null) {
            videoAdInfoCoverView.setVisibility(8);
        }
    }

    @Override
    public void onViewRecycled() {
    }

    public ListItemCommunicator getCommunicator() {
        return this.mCommunicator;
    }

    @Override
    public View getConvertView() {
        return this.convertView;
    }

    @Override
    public ListVideoHolderView getHolderView() {
        return this.mCoverVideoView;
    }

    /**
     * The skin dimension is truncated to int; bindData uses it, and applyImageMargin uses it for
     * both sides.
     */
    public int getImageSideMargin() {
        return (int) SkinResourceManager.getInstance().getDimension(2131166318);
    }

    @Override
    public String getVid() {
        return VideoItemHelper.getVid(this.mItem);
    }

    @Override
    public VideoHolder getVideoHolder() {
        return this.mVideoHolder;
    }

    @Override
    public void onProgressUpdate(long j, long j2, int i) {
        if (!AdVideoHelper.isVideoAd(this.mItem)) {
            return;
        }
        // Stored so that pause, stop and click reports know how far playback got.
        this.playPosition = j;
        this.reportTimestamp = AdVideoReporter.reportPlayProgress(this.mItem, getClickArea(), this.mPosition, getChannelId(), this.startTime, j, this.reportTimestamp, this.isPlaying, 0);
    }

    @Override
    public void onStatusChanged(int i) {
    }

    @Override
    public void onVideoComplete() {
        if (!AdVideoHelper.isVideoAd(this.mItem)) {
            return;
        }
        this.playState = 7;
        showInfoCover();
        // Cancels any hide still pending from an earlier completion before scheduling a new one.
        getConvertView().removeCallbacks(this.hideInfoCoverRunnable);
        this.hideInfoCoverRunnable = new Runnable() {
            @Override
            public void run() {
                AdVideoHolderView.this.hideInfoCover();
            }
        };
        // The delay is the longer of the two durations; for example, 3000 and 5000 give 5000.
        getConvertView().postDelayed(this.hideInfoCoverRunnable, Math.max(AdVideoHelper.getInfoCoverDuration(this.mItem), AdVideoHelper.getEndingDuration(this.mItem)));
        AdVideoReporter.reportPlayComplete(this.mItem, getClickArea(), this.mPosition, getChannelId(), this.startTime);
    }

    @Override
    public void onVideoPause() {
        if (!AdVideoHelper.isVideoAd(this.mItem)) {
            return;
        }
        // The position is floored to a multiple of 1000 before going into the play record; for
        // example, 12345 becomes 12000.
        AdVideoReporter.reportPlayInterrupt(this.mItem, getClickArea(), this.mPosition, getChannelId(), true, new AdVideoReporter.PlayRecord(this.startTime, System.currentTimeMillis(), (this.playPosition / 1000) * 1000), false);
        this.playState = 5;
    }

    @Override
    public void onVideoStart() {
        if (!AdVideoHelper.isVideoAd(this.mItem)) {
            return;
        }
        // Refreshed here and reused by later progress reports and clicks.
        this.isPlaying = this.mCoverVideoView.isPlaying();
        int i = this.playState;
        // Resuming after a pause reports the interrupt as ended and keeps the original startTime.
        // A restart after completion takes a new startTime and reports a start. Any other prior
        // state, including stop and the initial 0, is handled as a fresh start that also runs the
        // exposure check and marks the report id as reported.
        if (i == 5) {
            AdVideoReporter.reportPlayInterrupt(this.mItem, getClickArea(), this.mPosition, getChannelId(), false, new AdVideoReporter.PlayRecord(this.startTime, 0L, 0L), false);
        } else if (i == 7) {
            this.startTime = System.currentTimeMillis();
            AdVideoReporter.reportPlayStart(this.mItem, getClickArea(), this.mPosition, getChannelId(), this.isPlaying, this.isOuterCard);
        } else {
            this.startTime = System.currentTimeMillis();
            AdVideoReporter.reportPlayStart(this.mItem, getClickArea(), this.mPosition, getChannelId(), this.isPlaying, this.isOuterCard);
            String reportId = AdVideoHelper.getReportId(this.mItem);
            AdExposureChecker.INSTANCE.checkExposure(reportId, getConvertView(), true, SystemState.getState());
            AdReportRecorder.INSTANCE.markReported(reportId);
        }
        this.playState = 4;
        // The data-usage toast appears when VideoNetWorkTipsView asks for it, and setClicked is
        // called first; the size text is appended only when it is non-empty.
        if (VideoNetWorkTipsView.shouldShowTips()) {
            VideoNetWorkTipsView.setClicked();
            String videoSize = VideoSizeHelper.getVideoSizeText(this.mItem);
            boolean isEmpty = TextUtils.isEmpty(videoSize);
            String str = "正在使用流量播放";
            if (!isEmpty) {
                str = "正在使用流量播放，约" + videoSize;
            }
            ToastUtil.getInstance().showToast(str, 1);
        }
    }

    @Override
    public void onVideoStop(int i) {
        if (!AdVideoHelper.isVideoAd(this.mItem)) {
            return;
        }
        // Unlike pause, stop leaves playState at 6, so the next onVideoStart takes the fresh-start
        // branch with a new exposure check.
        this.playState = 6;
        AdVideoReporter.reportPlayInterrupt(this.mItem, getClickArea(), this.mPosition, getChannelId(), true, new AdVideoReporter.PlayRecord(this.startTime, System.currentTimeMillis(), (this.playPosition / 1000) * 1000), false);
    }

    @Override
    public void onVideoPrepared() {
    }

    public void setCommunicator(ListItemCommunicator communicator) {
        this.mCommunicator = communicator;
    }

    /**
     * Stores the new provider before rebinding, since rebindDarkMode subscribes through the field
     * rather than through its argument.
     */
    public void setDarkModeInterface(DarkModeProvider provider) {
        DarkModeProvider oldProvider = this.darkModeCallback;
        this.darkModeCallback = provider;
        rebindDarkMode(oldProvider, provider);
    }

    public void setIsOuterCard(boolean z) {
        this.isOuterCard = z;
    }

    public void setVideoHolderViewListener(ListVideoHolderView.HolderViewListener listener) {
        this.videoHolderListener = listener;
    }

    public void setVideoTitle(String str) {
    }

    public void setData(Item item, int i, View view) {
        // Counters reset only for a different video, so rebinding the same item keeps its playback
        // state and report timestamp.
        if (!isSameVideo(this.mItem, item)) {
            this.startTime = 0L;
            this.reportTimestamp = -1L;
            this.playState = 0;
            this.playPosition = -1L;
            this.isPlaying = false;
        }
        this.convertView = view;
        this.mItem = item;
        this.mPosition = i;
        initVideoHolder(item, view, i);
        // Reapplied on every bind, overriding any value set by a dark-mode emission until the next
        // emission.
        this.mCoverVideoView.setEnableCoverClickPlay(false);
        this.mCoverVideoView.setEnablePlayBtn(false);
    }

    @Override
    public void playVideo(boolean z) {
        // Starts playback with an empty string as the first argument, then logs the play-button
        // click on the big video card.
        this.mCoverVideoView.startPlay("", z);
        VideoClickReporter.report("videoBigCard", "playBtn");
    }

    @Override
    public void resetCover() {
        // Only hides the cover; a hide runnable posted by onVideoComplete stays scheduled.
        hideInfoCover();
    }

    public void applyImageMargin() {
        TlListVideoHolderView tlListVideoHolderView = this.mCoverVideoView;
        if (tlListVideoHolderView != null) {
            int imageSideMargin = getImageSideMargin();
            tlListVideoHolderView.setImageMargin(imageSideMargin, imageSideMargin);
        }
    }
}
