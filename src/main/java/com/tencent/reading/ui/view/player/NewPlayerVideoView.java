/*
 * Hosts one video inside a FrameLayout that stacks a render view, a cover view and a player
 * controller, and moves that stack between three view states: 0 normal, 1 full screen and 2 float.
 * Play requests start at a cover click or a direct call, pass through playVideo's network checks,
 * and end in the VideoPlayManager held in playerHost, which owns the actual playback; this view
 * only positions, pauses or starts it and switches cover and controller visibility. State changes
 * go through changeViewState, which hands them to a ViewStateListener if one is set and otherwise
 * runs applyViewState, which requests activity orientations. An OrientationEventListener subclass
 * turns sensor angles into those state changes, and network status callbacks post a runnable that
 * stops float playback. Most methods do nothing useful until setCover, setController and
 * setupRenderView have installed the children, and the gesture detectors exist only after
 * updateVideoView.
 */
package com.tencent.reading.ui.view.player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.event.VideoFullScreenEvent;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.IOnKeyListener;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.player.KkCVideoViewController;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.model.pojo.VideoSizeInfo;
import com.tencent.reading.module.comment.viewpool.ViewDetachHelper;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.ui.view.ListCoverView;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DelayedTask;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.logo.VideoLogoHost;
import com.tencent.reading.video.logo.VideoLogoView;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.CloneVideoHandler;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.legacy.RenderViewFactory;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放视图：显示视频画面、封面图和播放时长，并处理全屏/浮窗等状态切换
 */
public class NewPlayerVideoView extends FrameLayout implements IOnKeyListener, VideoPlayer,
        NetStatusReceiver.StatusListener, CloneVideoHandler.CloneVideo {
    /**
     * Log tag passed to VideoUploadLog for the orientation-request messages in applyViewState and
     * the clone-video resume message.
     */
    private static final String TAG = "NewPlayerVideoView";

    /**
     * Null until updateVideoView creates it; handleGesture skips a detector while it is null.
     */
    protected GestureDetector gestureDetector;
    protected ScaleGestureDetector scaleGestureDetector;
    /**
     * Duration text kept by setCoverContent and passed on to the cover through setCoverData.
     */
    private String coverDuration;
    /**
     * Cover image URL that resetCoverView loads into the cover again on every reset.
     */
    protected String coverImageUrl;
    /* 1-全屏，0-普通，2-浮窗 */
    protected int viewState;
    /**
     * Starts at 21 and is changed only by setViewSubState; nothing else in this class reads it.
     */
    private int viewSubState = 21;
    /**
     * Set through setControllerType; setupRenderView shows the loading cover only when this is 10
     * and the view is in state 0.
     */
    private int controllerType;

    /**
     * Installed by setCover, which also wires the play and float click listeners; nearly every
     * cover call is skipped while this is null, but playLocalVideo and the forced branch of
     * updateVideoView use it without a check.
     */
    protected CoverView cover;
    /**
     * Installed by setController; setAbsControllType, setCanHandleTouchEvent, setIsVerticalVideo,
     * setPlayButton and refreshControllerLayout use it without a null check, so a controller must
     * be set before they are called.
     */
    protected AbsPlayerController controller;
    /**
     * Replaced on every non-forced setupRenderView and always the same object as renderContainer.
     */
    protected RenderViewGroup videoView;
    private FrameLayout renderContainer;
    /**
     * Last video id given to playVideo or playLocalVideo; stopPlayRunnable hands it back to
     * showCoverWithTitle.
     */
    public String playUrl = "";
    /**
     * Created in init with the application context; lockOrientation and release set it to null and
     * setupRenderView builds a new one when orientation is enabled outside float state.
     */
    private OrientationHelper orientationHelper;
    /**
     * False by default, and false means the screen is locked (getLockScreen returns its inverse);
     * setEnableOrientation never turns the sensor on while this is false.
     */
    public boolean orientationEnabled;

    /**
     * When true, showCoverOrPlay skips the network tips and goes straight to startPlay.
     */
    private boolean skipNetworkCheck;

    /**
     * getXYaxis reports 0 for it in full screen, and updateVideoView passes it to
     * playerHost.setVolume.
     */
    protected int xYaxis;
    /**
     * Sends playVideo to playLocalVideo, makes network status callbacks a no-op and lets
     * mediaPlayerListener take over refreshState.
     */
    protected boolean isLocalVideo;
    /**
     * When false, the back key no longer takes the view out of full screen.
     */
    private boolean allowChangeState = true;
    public boolean isVerticalVideo;
    /**
     * Initialised from isVerticalVideo, which is still false at that point; applyViewState reads
     * either flag when leaving full screen to decide whether statusListener hears about it.
     */
    public boolean lastIsVerticalVideo = isVerticalVideo;
    /**
     * While true, a portrait configuration change does not restore state 0, unless
     * ActivityInitHelper supports the context.
     */
    protected boolean mainActivityPaused;
    /**
     * Passed to RenderViewFactory, so a change only affects the next render view setupRenderView
     * creates.
     */
    private boolean scrollable;
    /**
     * Read once from the video config in init.
     */
    protected boolean videoDetailJumpOpt;
    /**
     * Last configuration delivered to onConfigurationChanged.
     */
    protected Configuration configuration;
    /**
     * Nearest ViewPager or SlidingLayout ancestor, looked up again on every attach; null when
     * there is none.
     */
    private ViewGroup scrollParent;


    /**
     * Only written, and only to false by clearPendingPlay.
     */
    private boolean pendingStart;


    /**
     * Playback host; most play paths do nothing while it is null, and setController hands the
     * controller whatever value this has at that moment.
     */
    public VideoPlayManager playerHost;

    /**
     * Receives the target state from applyViewState in the vertical-video and float cases; release
     * drops it.
     */
    public StatusListener statusListener;

    /**
     * Notified by the cover click before playVideo runs.
     */
    public PlayClickListener onPlayClickListener;

    /**
     * When set, changeViewState leaves orientation requests to it and only updates viewState,
     * controller mode and cover state here.
     */
    public ViewStateListener viewStateListener;

    protected Context context;

    /**
     * Handler from the most recent stopCloneVideo; resumeCloneVideo acts only for this same
     * handler.
     */
    protected CloneVideoHandler cloneHandler;

    /**
     * Created on demand by updateVideoView and dropped when the logo must be hidden or on release.
     */
    protected VideoLogoHost videoLogo;


    /**
     * 播放点击事件
     */
    public interface PlayClickListener {
        /**
         * Called from the cover click listener just before playVideo(""), and only when the host
         * is not muted.
         */
        void onPlayClick();
    }

    /**
     * Only stored and returned by this class.
     */
    DialogInterface.OnClickListener networkTipsPosBtnListener;

    public interface StatusListener {
        /**
         * Receives the view state being entered, 0, 1 or 2.
         */
        public void onStatusChanged(int toState);
    }

    public static interface ViewStateListener {
        /**
         * Receives the requested state and whether reverse landscape was asked for; viewState
         * still holds the old value during this call.
         */
        void changeState(int mstate, boolean useLandscapeOrientation);
    }


    /**
     * All three constructors end in init, so onInit, the orientation helper and the config flag
     * are set up the same way whichever one inflation uses.
     */
    public NewPlayerVideoView(Context context) {
        super(context);
        init(context);
    }

    public NewPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPlayerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Turns the sensor listener on only when orientationEnabled, enabled and the device can detect
     * orientation are all true; any other combination disables it, and a null helper makes this a
     * no-op.
     */
    private void setEnableOrientation(boolean enabled) {
        if (orientationHelper != null) {
            if (orientationEnabled && enabled && orientationHelper.canDetectOrientation()) {
                orientationHelper.enable();
            } else {
                orientationHelper.disable();
            }
        }
    }

    /**
     * Walks up the parent chain and stops at the first ViewPager or SlidingLayout; if none is
     * found the loop runs off the top and null is returned.
     */
    private ViewGroup findScrollParent() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ViewPager || parent instanceof SlidingLayout) {
                break;
            }
            parent = parent.getParent();
        }
        return (ViewGroup) parent;
    }

    private void setNavigationBarState(Activity activity, boolean fullScreen) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR needs API 26, so earlier versions keep the bar as it
        // is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Only ImmersiveHost activities are touched: full screen gets a black bar with the
        // light-bar flag cleared, other states get the host's own bar color with the flag set.
        if (activity instanceof ImmersiveHelper.ImmersiveHost) {
            activity.getWindow().setNavigationBarColor(fullScreen ? Color.BLACK :
                    ((ImmersiveHelper.ImmersiveHost) activity).getNavBarColor());
            // Reads and writes the whole visibility mask so that only the light-navigation bit
            // changes and other system UI flags survive.
            int vis = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (fullScreen) {
                vis = vis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(vis);
        }
    }

    private void init(Context context) {
        // onInit runs before this.context is assigned, so an override sees the context field still
        // null and must use getContext instead.
        onInit();
        this.context = context;
        // The helper gets the application context and only a weak reference to this view.
        orientationHelper = new OrientationHelper(AppGlobals.getApplication(), this);
        videoDetailJumpOpt = VideoConfigHolder.getVideoConfig().getVideoDetailJumpOpt();
    }

    /**
     * Shows the cover's network tips when they are allowed, not skipped and the cover is not a
     * RoseVideoCover; otherwise resets the cover and calls startPlay with videoId as the play URL;
     * nothing happens without a cover.
     */
    private void showCoverOrPlay(Item item, final String videoId) {
        if (cover != null) {
            if (!skipNetworkCheck && VideoNetWorkTipsView.canShowTips() && !(cover instanceof RoseVideoCover)) {
                cover.showNetWorkTips(this, item, videoId);
            } else {
                cover.resetCover();
                startPlay(videoId, true);
            }
        }
    }

    /**
     * Throttled so rapid taps count once; while the host is muted the tap is ignored, otherwise
     * the click listener is told and the current item is played through playVideo with an empty
     * id.
     */
    private final OnClickListener coverClickListener = new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (playerHost != null && playerHost.isMute()) {
                return;
            }
            if (onPlayClickListener != null) {
                onPlayClickListener.onPlayClick();
            }
            playVideo("");
        }
    };

    /**
     * With a ViewStateListener the listener does the switch and this view only records the state;
     * without one applyViewState requests orientations itself, and viewChangedByRotate decides
     * whether a rotation report is sent.
     */
    private void changeViewState(int mstate, boolean useLandscapeOrientation, boolean viewChangedByRotate) {
        if (viewStateListener != null) {
            viewStateListener.changeState(mstate, useLandscapeOrientation);
            // Stored after the listener call, then pushed to controller and cover so both follow
            // the new state.
            viewState = mstate;
            if (controller != null) {
                controller.setControllerMode(mstate);
            }
            setCoverState(viewState);
        } else {
            applyViewState(mstate, useLandscapeOrientation, viewChangedByRotate);
        }
    }

    /**
     * Shows any network tip, resets the cover, and only reopens the video when the host is neither
     * playing nor preparing; startPlaying is called in every case once a host exists.
     */
    private void playOnline(String videoPlayUrl) {
        NetTipHelper.maybeShowTip(context);
        cover.resetCover();
        if (playerHost != null) {
            if (!playerHost.isPlaying() && !playerHost.isPreparing()) {
                // The host is paused before the item is opened again.
                refreshPlayerHost();
                // An empty URL opens the current item at 0. A non-empty one loads that video at 0.
                // Either way the host is then asked to start.
                if (TextUtils.isEmpty(videoPlayUrl)) {
                    playerHost.openAt(0);
                } else {
                    playerHost.setVideoIdAndPosition(videoPlayUrl, 0);
                }
            }
            playerHost.startPlaying();
        }
    }

    /**
     * Shows the controller in this view's current mode; it hides again after timeoutMs (0 keeps it
     * shown).
     */
    public void applyControllerMode(int timeoutMs) {
        if (controller != null) {
            controller.showController(timeoutMs);
        }
    }

    /**
     * Forwards a type to the controller; unlike setControllerType it does not touch the
     * controllerType field.
     */
    public void setControllerMode(int controllerType) {
        if (controller == null) {
            return;
        }
        controller.setControllerType(controllerType);
    }


    /**
     * One DelayedTask shared by single and double taps, so both schedule through the same callback
     * slot.
     */
    private DelayedTask delayedToggleHelper = new DelayedTask();

    /**
     * Schedules with zero delay and result 1 for a stop request or 0 otherwise; a new callback is
     * built only while isCallbackCleared() is true, otherwise null is passed in its place.
     */
    private void scheduleControllerToggle(final boolean stop) {
        delayedToggleHelper.schedule(0, stop ? 1 : 0,
                !delayedToggleHelper.isCallbackCleared() ? null :
                        new DelayedTask.TimeoutCallback() {
                            @Override
                            public void onResult(int which) {
                                if (controller != null) {
                                    // Result 1 (double tap) shows the default controller only when
                                    // hidden; result 0 (single tap) refreshes a showing controller
                                    // or shows a hidden one for 5000 ms.
                                    if (which == 1) {
                                        if (!controller.isShowing()) {
                                            controller.showControllerDefault();
                                        }
                                    } else {
                                        if (controller.isShowing()) {
                                            controller.refreshState();
                                        } else {
                                            controller.showController(5000L);
                                        }
                                    }
                                }
                            }
                        });
    }

    /**
     * False when no controller exists; otherwise the controller's handleSideTap decides, and
     * onDoubleTap toggles playback only when this returns false.
     */
    public boolean consumeControllerTouch(MotionEvent ev) {
        return controller != null && controller.handleSideTap(ev);
    }

    /**
     * Saved by hideAndSaveControllerVisibility and read by restoreControllerVisibility; neither
     * flag is reset after a restore.
     */
    private boolean controllerWasVisible = false;
    private boolean playButtonWasVisible = false;

    /**
     * Only makes things visible again: a controller or play button that was hidden before the save
     * stays as it is now.
     */
    public void restoreControllerVisibility() {
        if (controller != null && controllerWasVisible) {
            controller.setVisibility(View.VISIBLE);
        }
        if (cover != null && playButtonWasVisible) {
            cover.setPlayButtonState(true, viewState);
        }
    }

    /**
     * 记录控制器和播放按钮的可见状态后将其隐藏，可由 restoreControllerVisibility 恢复
     */
    public void hideAndSaveControllerVisibility() {
        // Uses INVISIBLE, so the controller keeps its layout space while hidden.
        if (controller != null) {
            controllerWasVisible = controller.getVisibility() == View.VISIBLE;
            controller.setVisibility(INVISIBLE);
        }
        if (cover != null) {
            playButtonWasVisible = cover.getPlayButtonState();
            cover.setPlayButtonState(false, viewState);
        }
    }

    public void exportHasDispatched() {
    }

    public CoverView getCover() {
        return cover;
    }

    public RenderViewGroup getCurrentVideoView() {
        return videoView;
    }

    public AbsPlayerController getInnerController() {
        return controller;
    }

    /**
     * True exactly when orientationEnabled is false.
     */
    public boolean getLockScreen() {
        return !orientationEnabled;
    }

    public PlayClickListener getOnPlayClickListner() {
        return onPlayClickListener;
    }

    /**
     * 获取VideoNetworkTipsDialog 正按钮得监听器
     *
     * @return 监听器
     */
    public DialogInterface.OnClickListener getVideoNetworkTipsDialogPosBtnListener() {
        return networkTipsPosBtnListener;
    }


    public int getViewState() {
        return viewState;
    }

    public int getViewSubState() {
        return viewSubState;
    }

    /**
     * Full screen always reports 0; other states report the stored value.
     */
    public int getXYaxis() {
        return viewState == 1 ? 0 : xYaxis;
    }

    /**
     * Outside full screen onInterceptTouchEvent passes this to the scroll parent, so true keeps a
     * ViewPager or SlidingLayout from taking the touch.
     */
    public boolean allowRightSlideExit = false;

    public void setIsAllowRightSlideExit(boolean allowRightSlideExit) {
        this.allowRightSlideExit = allowRightSlideExit;
    }

    /**
     * Only hides the cover's network tips; the cover image itself is left alone.
     */
    public void hideCoverImage() {
        if (cover != null) {
            cover.hideNetWorkTips();
        }
    }

    /**
     * Delegates to hideLoading, so a subclass override of hideLoading covers this method too.
     */
    public void hideProgressBar2() {
        hideLoading();
    }

    /**
     * Hides the loading progress once playback is under way; a subclass whose loading state lives
     * elsewhere (its container) overrides it.
     */
    public void hideLoading() {
        if (cover != null) {
            cover.setProgressBarState(false);
        }
    }

    /**
     * For local videos a CoverInterceptor that returns true replaces all of this; otherwise the
     * cover is stripped to its state-specific frame with progress, duration and play button
     * hidden, and the controller is made visible on top.
     */
    public void refreshState() {
        if (isLocalVideo && mediaPlayerListener != null && mediaPlayerListener.intercept(cover, controller)) {
            return;
        }
        if (cover != null) {
            cover.setProgressBarState(false);
            cover.setDurationState(false);
            cover.setPlayButtonState(false, viewState);
            cover.setCoverState(viewState);
        }
        if (controller != null) {
            // In normal state the controller's showing flag is cleared before its mode is set.
            if (viewState == 0) {
                controller.setIsShowing(false);
            }
            controller.setControllerMode(viewState);
            controller.setVisibility(AbsPlayerController.VISIBLE);
            controller.bringToFront();
        }
    }

    /**
     * 重置封面：显示封面图和播放图标，隐藏控制器
     */
    public void resetCoverView() {
        // Puts the cover back on top with its image and play button and hides the controller,
        // returning the view to its idle look; a missing cover or controller is skipped.
        if (cover != null) {
            cover.setPlayButtonState(true, viewState);
            cover.setCoverState(viewState);
            cover.setCoverImage(coverImageUrl);
            cover.bringToFront();
            cover.resetState();
            cover.setVisibility(VISIBLE);
        }
        if (controller != null) {
            controller.setVisibility(AbsPlayerController.GONE);
            // Clears the controller's lock state so the next playback starts unlocked.
            controller.onLockChanged(false);
        }
        // Resets the logo held by this view, if one exists.
        if (videoLogo != null) {//重置画角
            videoLogo.reset2();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looked up on each attach because the view may be moved under a different pager or
        // sliding layout.
        scrollParent = findScrollParent();
    }

    /**
     * @return 是否拦截事件
     */
    @Override
    public boolean onBackKeyUp() {
        // While the host is seekable the back key is consumed and the state is left unchanged.
        if (playerHost != null && playerHost.isSeekable()) {
            return true;
        }
        // In full screen with state changes allowed, a back-click event is reported with is_live
        // set to 1 or 0, then the view returns to state 0 without reverse landscape.
        if (viewState == 1 && allowChangeState) {
            ChannelRssUtils.reportEvent(AppGlobals.getApplication(),
                    "boss_full_screen_click_back", new String[]{"is_live",
                            ChannelRssUtils.isLiveContext(context) ? "1" : "0"});
            setViewState(0, false);
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Stored before any branch so the latest configuration is kept even when an early return
        // follows.
        super.onConfigurationChanged(newConfig);
        this.configuration = newConfig;

        // When ActivityInitHelper supports the context, every configuration change restores state
        // 0, whatever the orientation.
        if (ActivityInitHelper.isSupported(context)) {
            restoreInnerViewState();
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!mainActivityPaused) {
                restoreInnerViewState();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // viewState is set to 1 before setViewState, so applyViewState sees 1 as the old state
            // and requests landscape only if the sensor condition holds, not just because the
            // state changed.
            viewState = 1;
            setViewState(1, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Full screen stops every ancestor from intercepting; other states affect only the scroll
        // parent, using allowRightSlideExit; the view itself still intercepts as FrameLayout
        // would.
        if (isFullScreen()) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowIntercept(allowRightSlideExit);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // VISIBLE asks for the sensor, while INVISIBLE or GONE always turns it off.
        setEnableOrientation(visibility == VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only in multi-window mode and when not globally muted: output is muted while the window
        // lacks focus and unmuted when focus returns.
        if (!VideoMuteHelper.isMuted() && DeviceUtils2.isInMultiWindowMode(context)) {
            if (playerHost != null) {
                playerHost.setOutputMute(!hasWindowFocus);
            }
        }
    }


    @Override
    public void onStatusChanged(int prevType, int curType, int prevNetType, int curNetType) {
        // Local videos do not depend on the network, so status changes are ignored.
        if (isLocalVideo)
            return;
        // 网络类型为 2 时停止浮窗播放，为 1 时取消
        if (curType == 2) {
            // Any pending stop is removed before posting, so repeated reports of type 2 leave at
            // most one queued; other types leave a pending stop in place.
            MainThreadHandler.getInstance().removeCallbacks(stopPlayRunnable);
            MainThreadHandler.getInstance().post(stopPlayRunnable);
        } else if (curType == 1) {
            MainThreadHandler.getInstance().removeCallbacks(stopPlayRunnable);
        }
    }

    /**
     * Shows the cover with its progress bar off, then schedules the delayed progress only when the
     * controller keeps the cover after start.
     */
    public void showCover2() {
        if (cover != null) {
            cover.setVisibility(VISIBLE);
            cover.setProgressBarState(false);
            if (controller != null && !controller.isHideCoverAfterStart()) {
                cover.showProgressDelayed();
            }
        }
    }

    /**
     * Logs and posts a full-screen event first, then runs the state case and stores viewState only
     * when the context is an Activity; with any other context the event is still posted but
     * nothing else changes.
     */
    public void applyViewState(int mstate, boolean useLandscapeOrientation, boolean viewChangedByRotate) {
        final int oldViewState = viewState;
        VideoUploadLog.e("video", "view state change " + oldViewState + "->" + mstate);
        EventBus.getInstance().post(new VideoFullScreenEvent(NewPlayerVideoView.class, mstate == 1));
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            switch (mstate) {
                case 1: // 全屏
                    // Vertical videos never rotate into landscape: the status listener hears 1,
                    // the lock button is hidden and the sensor is turned off instead.
                    if (!isVerticalVideo) {
                        final int newRotation = activity.getRequestedOrientation();
                        // A new orientation is requested when entering full from another state.
                        // When already full, it is requested only if the sensor's last rotation is
                        // the wanted landscape and differs from the activity's requested
                        // orientation. This lets a full-screen view flip between landscape and
                        // reverse landscape without re-requesting the same one.
                        if (((orientationHelper != null &&
                                orientationHelper.currentRotation == (useLandscapeOrientation ?
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) &&
                                orientationHelper.currentRotation != newRotation)
                                    || viewState != 1) && !isActivityInvalid(activity)) {
                            // Example: from state 0 with useLandscapeOrientation false, viewState
                            // != 1 holds, so LANDSCAPE is requested; already in full with the
                            // sensor at REVERSE_LANDSCAPE, reverse asked for and LANDSCAPE
                            // requested, REVERSE_LANDSCAPE is requested.
                            try {
                                activity.setRequestedOrientation(useLandscapeOrientation ?
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                // The navigation bar changes only after the orientation request
                                // returns without throwing.
                                setNavigationBarState(activity, true);
                                // Only rotation-driven changes report a video play event.
                                if (viewChangedByRotate) {
                                    reportVideoPlay();
                                }
                                VideoUploadLog.w(
                                        TAG,
                                        "setRequestedOrientation other ->VIEW_STATE_FULL SCREEN_ORIENTATION_LANDSCAPE");
                            } catch (Exception ex) {
                                VideoUploadLog.w(
                                        TAG,
                                        "VIEW_STATE: other -> VIEW_STATE_FULL, Request SCREEN_ORIENTATION_LANDSCAPE error : "
                                                + ex.getMessage());
                            }
                            VideoUploadLog.w(
                                    TAG,
                                    "VIEW_STATE: " + viewState
                                    + " -> FULL, Request SCREEN_ORIENTATION_LANDSCAPE!");
                        }
                    } else {
                        if (statusListener != null) {
                            statusListener.onStatusChanged(1);
                        }
                        if (controller != null) {
                            controller.setIfHideLockBtn(true);
                        }
                        setEnableOrientation(false);
                    }
                    break;
                case 0: // 普通
                    // Portrait is requested only when leaving full screen and the activity does
                    // not already ask for portrait; a finishing activity gets no request, but the
                    // log line still follows.
                    if (oldViewState == 1 && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        if (!isActivityInvalid(activity)) {
                            try {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                setNavigationBarState(activity, false);
                                if (viewChangedByRotate) {
                                    reportVideoPlay();
                                }
                                VideoUploadLog.w(
                                        TAG,
                                        "setRequestedOrientation VIEW_STATE_FULL ->VIEW_STATE_INNER SCREEN_ORIENTATION_PORTRAIT");
                            } catch (Exception ex) {
                                VideoUploadLog.w(
                                        TAG,
                                        "VIEW_STATE: FULL -> INNER, Request SCREEN_ORIENTATION_PORTRAIT error : "
                                                + ex.getMessage());
                            }
                        }
                        VideoUploadLog.w(
                                TAG,
                                "VIEW_STATE: FULL -> INNER, Request SCREEN_ORIENTATION_PORTRAIT!");
                    } else {
                        // Coming from float, the sensor is re-enabled only if the host is in a
                        // playing state; coming from full screen the listener is told only for
                        // vertical videos, current or last.
                        if (statusListener != null && oldViewState == 2) {
                            if (playerHost != null && playerHost.isPlayingState()) {
                                setEnableOrientation(true);
                            }
                            statusListener.onStatusChanged(mstate);
                        } else if (statusListener != null && oldViewState == 1
                                && (isVerticalVideo || lastIsVerticalVideo)) {
                            statusListener.onStatusChanged(mstate);
                            if (isVerticalVideo) {
                                setEnableOrientation(true);
                            }
                        }

                    }

                    // Every switch to state 0 sets the host's fullscreenMode flag to true;
                    // switching to float sets it to false.
                    if (playerHost != null) {
                        playerHost.fullscreenMode = true;
                    }
                    break;
                case 2: // 浮窗
                    // Leaving full screen straight for float only requests portrait and returns
                    // before viewState, controller mode and cover state are updated, so viewState
                    // stays 1 here.
                    if (oldViewState == 1 && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        if (!isActivityInvalid(activity)) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            if (viewChangedByRotate) {
                                reportVideoPlay();
                            }
                            VideoUploadLog.w(
                                    TAG,
                                    "setRequestedOrientation VIEW_STATE_FULL ->VIEW_STATE_FLOAT SCREEN_ORIENTATION_PORTRAIT");
                        }
                        VideoUploadLog.w(
                                TAG,
                                "VIEW_STATE: FULL -> FLOAT, Request SCREEN_ORIENTATION_PORTRAIT!");
                        return;
                    }

                    if (statusListener != null) {
                        statusListener.onStatusChanged(mstate);
                    }

                    if (playerHost != null) {
                        playerHost.fullscreenMode = false;
                    }

                    // Float keeps the sensor off, and OrientationHelper also ignores angles while
                    // viewState is 2.
                    setEnableOrientation(false);

                    // A controller that is already showing is refreshed so it fits the float
                    // layout.
                    if (controller != null && controller.isShowing()) {
                        controller.refreshState();
                    }
                    break;
            }
            // Reached by every case except the early float return; controller and cover follow the
            // stored state.
            viewState = mstate;
            if (controller != null) {
                controller.setControllerMode(mstate);
            }
            setCoverState(viewState);
        }
    }

    public void updateControllerConfiguration(Configuration configuration) {
        if (controller != null) {
            controller.onConfigurationChanged3(configuration);
        }
    }

    /**
     * Requires a controller; there is no null check here.
     */
    public void setAbsControllType(int controllerType) {
        controller.setType(controllerType);
    }

    public void setAllowDanmu(boolean isAllowDanmu) {
        if (controller != null) {
            controller.setAllowDanmu(isAllowDanmu);
        }
    }

    /**
     * Requires a controller; it writes the controller's gesturesEnabled field directly.
     */
    public void setCanHandleTouchEvent(boolean isCanHandleTouchEvent) {
        controller.gesturesEnabled = isCanHandleTouchEvent;
    }

    public void setChangeState(boolean allowChangeState) {
        this.allowChangeState = allowChangeState;
    }

    /**
     * Only stored; setupRenderView compares it with 10.
     */
    public void setControllerType(int type) {
        controllerType = type;
    }

    /**
     * The old cover is detached and its listeners cleared only when this view is its parent; the
     * new one fills the view and gets both listeners, and null just removes the old cover.
     */
    public void setCover(CoverView cover) {
        if (this.cover != null) {
            if (this == this.cover.getParent()) {
                removeView(this.cover);
                this.cover.setOnPlayClickListener(null);
                this.cover.setOnFloatClickListener(null);
            }
        }

        this.cover = cover;

        if (cover != null) {
            addView(cover, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            cover.setOnPlayClickListener(coverClickListener);
            cover.setOnFloatClickListener(floatClickListener);
        }
    }

    @Override
    public boolean stopCloneVideo(CloneVideoHandler handler) {
        cloneHandler = handler;
        ViewDetachHelper.setVisibilitySafely(videoView, GONE);
        showCover();
        return true;
    }

    @Override
    public void resumeCloneVideo(CloneVideoHandler handler) {
        // A resume from any handler other than the last stopper is ignored, so an outdated handler
        // cannot show the render view.
        if (cloneHandler != handler) {
            VideoUploadLog.w(TAG, "cloneVideo: handler changed! ignore resume");
            return;
        }
        ViewDetachHelper.setVisibilitySafely(videoView, VISIBLE);
    }


    /**
     * Stores both values and fills the cover; the cover is made visible only when showCover is
     * set, the controller keeps the cover after start and the host is not muted.
     */
    public void setCoverContent(String coverImageUrl, String coverDuration, boolean showCover) {
        this.coverImageUrl = coverImageUrl;
        this.coverDuration = coverDuration;
        setCoverData(this.coverImageUrl, this.coverDuration);
        // playerHost is read without a null check here, so it must be set whenever showCover is
        // true and a controller exists.
        if ((showCover) && controller != null && !controller.isHideCoverAfterStart() && !playerHost.isMute()) {
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示封面图和时长
     *
     * @param url      封面图地址
     * @param duration 视频时长
     */
    public void setCoverData(String url, String duration) {
        // Also hides network tips and the progress bar, so fresh cover data starts from a quiet
        // cover.
        if (cover != null) {
            cover.setCoverImage(url);
            cover.setDuration(duration);
            cover.hideNetWorkTips();
            cover.hideProgressBar();
        }
    }

    /**
     * Shows the cover, and the controller is brought up on top only while the host is not playing.
     */
    public void setCoverImage(Bitmap coverImage) {
        if (cover != null) {
            cover.setCoverImage(coverImage);
        }
        showCover();
        if (controller != null) {
            controller.setControllerMode(viewState);
            if (playerHost != null && !playerHost.isPlaying()) {
                controller.setVisibility(AbsPlayerController.VISIBLE);
                controller.bringToFront();
            }
        }
    }

    public void setCoverState(int state) {
        if (cover != null) {
            cover.setCoverState(state);
        }
    }

    public void setCoverVideoInfo(VideoSizeInfo vsi) {
        if (cover != null && vsi != null) {
            cover.setVideoSizeInfoData(vsi);
        }
    }

    public void setCoverVideoInfo(List<VideoFormatSize> vs) {
        // The single & still evaluates both null checks, and since it binds tighter than && the
        // size check runs only when both are non-null; an empty list is ignored.
        if (cover != null & vs != null && vs.size() > 0) {
            cover.setVideoSizeInfoData(vs);
        }
    }

    public void setCurrentPlayAlgoinfo(String info) {
        // Only a KkCVideoViewController takes the info; other controllers ignore it.
        if (controller != null && controller instanceof KkCVideoViewController) {
            KkCVideoViewController kc = (KkCVideoViewController) controller;
            kc.setCurrentPlayerAlgoInfo(info);
        }
    }

    public void setDefinition(int currentStream, ArrayList<String> streams) {
        if (controller != null) {
            controller.setDefinition(currentStream, streams);
        }
    }

    public void setFloatContainerGone() {
        if (controller != null) {
            controller.setControllerGone();
        }
    }

    public void setFromDetailFlag(boolean flag) {
        // Only KkCVideoViewController receives the detail flag.
        if (controller instanceof KkCVideoViewController) {
            ((KkCVideoViewController) controller).setPlayerFlagFromDetail(flag);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        if (controller != null) {
            controller.setFullScreen(isFullScreen);
        }
    }

    public void setIsLive(boolean isLive) {
        if (controller != null) {
            controller.setIsLive(isLive);
        }
    }

    public void setIsLocalVideo(boolean isLocalVideo) {
        this.isLocalVideo = isLocalVideo;
    }

    public void setIsMedia(boolean isMedia) {
        if (controller != null) {
            controller.setIsMedia(isMedia);
        }
    }

    public void setIsShowing(boolean isShowing) {
        if (controller != null) {
            controller.setIsShowing(isShowing);
        }
    }

    /**
     * Requires a controller; there is no null check here.
     */
    public void setIsVerticalVideo(boolean verticalVideo) {
        isVerticalVideo = verticalVideo;
        controller.setIsVerticalVideo(verticalVideo);
    }

    /**
     * applyViewState reads this when leaving full screen, so a vertical video that came before
     * still lets the status listener hear the change.
     */
    public void setLastIsVerticalVideo(boolean lastIsVerticalVideo) {
        this.lastIsVerticalVideo = lastIsVerticalVideo;
    }

    /**
     * The full screen's next-video tip is showing, or its next button started the next video: the
     * next one keeps this view state when it has the same orientation as this one.
     */
    public void onNextTipClick() {
        setLastIsVerticalVideo(isVerticalVideo);
    }

    /**
     * Shows the cover with image and duration over the render view, hides the play button and
     * schedules the delayed progress bar.
     */
    public void setLoading() {
        if (cover != null) {
            cover.bringToFront();
            cover.setVisibility(VISIBLE);
            cover.setPlayButtonState(false, viewState);
            cover.setCoverImageState(true);
            cover.setDurationState(true);
            cover.setCoverState(viewState);
            cover.showProgressDelayed();
        }
    }

    /**
     * Locking clears orientationEnabled and so turns the sensor off; unlocking asks for it,
     * subject to the device being able to detect orientation.
     */
    public void setLockScreen(boolean lockScreen) {
        orientationEnabled = !lockScreen;
        setEnableOrientation(orientationEnabled);
        if (controller != null) {
            controller.setLockScreenBtnState(lockScreen);
        }
    }


    /**
     * Read by onConfigurationChanged for portrait changes.
     */
    public void setMainActivityPauseFlag(boolean flag) {
        this.mainActivityPaused = flag;
    }

    /**
     * Returning true makes refreshState skip its default cover and controller handling for local
     * videos.
     */
    public static interface CoverInterceptor {
        boolean intercept(CoverView cover, AbsPlayerController controller);
    }

    /**
     * Only consulted by refreshState, and only while isLocalVideo is true.
     */
    protected CoverInterceptor mediaPlayerListener;

    public void setMediaPlayerListener(CoverInterceptor mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    public void setMuteState(boolean latestMuteState, int offsetX) {
        if (controller != null) {
            controller.setMuteState(latestMuteState, offsetX);
        }
    }

    public void setOnClickEmptyArea(OnClickListener l) {
        if (controller != null) {
            controller.setOnClickEmptyArea(l);
        }
    }

    public void setOnControllerTouchEvent(MotionEvent ev) {
        if (controller != null) {
            controller.onTouchEvent(ev);
        }
    }

    public void setOnControllerVisibleListener(AbsPlayerController.ControllerChangedListener l) {
        if (controller != null) {
            controller.setOnControllerChangedListener(l);
        }
    }

    public void setOnPlayClickListener(PlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    /**
     * Requires a controller; updateVideoView passes 1 or 2 and showPlayButton passes 0.
     */
    public void setPlayButton(int state) {
        controller.setPlayButton(state);
    }

    /**
     * Goes through ViewDetachHelper like the clone-video paths do.
     */
    public void setRenderViewGroupVisible(int visible) {
        ViewDetachHelper.setVisibilitySafely(videoView, visible);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSkipNetworkCheck(boolean skipNetworkCheck) {
        this.skipNetworkCheck = skipNetworkCheck;
    }

    /**
     * 设置封面图
     */
    protected void setTempBitmap(Bitmap tempBitmap) {
        if ((tempBitmap != null) && (cover != null)) {
            cover.setCoverImage(tempBitmap);
        }
    }

    public void setTitle(String title) {
        if (controller != null) {
            controller.setTitle(title);
        }
    }

    public void setTitleViewFromListShouldVisible(boolean shouldVisible) {
        if (controller instanceof CVideoViewController) {
            ((CVideoViewController) controller).setTitleViewFromListShouldVisible(shouldVisible);
        }
    }

    public void setVideoNetworkTipsDialogPosBtnListner(DialogInterface.OnClickListener l) {
        this.networkTipsPosBtnListener = l;
    }


    /**
     * Passes false for the rotation flag, so no play report is sent for this change.
     */
    public void setViewState(int viewState, boolean useLandscapeOrientation) {
        changeViewState(viewState, useLandscapeOrientation, false);
    }

    /**
     * Used by OrientationHelper; the true flag makes applyViewState send a play report after a
     * successful orientation request.
     */
    public void setViewStateByRotate(int viewState, boolean useLandscapeOrientation) {
        changeViewState(viewState, useLandscapeOrientation, true);
    }

    public void setViewStateChangeListener(ViewStateListener viewStateListener) {
        this.viewStateListener = viewStateListener;
    }

    /**
     * Only stored and returned here.
     */
    public void setViewSubState(int subState) {
        viewSubState = subState;
    }

    public void setXYaxis(int xYaxis) {
        this.xYaxis = xYaxis;
    }

    /**
     * The argument serves as a video id: it reaches startPlay as the play URL; nothing happens
     * without a host.
     */
    public void showCoverWithTitle(String title) {
        if (playerHost != null) {
            Item playItem = playerHost == null ? null : playerHost.getPlayingItem();
            showCoverOrPlay(playItem, title);
        }
    }

    /**
     * 根据播放条目显示或移除视频角标
     *
     * @param hideLogo 为 true 时移除角标
     */
    public void updateVideoLogo(boolean hideLogo) {
        // Only acts when a render view exists and the host's playing item supports a logo and is
        // not a rad ad; in every other case an existing logo is left as it is.
        if (videoView != null) {
            if (playerHost != null && playerHost.getPlayingItem() != null
                    && VideoItemUtils.supportsLogo(playerHost.getPlayingItem())
                    && !RadAdHelper.isRadAd(playerHost.getPlayingItem())) {
                // With hideLogo false and forbidWatermark not equal to 1 the logo is created if
                // needed, detached and attached to videoView again, then bound to this view, the
                // item and the render view.
                if (!hideLogo && playerHost.getPlayingItem().getVideo_channel().getVideo().forbidWatermark != 1) {
                    if (videoLogo == null) {
                        videoLogo = new VideoLogoView(context);
                        if (getContext() instanceof ImmersiveHelper.ImmersiveHost) {
                            videoLogo.setImmersiveEnabled(((ImmersiveHelper.ImmersiveHost) getContext())
                                    .isImmersiveEnabled());
                        }
                    }
                    videoLogo.detachFrom((ViewGroup) videoView);
                    videoLogo.attachTo((ViewGroup) videoView);
                    videoLogo.setPlayerView(this);
                    videoLogo.bindItem(playerHost.getPlayingItem());
                    videoLogo.bindRenderView((RenderView) videoView);
                    return;
                }
                // Otherwise an existing logo is detached and dropped, so the next show builds a
                // new one.
                if (videoLogo != null) {
                    videoLogo.detachFrom(null);
                    videoLogo = null;
                }
            }
        }
    }

    /**
     * Shows cover image and state on top but leaves the play button, progress and duration as they
     * are.
     */
    public void showCover() {
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
            cover.setCoverImageState(true);
            cover.setCoverState(viewState);
            cover.bringToFront();
        }
    }

    /**
     * The controller is brought to front after the cover so it stays above it.
     */
    public void showLoadingCover() {
        if (cover != null) {
            cover.setVisibility(VISIBLE);
            cover.showProgressDelayed();
            cover.bringToFront();
        }
        if (controller != null) {
            controller.bringToFront();
        }
    }

    public void hideCover() {
        if (cover != null) {
            cover.setVisibility(GONE);
            // Hides the image as well as the view, so a later setVisibility alone does not show
            // the image again.
            cover.setCoverImageState(false);
        }
    }

    /**
     * Marks the controller showing before it becomes visible and moves above the cover.
     */
    public void showController() {
        if (controller != null) {
            controller.setIsShowing(true);
            controller.setControllerMode(viewState);
            controller.setVisibility(View.VISIBLE);
            controller.bringToFront();
        }
    }

    /**
     * 显示播放图标
     */
    public void showPlayButton() {
        // Passes 0 to setPlayButton, and only when a controller exists.
        if (controller != null) {
            setPlayButton(0);
        }
    }

    @Override
    public void startPlay(String playUrl, boolean isVerticalVideo) {
        if (playerHost != null) {

            if (cover != null) {
                cover.resetCover();
            }

            if (!playerHost.isFullScreen() && !playerHost.isControlsVisible()) {
                int position = 0;
                if (playerHost.getPlayingItem() != null) {
                    position = (int) playerHost.getWatchRecordTime(playerHost.getPlayingItem());
                }

                if (TextUtils.isEmpty(playUrl)) {
                    playerHost.seekTo(position);
                } else {
                    playerHost.setVideoIdAndPosition(playUrl, 0);
                }
                playerHost.pauseVideo();
                setLoading();
            } else {
                // In full screen or with visible controls the position is left alone and the host
                // is only paused.
                playerHost.pauseVideo();
            }

        }
    }


    /**
     * Despite the name, hides the cover completely along with all of its parts.
     */
    public void showCoverViews2() {
        if (cover != null) {
            cover.setVisibility(GONE);
            cover.setProgressBarState(false);
            cover.setCoverImageState(false);
            cover.setDurationState(false);
            cover.setPlayButtonState(false, viewState);
            cover.setCoverState(viewState);
        }
    }

    public void stopAndReset() {
        // Lets the controller handle the layout change, turns the sensor off and returns the cover
        // to its idle look.
        if (controller != null) {
            controller.onLayoutChanged();
        }
        setEnableOrientation(false);
        resetCoverView();
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlay() {
        // List covers stop the global player found through the context, if the context provides
        // one; other covers release the host only in full screen or while muted, and otherwise
        // nothing is stopped.
        if (playerHost != null) {
            if (cover instanceof ListCoverView) {
                if (this.context instanceof IGlobalVideoPlayMgrHost && ((IGlobalVideoPlayMgrHost) this.context).getGlobalVideoPlayMgr() != null
                        && ((IGlobalVideoPlayMgrHost) this.context).getGlobalVideoPlayMgr().getGlobalVideoPlayer() != null) {
                    ((IGlobalVideoPlayMgrHost) this.context).getGlobalVideoPlayMgr().getGlobalVideoPlayer().stopPlayVideo();
                }
            } else {
                if (playerHost.isFullScreen() || playerHost.isMute()) {
                    playerHost.release();
                }
            }
        }
    }

    /**
     * Asks the host to pause before a video is opened again; playOnline calls it for that reason.
     */
    public void refreshPlayerHost() {
        if (playerHost != null) {
            playerHost.onPause();
        }
    }

    /**
     * Forwards to the controller's onPlayerReady.
     */
    public void pausePlayback() {
        if (controller != null) {
            controller.onPlayerReady();
        }
    }

    public void togglePlayback() {
        if (controller != null) {
            controller.togglePlayPause();
        }
    }

    /**
     * The helper is dropped after locking; setupRenderView builds a new one only once
     * setLockScreen(false) has set orientationEnabled again.
     */
    public void lockOrientation() {
        setLockScreen(true);
        orientationHelper = null;
    }

    public void release() {
        // Drops listeners and references but does not remove children: the render view stays in
        // the layout and in videoView.
        if (statusListener != null) {
            statusListener = null;
        }
        if (orientationHelper != null) {
            setEnableOrientation(false);
            orientationHelper = null;
        }
        if (controller != null) {
            controller.clearMessages();
        }

        if (renderContainer != null) {
            renderContainer = null;
        }
        if (videoLogo != null) {
            videoLogo = null;
        }
        // Unregisters from network status, pairing with addNetListener.
        removeNetListener();
    }

    public void setController(AbsPlayerController controller) {
        // Added after existing children so it draws above them, starts INVISIBLE and gets the host
        // set at this moment; null is ignored.
        if (controller != null) {
            addView(controller, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            this.controller = controller;
            this.controller.setVisibility(INVISIBLE);
            this.controller.setVideoPlayer(playerHost);
        }
    }

    public void resumeController() {
        if (controller != null) {
            // Forwards to the controller's onStartPlay.
            controller.onStartPlay();
        }
    }

    public void releaseController() {
        if (controller != null) {
            // Forwards to the controller's onHidden.
            controller.onHidden();
        }
    }

    public void resetKkController() {
        // Only KkCVideoViewController can have full screen turned off here.
        if (controller != null && controller instanceof KkCVideoViewController) {
            KkCVideoViewController mController = ((KkCVideoViewController) controller);
            mController.disableFullScreen();
        }

    }

    public void onPauseController() {
        if (controller != null) {
            // Forwards to the controller's onBecomeVisible.
            controller.onBecomeVisible();
        }
    }

    public void refreshControllerLayout() {
        // Requires a controller; there is no null check here.
        controller.refreshState();
    }

    public void notifyController(int what) {
        if (controller != null) {
            // Posts the code as an empty message on the controller's uiHandler, so it runs later
            // on that handler's thread.
            controller.uiHandler.sendEmptyMessage(what);
        }
    }

    public void updateControllerState(boolean state) {
        if (controller != null) {
            controller.setIsShowing(state);
        }
    }

    public void clearPendingPlay() {
        // The flag is left untouched while no render view exists.
        if (getCurrentVideoView() == null) {
            return;
        }
        pendingStart = false;
    }

    /**
     * Local videos go to playLocalVideo; otherwise, with a host, the id is stored and then: no
     * network shows a toast, resets the cover and releases the host; a network that is not online
     * or enabled dismisses a pending tip or, if none was dismissed, goes through the cover tips;
     * any other network plays online.
     */
    public void playVideo(String videoId) {
        if (isLocalVideo) {
            playLocalVideo(videoId);
            return;
        }
        if (playerHost != null) {
            playUrl = videoId;
            if (!NetStatusReceiver.isNetworkConnected()) {
                ToastHelper.getInstance().showSuccess(context.getResources().getString(2131756235));
                resetCoverView();
                playerHost.release();
            } else if (!NetStatusChecker.isOnlineOrEnabled()) {
                if (!NetTipHelper.dismissPendingTip(context)) {
                    showCoverWithTitle(videoId);
                }
            } else {
                playOnline(videoId);
            }
        }
    }

    //播放本地视频
    public void playLocalVideo(String videoId) {
        // Marks the view local for good, so later playVideo calls and network callbacks also take
        // the local path.
        setIsLocalVideo(true);
        playUrl = videoId;
        // cover is used without a null check, so a cover must be installed first.
        cover.resetCover();

        if (playerHost != null) {
            if (!playerHost.isFullScreen() && !playerHost.isControlsVisible()) {
                if (TextUtils.isEmpty(videoId)) {
                    playerHost.seekTo(0);
                } else {
                    playerHost.setVideoIdAndPosition(videoId, 0);
                }
            }
            // Paused in every case once a host exists, so local playback waits for a later start.
            playerHost.pauseVideo();
        }
    }

    public void addNetListener() {
        // Registers for network status; release removes the registration.
        NetStatusReceiver.getInstance().addListener(this);
    }

    private void removeNetListener() {
        NetStatusReceiver.getInstance().removeListener(this);
    }

    public void updateVideoView(boolean forceStop) {
        if (playerHost != null) {
            // The host volume is set from xYaxis before any cover handling.
            playerHost.setVolume(xYaxis);
        }

        // The render view is shown and the cover hidden only when not forced and the controller
        // does not keep the cover after start; otherwise the cover's delayed progress bar runs.
        if ((!forceStop && controller != null && !controller.isHideCoverAfterStart())) {
            if (videoView != null && videoView.getVisibility() == GONE) {
                videoView.setVisibility(VISIBLE);
            }
            showCoverViews2();

        } else {
            cover.showProgressDelayed();
        }

        if (controller != null) {
            // Play button state 2 when the host asks to fix the texture view, else 1.
            setPlayButton(playerHost != null && playerHost.shouldFixTextureView() ? 2 : 1);
            controller.setControllerMode(viewState);
            controller.startProgressUpdate();
            controller.bringToFront();
        }

        // New detectors are built on every call, replacing any earlier pair.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        if (videoLogo != null) {
            videoLogo.show();
        }
    }

    /**
     * 创建渲染视图并加入布局，允许旋转时开启方向监听
     */
    public void setupRenderView(boolean forceStop, boolean durationIgnored) {
        if (controller != null && controller instanceof KkCVideoViewController && ((KkCVideoViewController) controller).getMainController() != null) {
            ((KkCVideoViewController) controller).getMainController().clearAnimation();
        }
        // A forced stop keeps the current render view and skips straight to the orientation setup.
        if (!forceStop) {
            if (renderContainer != null) {
                // The previous render view is removed first, so only one render view sits in the
                // layout.
                removeView(renderContainer);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            // The factory result becomes both videoView and renderContainer.
            videoView = RenderViewFactory.createRenderView(context, scrollable, durationIgnored);
            renderContainer = videoView;
            if (renderContainer != null) {
                renderContainer.setId(R.id.video_render_view);
                renderContainer.setBackgroundColor(Color.BLACK);
            }
            addView(renderContainer, layoutParams);
            if (cover != null) {
                // The cover is raised above the new render view; in normal state with controller
                // type 10 and an unmuted host the loading cover is shown at once.
                cover.bringToFront();
                if ((viewState == 0) && (controllerType == 10)
                        && playerHost != null && !playerHost.isMute()) {
                    showCover2();
                }
            }
        }

        // The sensor is enabled only when orientation is unlocked and the view is not floating; a
        // helper dropped by lockOrientation or release is built again here.
        if (orientationEnabled && viewState != 2) {

            if (orientationHelper == null) {
                orientationHelper = new OrientationHelper(AppGlobals.getApplication(), this);
            }

            setEnableOrientation(true);
        }
    }

    public boolean isFloatDisabled() {
        // Always false in this class.
        return false;
    }

    public boolean isActivityInvalid(Activity activity) {
        // A null or finishing activity gets no orientation request.
        return activity == null || activity.isFinishing();
    }

    public boolean isFullScreen() {
        // Only state 1 counts as full screen; float is not.
        return viewState == 1;
    }


    /**
     * Empty hook run first in init, before this.context is assigned.
     */
    protected void onInit() {
    }

    protected void restoreInnerViewState() {
        // Returns to state 0 without reverse landscape, through the same path as any other state
        // change.
        setViewState(0, false);
    }

    private Runnable stopPlayRunnable = new Runnable() {

        @Override
        public void run() {
            // Acts only if the view is still floating when the runnable runs: playback is stopped,
            // and a muted host with a non-list cover gets its cover back using the last play URL.
            if (playerHost != null && viewState == 2) {
                stopPlay();
                if (playerHost.isMute() && !(cover instanceof ListCoverView)) {
                    showCoverWithTitle(playUrl);
                }
            }
        }
    };


    /**
     * Both detectors see every event; before updateVideoView creates them this is a no-op.
     */
    public void handleGesture(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Behaves as FrameLayout's own handler; gestures are fed in through handleGesture instead.
        return super.onTouchEvent(event);
    }


    public void forwardTouchToController(MotionEvent event, int eventType) {
        // Passes raw screen coordinates, not view-local ones, along with the caller's event type.
        if (controller != null) {
            controller.onGestureScroll(event.getRawX(), event.getRawY(), eventType);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In float state every event reports as handled even when no child consumed it, so the
        // rest of the gesture keeps arriving here; children are still dispatched first.
        boolean isFull = viewState == 2;
        final boolean superResult = super.dispatchTouchEvent(event);
        return superResult || isFull;
    }

    /**
     * Toggles between normal and float; in full screen a click changes nothing but is still
     * reported to EventCollector.
     */
    private final OnClickListener floatClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewState == 2) {
                // The cover state is set before the view state, and changeViewState sets it again
                // afterwards.
                setCoverState(0);
                setViewState(0, false);
            } else if (viewState == 0) {
                setCoverState(2);
                setViewState(2, false);
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };


    /**
     * Targets the found scroll parent rather than this view's own parent; nothing happens when no
     * ViewPager or SlidingLayout ancestor exists.
     */
    private void requestDisallowIntercept(boolean disallowIntercept) {
        if (scrollParent != null) {
            scrollParent.requestDisallowInterceptTouchEvent(disallowIntercept);

        }
    }

    /**
     * 取消当前延时任务
     */
    public void cancelScheduledToggle() {
        // Cancels a tap or double-tap toggle that is still queued.
        delayedToggleHelper.cancel();
    }

    /**
     * A single tap schedules the show-or-refresh toggle; a double tap that is not a controller
     * side tap toggles playback and then schedules the stop-mode toggle.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            showControllerOnTap();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!consumeControllerTouch(e)) {
                togglePlayback();
                hideControllerOnDoubleTap();
            }
            return true;
        }
    }
    
    /**
     * Schedules result 0, which refreshes a showing controller or shows it for 5000 ms.
     */
    public void showControllerOnTap() {
        scheduleControllerToggle(false);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Pinching outward (a factor such as 1.2) asks the controller for full screen; a
            // factor of 1 or less, such as 0.9, asks for it to be turned off; the view state is
            // not changed here.
            double scaleFactor = detector.getScaleFactor();
            setFullScreen(scaleFactor > 1);
            super.onScaleEnd(detector);
        }
    }

    public void hideControllerOnDoubleTap() {
        // Schedules result 1, which shows the default controller if it is hidden.
        scheduleControllerToggle(true);
    }

    /**
     * The view is held through a weak reference, so the application-context listener does not keep
     * it in memory on its own.
     */
    class OrientationHelper extends OrientationEventListener {
        /**
         * Holds an ActivityInfo orientation constant, starts as portrait, and is read by
         * applyViewState to decide whether a full-screen view should request the other landscape.
         */
        public int currentRotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        private WeakReference<NewPlayerVideoView> viewRef;

        public OrientationHelper(Context context, NewPlayerVideoView playerVideoView) {
            super(context);
            viewRef = new WeakReference<>(playerVideoView);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            NewPlayerVideoView view = viewRef.get();
            if (view == null) {
                return;
            }
            try {
                // Angles are ignored while the host is preparing, while floating, or when system
                // auto-rotate is off; a missing setting falls through as if rotation were allowed.
                if ((view.playerHost != null && view.playerHost.isPreparing())
                        || view.viewState == 2
                        || Settings.System.getInt(
                        AppGlobals.getApplication().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION) == 0) {
                    return;
                }
            } catch (Settings.SettingNotFoundException e) {
            }
            if (view.orientationEnabled) {
                // Bands: 0–30 or 330+ is portrait (state 0), 250–290 landscape (state 1), 70–110
                // reverse landscape (state 1 with reverse), 160–200 reverse portrait; an angle
                // such as 45 or 135 falls between bands and changes nothing.
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                    // The state changes only when the band differs from the last one, so holding
                    // the phone at 270 triggers one switch, not one per sensor event.
                    if (currentRotation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        currentRotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        setViewStateByRotate(0, false);
                    }
                } else if (orientation >= 250 && orientation <= 290) {
                    if (currentRotation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        currentRotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        setViewStateByRotate(1, false);
                    }
                } else if (orientation >= 70 && orientation <= 110) {
                    if (currentRotation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        currentRotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        setViewStateByRotate(1, true);
                    }
                } else if (orientation >= 160 && orientation <= 200) {
                    if (currentRotation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        currentRotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        // 倒置竖屏只记录方向，不切换状态
                    }
                }
            }
        }
    }

    /**
     * Sends a user action for the playing item in the list_article area; nothing is sent without a
     * host.
     */
    private void reportVideoPlay() {
        if (playerHost != null) {
            UserActionReporter.create()

                    .setArea("list_article")

                    .addParams(ParamsFactory.createParams103019())

                    .setElementInfo(ElementInfoFactory.itemElementInfo(playerHost.getPlayingItem()))

                    .send();
        }
    }

}
