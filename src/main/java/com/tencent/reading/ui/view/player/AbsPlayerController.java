/*
 * A base frame-layout controller that sits over a video view and turns seek-bar drags, button
 * clicks, taps, double taps, pinches and vertical swipes into calls on a VideoPlayManager and its
 * NewPlayerVideoView. View states are 0 inner, 1 full screen and 2 float, and each has its own
 * subclass layout callback. Two handlers drive timing: uiHandler runs a per-second progress loop
 * (message 1) and an auto-hide timeout (message 0), while gestureHandler finishes deferred single
 * taps (message 0) and ends the post-pinch scroll block (message 1). createController picks the
 * concrete subclass, and setVideoPlayer must be called before touches or clicks arrive, because
 * those paths use videoPlayer directly.
 */
package com.tencent.reading.ui.view.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoViewController;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.darkmode.view.DarkListItemHolder;
import com.tencent.reading.kkvideo.player.KkCVideoViewController;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.view.VideoHolderProvider;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalClickSeekView;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalVerticalScrollView;
import com.tencent.reading.video.controllerview.normalvideo.view.VideoProgressCallback;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Properties;

public abstract class AbsPlayerController extends FrameLayout implements IPlayerController, CoverVisibilityListener {

    /**
     * Width in pixels of the text "00000" at 12sp. The first controller's init measures it once,
     * and every instance shares it through this static field; 0 means not yet measured.
     */
    protected static int durationWidth;
    /**
     * 0 is reported as full screen and 1 as inner screen, and other values add no screen property.
     * It also feeds the is_full_screen flags and gates the double-tap like.
     */
    public int screenType;
    protected final int initialState = 0;
    protected NormalClickSeekView clickSeekView;
    protected VideoProgressCallback videoSeekCap;
    /**
     * Values 7 and 8 count as custom types, 10 allows the double-tap like, and 12 and 14 let a
     * left-half vertical swipe be swallowed outside full screen.
     */
    protected int sourceType;
    protected GestureDetector gestureDetector;
    protected ControllerListener controllerListener;
    /**
     * The seek bar runs on a 0–1000 scale, so a progress maps to duration * progress / 1000 ms.
     * For example, progress 250 of a 120000 ms video is 30000 ms, shown as "00:30". Only user
     * drags update the label here; the real seek happens on release.
     */
    protected SeekBar.OnSeekBarChangeListener seekBarListener =
            new SeekBar.OnSeekBarChangeListener() {
                private int lastProgress = -1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    if (!fromUser) {
                        // We're not interested in programmatically generated changes to
                        // the progress bar's position.
                        return;
                    }
                    if (videoPlayer == null) {
                        return;
                    }
                    lastProgress = progress;
                    setCurTime(formatTime((int) (videoPlayer.getDuration()
                            * lastProgress / 1000L)));
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    BossReporter.trackEvent(context,
                            "boss_seek_video_progress_bar_click");
                    // A one-hour timeout keeps the controller up for the whole drag. seeking makes
                    // refreshProgress return early, and removing message 1 stops the progress loop
                    // so it cannot move the thumb under the finger.
                    showController(3600000);
                    seeking = true;
                    uiHandler.removeMessages(1);
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    // seeking must be cleared before refreshProgress, or that call would return
                    // early and leave the labels stale. Posting message 1 later resumes the loop
                    // that onStartTrackingTouch stopped.
                    seeking = false;
                    long newposition =
                            videoPlayer.getDuration() * bar.getProgress() / 1000L;

                    videoPlayer.seekTo((int) newposition);
                    setCurTime(formatTime((int) newposition));
                    refreshProgress();
                    updatePlayButton();
                    // Puts back the normal auto-hide delay in place of the one-hour one set when
                    // the drag began.
                    showController(controllerTimeout);
                    if (videoPlayer != null) {
                        videoPlayer.onSeekComplete();
                    }
                    uiHandler.sendEmptyMessage(1);
                    reportSeekBarTouch();
                    EventCollector.getInstance().onStopTrackingTouch(bar);
                }
            };
    /**
     * The onClickStart hook runs before play or pause. Any scheduled toggle on the video view is
     * then cancelled, and the controller listener is told about the tap.
     */
    protected View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickStart();
            togglePlayPause();
            NewPlayerVideoView mVideoView = videoPlayer.getVideoView();
            if (mVideoView != null) {
                mVideoView.cancelScheduledToggle();
            }

            if (controllerListener != null) {
                controllerListener.onControllerTap();
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };
    /**
     * Switches between inner (0) and float (2); full screen is left alone. Leaving float for a
     * custom-type source happens only when global auto play is enabled, otherwise the click leaves
     * the view floating.
     */
    protected View.OnClickListener floatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewPlayerVideoView videoView = videoPlayer.getVideoView();

            if (videoView.getViewState() == 2) {
                VideoUploadLog.i("video", "view state float->inner by click");
                if (!isCustomType() || FeedVideoPlayManager.isGlobalAutoPlayEnabled()) {
                    videoView.setViewState(0, false);
                }
            } else if (videoView.getViewState() == 0) {
                videoView.setViewState(2, false);
            }

            EventCollector.getInstance().onViewClicked(v);
        }
    };
    protected View.OnClickListener fullScreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewPlayerVideoView mVideoView = videoPlayer.getVideoView();
            // The report runs before the switch, so its values describe the target: entering full
            // screen sends ref "1" and is_full_screen "1", while leaving sends "2" and "0".
            UserActionReporter.create()
                    .setArea(DarkModeHelper.shouldUseDarkMode(context) ? "article" : "list_article")
                    .setRef(ParamsFactory.createParams103004(mVideoView.getViewState() != 1 ? "1" : "2"))
                    .setElementInfo(ElementInfoFactory.itemElementInfo(videoPlayer.getPlayingItem()))
                    .send();

            ChannelRssUtils.reportLiveProperty(AppGlobals.getApplication(), "key_boss_live_click_full_screen",
                    "is_full_screen", mVideoView.getViewState() == 1 ? "0" : "1");

            // Leaving full screen goes back to the state saved on entry and resets savedViewState
            // to -1; with nothing saved it falls back to inner (0). Custom-type sources pause feed
            // auto play on leaving and resume it on entering.
            if (mVideoView.getViewState() == 1) {
                if (isCustomType()) {
                    FeedVideoPlayManager.setAutoPlayPaused(true);
                }

                if (savedViewState >= 0) {
                    mVideoView.setViewState(savedViewState, false);
                    savedViewState = -1;
                } else {
                    mVideoView.setViewState(0, false);
                }
                if (verticalVideo) {
                    VideoReportHelper.reportClickEventWithArticle("playerInnerScreen", "innerScreenBtn", "1", "", "", "", "");
                } else {
                    VideoReportHelper.reportClickEventWithArticle("playerInnerScreen", "innerScreenBtn", "0", "", "", "", "");
                }
            } else {
                VideoReportHelper.reportClickTarget("playerFullScreen", "fullScreenBtn");

                if (isCustomType()) {
                    FeedVideoPlayManager.setAutoPlayPaused(false);
                }
                // The pre-full-screen state is saved so the exit path can restore it; for example,
                // float (2) returns to float rather than inner.
                savedViewState = mVideoView.getViewState();
                mVideoView.setViewState(1, false);
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    protected View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The controller closes its screen only when it was created with an Activity context;
            // with any other Context the click is just reported.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    protected View.OnClickListener lockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewPlayerVideoView mVideoView = videoPlayer.getVideoView();
            // Reads the current lock, reports the state it is switching to, then flips both the
            // video view's lock and the button so the two stay in step.
            final boolean isLocked = mVideoView.getLockScreen();
            reportLock(!isLocked);
            mVideoView.setLockScreen(!isLocked);
            setLockScreenBtnState(!isLocked);
            EventCollector.getInstance().onViewClicked(v);
        }
    };
    /**
     * The touch-down point, compared against the touch slop to tell a tap from a drag, both on a
     * long press in onTouchEvent and in the deferred tap of gestureHandler.
     */
    public float downX;
    public float downY;
    /**
     * Only the (Context, int) constructor sets this. Type 1 makes onDown schedule the deferred tap
     * itself.
     */
    protected int type = 0;
    protected boolean showing;
    protected boolean pendingShow = false;
    /**
     * Default auto-hide delay in ms, used by showControllerDefault and after a seek-bar drag.
     */
    protected long controllerTimeout = 5000;
    /**
     * The start of the current touch. Vertical swipes measure volume and brightness travel from
     * startY, and startX decides the left or right half.
     */
    public float startX;
    public float startY;
    /**
     * Set once a vertical swipe changes brightness or volume, so the lift that ends it does not
     * toggle the controller.
     */
    public boolean adjusting = false;
    protected boolean needShowController = true;
    /**
     * True for 200 ms after a pinch ends; onScroll ignores scrolls while it is set.
     */
    public boolean justScaled = false;
    /**
     * 0 means undecided, 1 horizontal (seek steps) and 2 vertical (volume or brightness). It is
     * reset on every down.
     */
    public int scrollAxis = 0;
    /**
     * Time of the previous down in ms. For type 1, onDown uses it to spot a second tap within 300
     * ms.
     */
    public long lastDownTime;
    protected boolean hideCoverAfterStart = false;
    public VideoPlayManager videoPlayer;
    protected ActivityStack playStateHelper = ActivityStack.getInstance();
    protected Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Message 0 is the auto-hide timeout. It calls refreshState, which hides a showing
            // controller, but only while the video is playing or controls are visible. Message 1
            // is the progress tick.
            switch (msg.what) {
                case 0:
                    if (videoPlayer != null) {
                        if (videoPlayer.isPlaying() || videoPlayer.isControlsVisible()) {
                            refreshState();
                        }
                    }
                    break;

                case 1:
                    long pos = refreshProgress();
                    if (videoPlayer != null) {
                        if (videoPlayer.isPlaying() && !seeking && progressRunning) {
                            // The next tick is set for the next whole second of playback: at pos
                            // 12345 ms the delay is 1000 - 345 = 655 ms. The loop ends when
                            // playback stops, a drag starts or progressRunning is cleared.
                            msg = obtainMessage(1);
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * The seek target is held until the finger lifts or the deferred tap runs; Integer.MIN_VALUE
     * means no seek is pending. Both commit paths seek, restart the progress tick and put the
     * sentinel back.
     */
    public int pendingSeekPosition = Integer.MIN_VALUE;
    protected boolean live = false;
    protected boolean seeking;
    protected boolean media = false;
    /**
     * One builder is reused by formatTime. The Formatter appends into it, so it has to be cleared
     * before each format.
     */
    private StringBuilder timeBuilder = new StringBuilder();
    private Formatter timeFormatter = new Formatter(timeBuilder);
    private long startPosition = 0L;
    private ScaleGestureDetector scaleDetector;
    /**
     * Time of the last ACTION_DOWN in ms. A lift more than 300 ms later is finished in
     * onTouchEvent rather than by the deferred tap.
     */
    private double lastTapTime;
    protected boolean verticalVideo = false;
    private final int defaultState = 1;
    /**
     * Together with live, this makes a left-half vertical swipe be swallowed without changing
     * brightness.
     */
    protected boolean swipeEnabled;
    protected DarkListItemHolder currentVideoDarkModeItemView;
    public Context context;
    /**
     * Pushes the playback position into the seek bar and labels and returns it in ms. It returns 0
     * with no player or during a drag. The position is clamped to the duration and turned into
     * per-mille: 30000 of 120000 ms gives 250, and a zero duration leaves it at 0.
     */
    public long refreshProgress() {
        if (videoPlayer == null || seeking) {
            return 0;
        }
        long position = videoPlayer.getCurrentPosition();
        long duration = videoPlayer.getDuration();
        if (position > duration) {
            position = duration;
        }
        long pos = 0L;

        if (duration > 0) {
            pos = 1000L * position / duration;
        }

        // The bar and current-time label move only while playing with a non-zero position, so a
        // paused or reset player keeps the last shown values. Buffer and end time are refreshed in
        // every case.
        if (position != 0 && videoPlayer.isPlaying()) {
            setSeekBarProgress(pos);
            setCurTime(formatTime(position));
        }

        // Buffer percent times 10 puts it on the same 0–1000 scale as the main bar, so 45% becomes
        // 450.
        setSeekBarSecondaryProgress(videoPlayer.getBufferPercent() * 10);
        setEndTime(formatTime(duration));
        if (progressListener != null) {
            progressListener.onProgressChanged2(position, duration);
        }
        return position;
    }

    /**
     * Splits ms into whole hours, minutes and seconds and drops the leftover ms. 65000 gives
     * "01:05" and 3725000 gives "1:02:05"; the hour field shows only from one hour up.
     */
    protected String formatTime(long positionMS) {
        long totalSeconds = positionMS / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // The shared builder must be cleared because Formatter appends, otherwise each result
        // would contain all the earlier ones.
        timeBuilder.setLength(0);

        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * When false, touches in inner mode (0) still reach the detectors but skip the down/up
     * bookkeeping and all scroll adjustments.
     */
    public boolean gesturesEnabled = true;
    /**
     * Gates rescheduling of the progress tick. startProgressUpdate sets it and stopProgressUpdate
     * clears it.
     */
    public boolean progressRunning = false;

    /**
     * Only this constructor sets type; the layout-inflation constructors keep the default 0.
     */
    public AbsPlayerController(Context context, int type) {
        super(context);
        this.type = type;
        init(context);
    }

    public AbsPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsPlayerController(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static int getDurationWidth() {
        return durationWidth;
    }

    /**
     * 工厂函数，通过controllerType获取对应的controllerView
     */
    public static AbsPlayerController createController(int controllerType, Context context, int type) {
        AbsPlayerController mController;
        // Maps the controller type to a subclass: -1 Bixin, 10 KkC with a fixed view id, 3 Rose,
        // 18 local, 11 or 12 live with live on, 13 or 14 live with live off. Any other value gets
        // the default CVideo controller with its own id. Every result then receives the type
        // through setControllerType.
        if (controllerType == -1) {
            mController = new BixinVideoViewController(context, type);
        } else if (controllerType == 10) {
            mController = new KkCVideoViewController(context, type);
            mController.setId(R.id.kk_controller_view);
        } else if (controllerType == 3) {
            mController = new RoseVideoViewController(context, type);
        } else if (controllerType == 18) {
            mController = new LocalVideoController(context, type);
        } else if (controllerType == 12 || controllerType == 11) {
            mController = new LiveViewController(context, type);
            mController.setIsLive(true);
        } else if (controllerType == 14 || controllerType == 13) {
            mController = new LiveViewController(context, type);
            mController.setIsLive(false);
        } else {        //兜底的是CVideoViewController
            mController = new CVideoViewController(context, type);
            mController.setId(R.id.default_controller_view);

        }
        mController.setControllerType(controllerType);

        return mController;
    }

    /**
     * 设置播放器控制器类型
     */
    public abstract void setControllerType(int controllerType);

    public String getAlgoinfo() {
        return algoInfo;
    }

    public String algoInfo;

    public int getType() {
        return type;
    }

    public NormalVerticalScrollView getVerticalScrollView() {
        return null;
    }

    /**
     * Creates one adapter on first use. It reads videoPlayer on every call, so it follows later
     * setVideoPlayer calls; with no player it reports 0 and ignores seeks.
     */
    public VideoProgressCallback getVideoSeekCap() {
        if (videoSeekCap == null) {
            videoSeekCap = new VideoProgressCallback() {
                @Override
                public long getDuration() {
                    if (videoPlayer != null) {
                        return videoPlayer.getDuration();
                    }
                    return 0;
                }

                @Override
                public void seekTo(int progress) {
                    if (videoPlayer != null) {
                        videoPlayer.seekTo(progress);
                    }
                }

                @Override
                public long getCurrentPosition() {
                    if (videoPlayer != null) {
                        return videoPlayer.getCurrentPosition();
                    }
                    return 0;
                }
            };
        }
        return videoSeekCap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One-finger events go to the gesture detector and multi-finger events to the scale
        // detector. This happens before any early return, so taps and pinches are seen even when
        // gestures are off.
        if (event.getPointerCount() == 1 && gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (scaleDetector != null && event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
        }

        // In inner mode with gestures off, default view handling takes over and the tap
        // bookkeeping below is skipped.
        if (!gesturesEnabled && videoPlayer.getVideoView().getViewState() == 0) {
            return super.onTouchEvent(event);
        }

        if (getVerticalScrollView() != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            getVerticalScrollView().onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startX = event.getX();
                startY = event.getY();
                startPosition = videoPlayer.getCurrentPosition();
                adjusting = false;
                lastTapTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moves are not handled here; scrolling is left to the gesture detector's
                // onScroll.
                return false;
            }
            case MotionEvent.ACTION_UP:
                currentX = event.getX();
                currentY = event.getY();
                setVerticalScrollView(false);
                // Only presses held longer than 300 ms are finished here; shorter taps are
                // finished by gestureHandler message 0, posted from onSingleTapUp. For example, a
                // down at t=0 and a lift at t=450 take this branch and commit any pending seek.
                if (System.currentTimeMillis() - lastTapTime > 300) {
                    scrollMode = 0;
                    if (pendingSeekPosition != Integer.MIN_VALUE) {
                        seeking = false;
                        videoPlayer.seekTo(pendingSeekPosition);
                        uiHandler.sendEmptyMessage(1);
                        pendingSeekPosition = Integer.MIN_VALUE;
                    }
                    // It counts as a tap when both axes moved no more than the touch slop and no
                    // volume or brightness change happened.
                    if (Math.abs(currentY - downY) <= DeviceUtils2.getTouchSlop()
                            && Math.abs(currentX - downX) <= DeviceUtils2.getTouchSlop() && !adjusting) {
                        toggleController();
                    }
                }
                break;
        }
        // Returning true after down and up keeps the rest of the gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }

    public void setAllowDanmu(boolean allow) {

    }

    public void setControllerGone() {

    }

    public void setControllerListener(ControllerListener mControllerListener) {
        this.controllerListener = mControllerListener;
    }

    /**
     * Dispatches on view state 0, 1 or 2 to the matching subclass callback with the current
     * showing flag. An unknown state only notifies the listener.
     */
    public void setControllerMode(int viewState) {
        switch (viewState) {
            case 0:
                onInnerModeChanged(showing);
                break;
            case 1:
                onFullScreenChanged(showing);
                break;
            case 2:
                onFloatModeChanged(showing);
                break;
            default:
                break;
        }

        if (controllerChangedListener != null) {
            controllerChangedListener.onChanged(showing);
        }
    }

    public void setCurrentVideoDarkModeItemView(DarkListItemHolder currentVideoDarkModeItemView) {
        this.currentVideoDarkModeItemView = currentVideoDarkModeItemView;
    }

    protected abstract void setCurTime(String time);

    public void setCurrentVideoItemView(VideoHolderProvider currentVideoItem) {
        this.currentVideoItem = currentVideoItem;
    }

    public abstract void setDefinition(int currentDefinition, ArrayList<String> currentDefinitionName);

    protected abstract void setEndTime(String time);

    /**
     * The pinch counterpart of the full-screen button. It leaves full screen to the saved state,
     * or enters it only from inner mode (0); float mode and repeat calls change nothing. Unlike
     * the button, it sends no reports.
     */
    public void setFullScreen(boolean isFullScreen) {
        NewPlayerVideoView mVideoView = videoPlayer.getVideoView();
        if (mVideoView.getViewState() == 1 && !isFullScreen) {
            if (isCustomType()) {
                FeedVideoPlayManager.setAutoPlayPaused(true);
            }

            if (savedViewState >= 0) {
                mVideoView.setViewState(savedViewState, false);
                savedViewState = -1;
            } else {
                mVideoView.setViewState(0, false);
            }
        } else if (mVideoView.getViewState() == 0 && isFullScreen) {
            if (isCustomType()) {
                FeedVideoPlayManager.setAutoPlayPaused(false);
            }

            savedViewState = mVideoView.getViewState();
            mVideoView.setViewState(1, false);
        }
    }

    @Override
    public void setHidenCoverAfterSrart(boolean isHidenCoverAfterSrart) {
        hideCoverAfterStart = isHidenCoverAfterSrart;
    }

    public void setIfHideLockBtn(boolean isFullScreen) {
    }

    public boolean isIfHideLockBtn() {
        return false;
    }

    public void setIsLive(boolean isLive) {

    }

    public void setIsMedia(boolean isMedia) {
        this.media = isMedia;
    }

    /**
     * The listener is told on every call, even when the value does not change.
     */
    public void setIsShowing(boolean showing) {
        this.showing = showing;

        if (controllerListener != null) {
            controllerListener.onShowingChanged(showing);
        }
    }

    public void setIsVerticalVideo(boolean isVertical) {
        verticalVideo = isVertical;
    }

    public abstract void setLockScreenBtnState(boolean locked);

    public void setMuteState(boolean state, int streamVolume) {
    }

    public void setMuteState(boolean state, int streamVolume, boolean needShowController) {
    }

    @Override
    public void setNeedShowContorller(boolean needShowController) {
        this.needShowController = needShowController;
    }

    public void setOnClickEmptyArea(OnClickListener onClickEmptyArea) {

    }

    public void setOnControllerChangedListener(ControllerChangedListener listener) {
        controllerChangedListener = listener;
    }

    public void setOnDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public DoubleTapListener doubleTapListener;

    protected abstract void setPlayButton(int state);

    public void setPlayerProgressChangeListener(ProgressListener progressChangeListener) {
        this.progressListener = progressChangeListener;
    }

    protected abstract void setSeekBarSecondaryProgress(int quality);

    public abstract void setSeekBarProgress(long pos);

    public abstract void setTitle(String title);

    public void setType(int type) {
        this.type = type;
    }

    public void setVerticalScrollView(boolean isLastItem) {

    }

    protected abstract void onProgressUpdate(long position, long duration);

    protected void init(Context context) {
        // Detectors are built for each instance. durationWidth is static, so the measuring below
        // runs only while it is still 0.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        this.context = context;
        if (durationWidth > 0) {
            return;
        }
        // measure the width of a duration label once for all controllers
        TextView measureView = new TextView(context);
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        durationWidth = (int) measureView.getPaint().measureText("00000");
    }

    /**
     * A new player resets the play button to state 0, the same state togglePlayPause sets after a
     * pause.
     */
    public void setVideoPlayer(VideoPlayManager videoPlayer) {
        this.videoPlayer = videoPlayer;
        setPlayButton(0);
    }

    public abstract void onFloatModeChanged(boolean showing);

    public boolean isShowing() {
        return showing;
    }

    /**
     * Splits the width at golden-ratio points: a tap in the left 38.2% shows seek indicator 1, and
     * one past 61.8% shows indicator 0. With width 1000, x=300 is left, x=700 is right and x=500
     * returns false. Live streams and a missing seek view also return false, so callers fall back
     * to their own double-tap action.
     */
    public boolean handleSideTap(MotionEvent e) {
        if (live) {
            return false;
        }
        final float x = e.getX();
        final float w = getWidth();
        if (x <= w * 0.382f) {
            if (clickSeekView != null) {
                clickSeekView.prepareSeek();
                clickSeekView.showSeekIndicatorAuto(1);
                return true;
            }
        } else if (x > w * 0.618f) {
            if (clickSeekView != null) {
                clickSeekView.prepareSeek();
                clickSeekView.showSeekIndicatorAuto(0);
                return true;
            }
        }
        return false;
    }

    protected void onDoubleTapLike(MotionEvent e) {

    }

    // Hook for the like/mute icon change; controllers with a like icon override it.
    protected void showLikeLoading(boolean like, boolean addLike) {

    }

    public void onBecomeVisible() {

    }

    public void onConfigurationChanged3(Configuration newConfig) {

    }

    protected abstract void initViews(Context context);


    public abstract void onFullScreenChanged(boolean showing);

    public void onGestureScroll(float distanceX, float distanceY, int scrollAxis) {

    }

    protected boolean canSeek() {

        return true;
    }

    public void onHidden() {

    }

    public abstract void onInnerModeChanged(boolean showing);

    protected boolean canAdjustBrightness() {
        return false;
    }

    protected void onClickStart() {

    }

    protected void onSeekStep(boolean left) {

    }

    public void onEnterFullScreen() {

    }

    public boolean isNeedShowController() {
        return needShowController;
    }

    public void onLockChanged(boolean fullScreenNow) {
    }

    /**
     * The list switched between normal and dark mode. The controller reads the mode from its play
     * manager, so it only lays itself out again for the current view state.
     */
    public void setNormalMode(boolean normalMode) {
        refreshState();
    }

    /**
     * Hides a showing controller and ends drag state, then lays the controller out again for the
     * current view state. Both auto-hide and toggle-off use this path.
     */
    public void refreshState() {
        if (videoPlayer == null) {
            return;
        }
        if (showing) {
            setIsShowing(false);
            seeking = false;
        }

        setControllerMode(videoPlayer.getVideoView().getViewState());
    }

    /**
     * The button state follows playback: 0 when not playing, 1 when playing, and 2 when playing
     * with float disabled.
     */
    public final void updatePlayButton() {
        if (videoPlayer != null && playStateHelper != null) {
            int actionState = 0;
            if (videoPlayer.isPlaying()) {
                actionState = videoPlayer.getVideoView().isFloatDisabled() ? 2 : 1;
            }
            setPlayButton(actionState);
        }
    }

    public void onVisibilityToggled(boolean show) {

    }

    protected abstract void onLayoutChanged();

    public boolean isHideCoverAfterStart() {
        return hideCoverAfterStart;
    }

    public void onStop() {

    }

    /**
     * Removing message 1 drops the queued tick. The cleared flag stops later ticks, such as those
     * posted by showController or a seek, from scheduling the next one.
     */
    public void stopProgressUpdate() {
        progressRunning = false;
        uiHandler.removeMessages(1);
    }

    public void onPreparedChanged(boolean wasPrepared) {

    }

    /**
     * Source types 7 and 8 are custom; for them, leaving or entering full screen pauses or resumes
     * feed auto play.
     */
    public boolean isCustomType() {
        return sourceType == 7
                || sourceType == 8;
    }

    public void reportSeekBarTouch() {
        Properties prop = new PropertiesSafeWrapper();
        if (videoPlayer != null) {
            if (videoPlayer.getPlayingItem() != null) {
                prop.setProperty("newsId", videoPlayer.getPlayingItem().getId());
            }
            prop.setProperty("channelId", videoPlayer.channelId);
        }
        prop.setProperty("isLive", live ? "1" : "0");
        // The screen property is added only for screenType 0 or 1, and orientation only for full
        // screen ("1" when vertical).
        if (screenType == 0) {
            prop.setProperty("screen", "playerFullScreen");
            if (verticalVideo) {
                prop.setProperty("video_oritation", "1");
            } else {
                prop.setProperty("video_oritation", "0");
            }
        } else if (screenType == 1) {
            prop.setProperty("screen", "playerInnerScreen");
        }
        BossReporter.trackEventWithProperties(context,
                "video_seekbar_touch_event",
                prop);
    }

    public void startProgressUpdate() {
        progressRunning = true;
        uiHandler.sendEmptyMessage(1);
    }

    public final void showControllerDefault() {
        showController(controllerTimeout);
    }

    /**
     * Marks the controller shown, lays it out for the current view state, kicks a progress tick,
     * then replaces any pending hide with one after timeout ms. The hide is scheduled only while
     * playing, in full screen or with controls visible, so a paused inner video keeps the
     * controller up. A timeout of 0 leaves any earlier hide timer in place.
     */
    public void showController(long timeout) {

        if (!showing) {
            setIsShowing(true);
        }
        setControllerMode(videoPlayer.getVideoView().getViewState());
        uiHandler.sendEmptyMessage(1);
        if (timeout != 0L) {
            Message msg = uiHandler.obtainMessage(0);
            uiHandler.removeMessages(0);
            if (videoPlayer.isPlaying() || videoPlayer.isFullScreen()
                    || videoPlayer.isControlsVisible()) {
                uiHandler.sendMessageDelayed(msg, timeout);
            }
        }
    }

    /**
     * Drops both the hide timer and the progress tick, but leaves progressRunning and showing as
     * they are.
     */
    public void clearMessages() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The caller passes the state being switched to, and that state is sent in two separate
     * reports.
     */
    public void reportLock(boolean lockStatus) {
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("video_lock", lockStatus ? "lock" : "unlock");
        prop.setProperty("is_live", ChannelRssUtils.isLiveContext(context) ? "1" : "0");
        BossReporter.trackEventWithProperties(context,
                "video_lock_click_event",
                prop);
        UserActionReporter.create()
                .setArea(DarkModeHelper.shouldUseDarkMode(context) ? "article" : "list_article")
                .setRef(ParamsFactory.createParams103014())
                .setElementInfo(ElementInfoFactory.itemElementInfo(videoPlayer.getPlayingItem()))
                .send();
    }

    /**
     * When playing with float disabled, the player is released and the button shows state 2;
     * otherwise playback pauses (state 0). When not playing, it starts through the video view
     * (state 1). The reported is_playing value is the state after the click.
     */
    protected void togglePlayPause() {

        if (videoPlayer.isPlaying()) {
            if (videoPlayer.getVideoView().isFloatDisabled()) {
                videoPlayer.release();
                setPlayButton(2);
            } else {
                videoPlayer.pauseVideo();
                setPlayButton(0);
            }
            ChannelRssUtils.reportEvent(AppGlobals.getApplication(),
                    "key_boss_live_click_pause",
                    "boss_live_param_is_playing", "0",
                    "is_live", ChannelRssUtils.isLiveContext(context) ? "1" : "0",
                    "is_full_screen", screenType == 0 ? "1" : "0");
        } else {
            videoPlayer.getVideoView().playVideo("");
            setPlayButton(1);
            ChannelRssUtils.reportEvent(AppGlobals.getApplication(),
                    "key_boss_live_click_pause",
                    "boss_live_param_is_playing", "1",
                    "is_live", ChannelRssUtils.isLiveContext(context) ? "1" : "0",
                    "is_full_screen", screenType == 0 ? "1" : "0");
        }
    }

    /**
     * The subclass layout must already be inflated, because the seek view is looked up by id.
     * Without it the method returns, and handleSideTap then always returns false.
     */
    public void initClickSeekView() {
        clickSeekView = (NormalClickSeekView) findViewById(R.id.click_seek_view);
        if (clickSeekView == null) {
            return;
        }
        clickSeekView.setVideoSeekCap(getVideoSeekCap());
    }

    /**
     * Shows the controller with the default timeout when hidden; otherwise hides it through
     * refreshState.
     */
    protected void toggleController() {
        if (!showing) {
            showControllerDefault();
        } else {
            refreshState();
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A factor above 1 (fingers moving apart) enters full screen, and anything else leaves
            // it.
            double scaleFactor = detector.getScaleFactor();
            if (scaleFactor > 1.0) {
                setFullScreen(true);
            } else {
                setFullScreen(false);
            }

            justScaled = true;

            // A synthetic cancel makes the gesture detector drop the tap, double tap or scroll it
            // was tracking, so the pinch fingers lifting do not count as a tap.
            MotionEvent me = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(me);
            }
            me.recycle();
            // Restarting message 1 makes the 200 ms scroll block run from the last pinch.
            gestureHandler.removeMessages(1);
            gestureHandler.sendEmptyMessageDelayed(1, 200);
            super.onScaleEnd(detector);
        }
    }

    public class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * Scrolls are ignored until this time, which is set to 250 ms after each down so early
         * jitter does not start a seek or adjustment.
         */
        protected long suppressUntil;

        @Override
        public boolean onDown(MotionEvent e) {
            scrollAxis = 0;
            suppressUntil = System.currentTimeMillis() + 250L;
            // For type 1, a second down within 300 ms cancels the pending tap message; otherwise
            // the tap is scheduled 300 ms out. Downs at t=0 and t=200 have a 200 ms gap, so the
            // second one cancels.
            if (1 == type) {
                long oldTime = lastDownTime;
                lastDownTime = System.currentTimeMillis();
                if ((lastDownTime - oldTime) < 300) {
                    gestureHandler.removeMessages(0);
                } else {
                    gestureHandler.sendEmptyMessageDelayed(0, 300);
                }
            }
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // The like applies only when the remote switch is on, sourceType is 10 and screenType
            // is 0. A side tap takes priority over both the like and play/pause.
            if (null != remoteConfig && remoteConfig.getIsOpenDoubleLike() && sourceType == 10 && screenType == 0) {
                if (!handleSideTap(e)) {
                    onDoubleTapLike(e);
                }
            } else {
                if (!handleSideTap(e)) {
                    togglePlayPause();
                }
            }
            // Removes the queued single tap so a double tap does not also show the controller.
            gestureHandler.removeMessages(0);
            videoPlayer.getVideoView().hideControllerOnDoubleTap();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            float previousY;

            if (suppressUntil > System.currentTimeMillis()) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            if (suppressUntil > System.currentTimeMillis()) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            if (!gesturesEnabled && videoPlayer.getVideoView().getViewState() == 0) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            if (justScaled) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            float absDistanceX = Math.abs(distanceX);
            float absDistanceY = Math.abs(distanceY);
            // Locks the scroll to horizontal when the motion is within 20 degrees of the x axis.
            // tan(pi/9) is about 0.364, so distanceX 10 with distanceY 3 (ratio 0.3) qualifies,
            // while distanceY 5 does not.
            if (absDistanceX > 0 && scrollAxis == 0 && (absDistanceY / absDistanceX) < Math.tan(Math.PI / 9)) {
                scrollAxis = 1;
            }

            // GestureDetector distances are the previous position minus the current one, so a
            // negative distanceX is a finger moving right, which calls onSeekStep(true). Moves of
            // 1.5 px or less are ignored.
            if (scrollAxis == 1 && canSeek()) {
                if (Math.abs(distanceX) > 1.5) {
                    if (distanceX < 0) {
                        onSeekStep(true);
                    } else {
                        onSeekStep(false);
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // dx is measured from the start of the touch, but dy from the last accepted Y, so
            // vertical travel is judged step by step.
            previousY = currentY;
            currentX = e2.getX();
            currentY = e2.getY();
            if (videoPlayer.getVideoView().getViewState() == 1 || canSeek()) {
                float dx = Math.abs(currentX - startX);
                float dy = Math.abs(currentY - previousY);
                // The mode is decided once the finger leaves the touch slop. The condition reduces
                // to dy >= dx, so vertical mode needs at least as much vertical as horizontal
                // travel. Inside the slop, currentY goes back to startY and the event is consumed.
                if (0 == scrollMode) {
                    if (dx > DeviceUtils2.getTouchSlop() || dy > DeviceUtils2.getTouchSlop()) {
                        if ((!(dx > dy) || videoPlayer.isLive) && dy >= dx) {
                            scrollMode = 1;
                        }
                    } else {
                        currentY = startY;
                        return true;
                    }
                }
                switch (scrollMode) {
                    case 0:
                        //移动方向未确定，什么也不做
                        break;
                    case 1:
                        // A step must exceed 2% of the screen's long side, which is 40 px on a
                        // 2000 px screen. Otherwise currentY rolls back to previousY, so small
                        // moves add up until they pass. A horizontally locked gesture never
                        // adjusts.
                        if ((Math.abs(currentY - previousY) / DeviceUtils2.getScreenLongSide()) > 0.02 && scrollAxis != 1) {
                            scrollAxis = 2;
                        } else {
                            currentY = previousY;
                            return true;
                        }
                        // On the left half, with live or swipeEnabled, and in full screen or
                        // sourceType 12 or 14, the swipe is swallowed with no change.
                        if (startX < videoPlayer.getVideoView().getWidth() / 2 && (live || swipeEnabled) && (videoPlayer.getVideoView().getViewState() == 1 || sourceType == 12 || sourceType == 14)) {
                            return true;
                        } else if (startX < videoPlayer.getVideoView().getWidth() / 2 && canAdjustBrightness()) {
                            if (currentY < previousY) {
                                if (getHeight() > 0) {
                                    // The amount is the total travel since the touch began, as a
                                    // fraction of the view height, positive upward: startY 400,
                                    // currentY 250 and height 600 give 0.25. A zero height skips
                                    // the call and avoids the division.
                                    videoPlayer.scrollVerticalBy((float) (startY - currentY) / (float) getHeight());
                                }
                                adjusting = true;
                                return true;
                            } else if (currentY > previousY) {
                                if (getHeight() > 0) {
                                    videoPlayer.scrollVerticalBy((float) (startY - currentY) / (float) getHeight());
                                }
                                adjusting = true;
                                return true;
                            } else if (currentY == previousY) {
                                adjusting = true;
                                return true;
                            }
                        } else {
                            // A muted player is unmuted first, so every volume swipe starts from
                            // an unmuted state.
                            if (VideoMuteHelper.isMutedForPlayer(videoPlayer) && videoPlayer != null) {
                                videoPlayer.setMuteState2(false, 0);
                            }
                            if (currentY < previousY) {
                                if (videoPlayer != null && getHeight() > 0) {
                                    videoPlayer.scrollVolumeBy((float) (startY - currentY) / (float) getHeight());
                                    setMuteState(false, videoPlayer.getStreamVolume(), true);
                                }
                                adjusting = true;
                                // The report sets adjust_volume to "1" for an upward move and "0"
                                // for a downward one.
                                ChannelRssUtils.reportEvent(AppGlobals.getApplication(),
                                        "key_boss_live_adjust_live",
                                        "is_live", ChannelRssUtils.isLiveContext(context) ? "1" : "0",
                                        "is_full_screen", screenType == 0 ? "1" : "0",
                                        "boss_live_param_adjust_volume", "1");
                                return true;
                            } else if (currentY > previousY) {
                                if (videoPlayer != null && getHeight() > 0) {
                                    videoPlayer.scrollVolumeBy((float) (startY - currentY) / (float) getHeight());
                                    setMuteState(false, videoPlayer.getStreamVolume(), true);
                                }
                                adjusting = true;
                                ChannelRssUtils.reportEvent(AppGlobals.getApplication(),
                                        "key_boss_live_adjust_live",
                                        "is_live", ChannelRssUtils.isLiveContext(context) ? "1" : "0",
                                        "is_full_screen", screenType == 0 ? "1" : "0",
                                        "boss_live_param_adjust_volume", "0");
                                return true;
                            } else if (currentY == previousY) {
                                adjusting = true;
                                return true;
                            }
                        }
                        break;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap is finished 200 ms later by gestureHandler message 0, which gives
            // onDoubleTap time to remove it first.
            gestureHandler.sendEmptyMessageDelayed(0, 200);
            return true;
        }

    }

    /**
     * The last pointer position. onTouchEvent writes it on lift and onScroll writes it on each
     * step; gestureHandler reads it to tell a tap from a drag.
     */
    public float currentX;
    public float currentY;
    /**
     * 0 means the direction is not yet decided and 1 means vertical. It is reset when each gesture
     * finishes.
     */
    public int scrollMode = 0;
    public ProgressListener progressListener;
    public VideoHolderProvider currentVideoItem;
    public ControllerChangedListener controllerChangedListener;
    /**
     * The view state before entering full screen, or -1 when nothing is saved.
     */
    public int savedViewState = -1;

    public Handler gestureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 finishes a deferred single tap: it clears the scroll mode, commits a
            // pending seek, restarts the progress tick, and shows the controller for an unmoved,
            // non-adjusting tap when that is allowed. Message 1 ends the post-pinch scroll block.
            switch (msg.what) {
                case 0:
                    scrollMode = 0;
                    if (pendingSeekPosition != Integer.MIN_VALUE) {
                        seeking = false;
                        videoPlayer.seekTo(pendingSeekPosition);
                        uiHandler.sendEmptyMessage(1);
                        pendingSeekPosition = Integer.MIN_VALUE;
                    }
                    if (Math.abs(currentY - downY) <= DeviceUtils2.getTouchSlop()
                            && Math.abs(currentX - downX) <= DeviceUtils2.getTouchSlop() && !adjusting
                            && isNeedShowController()) {
                        videoPlayer.getVideoView().showControllerOnTap();
                    }

                    break;
                case 1:
                    justScaled = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface ProgressListener {
        void onProgressChanged2(long position, long duration);
    }

    public interface DoubleTapListener {
        void onDoubleTap2();
    }

    /**
     * onChanged receives the showing flag after every setControllerMode call.
     */
    public interface ControllerChangedListener {
        void onChanged(boolean isShowing);

        void onFloatVideoClick();

        void onLikeClick();
    }

    public interface ControlsVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public interface ControllerListener {
        void onControllerTap();

        void onShowingChanged(boolean showing);
    }

    public void onRelease() {

    }

    public void onStartPlay() {

    }

    public void onPlayerReady() {

    }
}
