/*
 * Plays a feed Item inside a Viola component and reports player state changes, playback time and
 * full-screen changes back to the bound component as numeric state codes and named events. The
 * player presenter is created lazily, only while the hosting Activity is alive; control then runs
 * from playVideo through setVideoItem and open, and the player's callbacks (onOpen, onStart,
 * onStop, onError and the rest) update the buffering flag, the progress timer and the component.
 * Full screen is done by moving this view into the Activity's content frame and later back to the
 * saved parent, slot and layout params. Controller-bar visibility depends on both the show type
 * and the current view mode. Share and account events, double taps and back presses feed into the
 * same mode and orientation state.
 */
package com.tencent.thinker.bizmodule.viola.component.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.kkvideo.videotab.recommend.IKkPlayerPreLoadManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelEvent2;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.controller.listener.ActivityHelper;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.model.ShareEvent;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.player.DelegatingMediaPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;
import com.tencent.thinker.framework.core.video.player.stateplayer.StatePlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.view.IVView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class KbVideoView extends VideoViewCompat implements ControllerUiListener, IVView<KbVideoViewComponent>, Runnable {
    /**
     * Mirrors whether the controller bar was last made visible. It gates taps that toggle the bar
     * and is sent as "hasUI" when entering full screen.
     */
    public boolean mControllerShow = true;
    /**
     * Set by onOpen and cleared by the first onStart that records history, so each opened video is
     * added to read history only once, even across pause and restart.
     */
    private boolean isNewVideoPlay = true;
    /**
     * The last requested show type, kept so that setControllerTypeAndMode can re-apply it after
     * each change of view mode.
     */
    private int mControllerShowType;
    /**
     * Held weakly so the view does not keep its component alive. destroy clears it, after which
     * every component callback here is skipped.
     */
    private WeakReference<KbVideoViewComponent> mWeakReference;
    /**
     * Captured by applyFullScreen and used by applyInnerScreen to put the view back at the same
     * slot with the same layout params.
     */
    private ViewGroup.LayoutParams mOriginLp;
    private ViewGroup mVideoParentView;
    /**
     * Guards the reparenting in applyFullScreen and applyInnerScreen: while one move is running,
     * any other call returns without doing anything.
     */
    private AtomicBoolean isInScreenChanged;
    private int mOriginIndex;
    private Handler mTimeInternalHandler;
    private Item mOriginalItem;
    private ILikeAnimationViewManager mLikeAimationManager;
    /**
     * Snapshot taken by pausePlayVideo and read by resumePlayVideo to decide whether resuming
     * should happen.
     */
    protected boolean mPausedIsPaused;
    protected boolean mPausedIsPlaying;
    /**
     * 0 is the inline mode. 1 requests sensor landscape full screen and 2 requests sensor portrait
     * full screen; 1 and 2 both count as full screen for the controller bar and for the back key.
     */
    private int mViewMode;
    private Disposable mShareSubscribe;
    private Disposable loginSubscription;
    private int mScaleTypeProp;
    private boolean mIsBuffering;
    /**
     * Start positions keyed by VideoItemUtils.getItemKey. Each playVideo call overwrites the entry
     * for its item.
     */
    private Map<String, Long> mPlayProgressMap;
    private Map<String, String> mExtraMap;
    /**
     * Time of the last playTimeChange event. It is shared by run and onPlayProgressChanged, so the
     * two together fire at most once per interval.
     */
    private long mLastFirePlayTimeChangeTs;
    private Item mCurrentItem;
    public PlayerWithItem mPlayer;

    public KbVideoView(Context context) {
        super(context);
    }

    public KbVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KbVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        BaseVideoControllerView controllerView = AppManifest.getInstance().queryService(IVideoService.class).getBaseVideoControllerView(getContext());
        setControllerView(controllerView);
        controllerView.setShareIfVisible(true);
        if (controllerView instanceof ActivityHelper.Listener) {
            ((ActivityHelper.Listener) controllerView).onEnabledChanged(false);
        }
        controllerView.getControllerPresenter().setListener(this);
        setControllerShowType(mControllerShowType);
        initListener();
        mTimeInternalHandler = new Handler();
        isInScreenChanged = new AtomicBoolean(false);
        mLikeAimationManager = AppManifest.getInstance().queryService(IVideoService.class).getLikeAnimationViewManager();
        mShareSubscribe = EventBus.getInstance().toObservable(ShareEvent.class)
                .subscribe(new Consumer<ShareEvent>() {
                    @Override
                    public void accept(ShareEvent shareEvent) {
                        shareLoginBack();
                    }
                });
        // onErrorResumeNext turns an error in the account stream into plain completion, so the
        // subscriber, which has no error handler, never receives an error.
        loginSubscription = EventBus.getInstance().toObservable(AccountValueEvent.class).onErrorResumeNext(Observable.<AccountValueEvent>empty()).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) {
                shareLoginBack();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A click on the view itself toggles the bar only when the show type left the controller
        // visible; either way the click is reported to EventCollector.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerShow) {
                    toggleBar();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public void bindComponent(KbVideoViewComponent component) {
        if (mWeakReference != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<>(component);
    }

    @Override
    public KbVideoViewComponent getComponent() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    @Override
    public void onControllerShow(boolean show) {
        if (getComponent() != null) {
            getComponent().onControllerVisibleChange(show);
        }
    }

    @Override
    public void onPlayStateChanged(final int newState) {
    }

    @Override
    public void onLockScreenClick(boolean lockScreen) {

    }

    @Override
    public void onDoubleTapManually(MotionEvent event) {
        if (mOriginalItem == null) {
            return;
        }
        final Item item = mOriginalItem;
        if (mLikeAimationManager != null) {
            mLikeAimationManager.toggleDoubleTapUp(getContext(), (int) event.getRawX(),
                    (int) event.getRawY(), ImmersiveHelper.statusBarHeight, mOriginalItem);
        }
        // The like animation plays right away at the raw touch point, offset by the status bar
        // height. The action given to doLikeLogin reports interest, adjusts the count and posts a
        // ChannelEvent2 carrying the item id, the new count and the liked flag.
        AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(item, new Action() {
            @Override
            public void run() throws Exception {
                boolean likeStatus;
                AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class).reportInterest(getContext(), item, item.chlid, "", true, true);
                // A state of 1 means liked, so the count rises, e.g. "5" becomes "6". Otherwise it
                // falls, floored at 0: "5" becomes "4" and "0" stays "0". An empty or unparsable
                // likeCount counts as 0.
                likeStatus = InterestPrefs.getInterestState(item.getId()) == 1 ? true : false;
                if (likeStatus) {
                    item.setLikeCount(String.valueOf(StringUtils2.toIntSafe(item.likeCount) + 1));
                } else {
                    item.setLikeCount(String.valueOf(Math.max(StringUtils2.toIntSafe(item.likeCount) - 1, 0)));
                }
                ChannelEvent2 channelEvent = new ChannelEvent2(KbVideoView.class);
                channelEvent.channelId = item.getId();
                channelEvent.code = StringUtils2.toIntSafe(item.getLikeCount());
                channelEvent.refresh = likeStatus;
                EventBus.getInstance().post(channelEvent);
            }
        });
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent event) {
        if (mControllerShow) {
            toggleBar();
        }
    }

    @Override
    public void onClickPlay(boolean fromUser) {
        if (getPlayerPresenter() != null) {
            if (getPlayerPresenter().isPlaying()) {
                pausePlayVideo(true);
            } else {
                playVideo();
            }
        }
    }

    public void setControllerShowType(int type) {
        // Type 1 shows the bar only in view modes 1 and 2, type 2 always shows it, and any other
        // type hides it. mControllerShow changes only when a BaseVideoControllerView is present.
        mControllerShowType = type;
        boolean show = false;
        switch (type) {
            case 1:
                // 横屏下显示
                if (mViewMode == 1 || mViewMode == 2) {
                    show = true;
                } else {
                    show = false;
                }
                break;
            case 2:
                // 始终显示控制栏
                show = true;
                break;
        }
        if (getConvertControllerView() != null) {
            getConvertControllerView().setVisibility(show ? View.VISIBLE : View.GONE);
            mControllerShow = show;
        }
    }

    public PlayerWithItem getPlayerPresenter() {
        // Returns null while the context is not a live Activity (finishing or destroyed), which is
        // why every caller checks for null. Once created, the presenter is reused.
        if (mPlayer == null && getContext() instanceof Activity && ((!((Activity) getContext()).isFinishing()) && !((Activity) getContext()).isDestroyed())) {
            mPlayer = new ViolaVideoPresenter(getContext(), new StatePlayer(DelegatingMediaPlayer.create(getContext())));
        }
        return mPlayer;
    }

    public int getPlayerState() {
        // The first matching check wins. A playing player whose view is not VISIBLE falls through
        // to the later checks, and buffering counts only once the player has started. Codes 2, 4,
        // 5 and 6 match those sent through stateChangeEvent.
        if (getPlayerPresenter() == null) {
            return 0;
        } else if (getPlayerPresenter().isPrepared()) {
            return 1;
        } else if (getPlayerPresenter().isPlaying() && getVisibility() == View.VISIBLE) {
            return 2;
        } else if (getPlayerPresenter().isStared() && mIsBuffering) {
            return 3;
        } else if (getPlayerPresenter().isPaused()) {
            return 4;
        } else if (getPlayerPresenter().isStopped() || getPlayerPresenter().isCompleted()) {
            return 5;
        } else if (getPlayerPresenter().isErrored()) {
            return 6;
        } else {
            return 0;
        }
    }

    public Item getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(Item currentItem) {
        this.mCurrentItem = currentItem;
    }

    public void playVideo() {
        // Opens the current item at the component's start position if nothing is opened yet;
        // otherwise it resumes using the snapshot flags.
        if (getPlayerPresenter() != null) {
            if (!getPlayerPresenter().isOpened()) {
                playVideo(mCurrentItem, getStartPosition());
            } else {
                resumePlayVideo(true);
            }
        }
    }

    /**
     * The parameter shadows the field and is copied into it once any opened video has been
     * stopped. A null item or a missing presenter makes the call do nothing.
     */
    public void playVideo(Item mCurrentItem, long position) {
        if (mCurrentItem == null || getPlayerPresenter() == null) {
            return;
        }
        if (getPlayerPresenter().isOpened()) {
            stopPlayVideo();
        }
        this.mCurrentItem = mCurrentItem;
        String showDefinition = AppManifest.getInstance().queryService(IVideoService.class).getVideoDefinition(mCurrentItem);
        mExtraMap = AppManifest.getInstance().queryService(IVideoService.class).makeVideoExtraMap(
                getContext(), mCurrentItem, showDefinition, true,
                false, false, ReportState.getCurrentPage(), null, null, null);
        String videoKey = VideoItemUtils.getItemKey(this.mCurrentItem);
        if (mPlayProgressMap == null) {
            mPlayProgressMap = new HashMap<>();
        }
        // The requested position is stored per item key and copied into the extra map as
        // "startPos", so a position of 15000 is sent as the string "15000".
        mPlayProgressMap.put(videoKey, position);
        mExtraMap.put("startPos", String.valueOf(mPlayProgressMap.get(videoKey)));
        // Detaches the surface listener from the presenter's current render view before this view
        // is attached, then picks the render view type from scene 1 and applies the stored scale
        // type.
        processPreVideoView();
        getPlayerPresenter().attachVideoView(this);
        setRenderView(getVideoScene() == 1);
        setScaleType(mScaleTypeProp);
        KbVideoViewComponent component = getComponent();
        // The original item comes from the component. It feeds the controller view here and is
        // later used by the double-tap like handler, by history in onStart and by the screen-type
        // check in onSetControllerMode.
        if (component != null) {
            mOriginalItem = component.getOriginalItem();
        }
        if (mOriginalItem != null && getConvertControllerView() != null) {
            getConvertControllerView().setItem(mOriginalItem);
        }
        getPlayerPresenter().setVideoItem(mCurrentItem, mExtraMap);
        // The item is always set on the presenter, but open runs only when autoPlayVideo allows
        // it, so offline playback without a full cache stays unopened.
        if (autoPlayVideo(mCurrentItem)) {
            getPlayerPresenter().open();
        }
    }

    public void processPreVideoView() {
        if (getPlayerPresenter() != null) {
            RenderView renderView = getPlayerPresenter().getRenderView();
            if (renderView != null) {
                renderView.setSurfaceListener(null);
            }
        }
    }

    public void setScaleTypeProp(int type) {
        mScaleTypeProp = type;
    }

    public void stopPlayVideo() {
        // reset runs only after a stop, so the pause snapshot is dropped and a later resume will
        // not act on stale flags.
        if (mCurrentItem == null || getPlayerPresenter() == null) {
            return;
        }
        getPlayerPresenter().stop();
        reset();
    }

    public void reset() {
        if (mCurrentItem == null) {
            return;
        }
        mPausedIsPaused = false;
        mPausedIsPlaying = false;
    }

    /**
     * The flags are always recorded, and the player is paused only if it is not paused already.
     */
    public void pausePlayVideo(boolean isShowNetworkToast) {
        if (getPlayerPresenter() != null) {
            // Both flags are read before pausing, so they describe the state just before this
            // call.
            mPausedIsPaused = getPlayerPresenter().isPaused();
            mPausedIsPlaying = getPlayerPresenter().isRunning();
            if (!mPausedIsPaused) {
                getPlayerPresenter().pause(isShowNetworkToast);
            }
        }
    }

    public boolean autoPlayVideo(Item mCurrentItem) {
        // With network available the answer is true. Offline, a video fully cached at its normal
        // definition may still play; otherwise a toast is shown and false is returned.
        if (NetStatusReceiver.isNetworkAvailable()) {
            return true;
        }
        final String showDefinition = AppManifest.getInstance().queryService(IVideoService.class).getNormalRealDefinition(mCurrentItem);
        if (mCurrentItem != null && !TextUtils.isEmpty(showDefinition)) {
            boolean canUseCache = AppManifest.getInstance().queryService(IKkPlayerPreLoadManager.class).isVideoFullCached(mCurrentItem, showDefinition);
            if (canUseCache) {
                return true;
            }
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getResources().getString(2131756235));
            return false;
        }
        return true;
    }

    public void resumePlayVideo(boolean isShowNetworkToast) {
        LogUploader.logDebug("KbVideoView", "resumePlayVideo");
        // Needs a current item, playback allowed by autoPlayVideo and a presenter; if any of these
        // fails, nothing changes.
        if (mCurrentItem == null || !autoPlayVideo(mCurrentItem) || getPlayerPresenter() == null) {
            return;
        }
        // Example: a pause taken while running records paused=false, playing=true, and both
        // branches resume. With the toast flag set, either snapshot flag is enough and both are
        // cleared. Without it, the player must have been running and not paused; only the playing
        // flag is cleared and the orientation is re-checked through shareLoginBack.
        if (isShowNetworkToast) {
            if (!mPausedIsPlaying && !mPausedIsPaused) {
                return;
            }
            mPausedIsPaused = false;
            mPausedIsPlaying = false;
        } else {
            if (mPausedIsPaused || !mPausedIsPlaying) {
                return;
            }
            mPausedIsPlaying = false;
            shareLoginBack();
        }
        getPlayerPresenter().resume();
    }

    private int getVideoScene() {
        KbVideoViewComponent component = getComponent();
        if (component != null) {
            return component.getVideoScene();
        }
        return 0;
    }

    private int getStartPosition() {
        KbVideoViewComponent component = getComponent();
        if (component != null) {
            return component.getStartPosition();
        }
        return 0;
    }

    /**
     * Defaults to 1000 ms when no component is bound. This interval sets both the timer period and
     * the event throttle.
     */
    private int getTimeInterval() {
        KbVideoViewComponent component = getComponent();
        if (component != null) {
            return component.getTimeInterval();
        }
        return 1000;
    }

    private boolean needFirePlayTimeChange() {
        // Example with a 1000 ms interval and the last event at 5000: a call at 5600 is skipped
        // and a call at 6000 fires.
        return System.currentTimeMillis() - mLastFirePlayTimeChangeTs >= getTimeInterval();
    }

    @Override
    public void onOpen() {
        super.onOpen();
        isNewVideoPlay = true;
    }

    @Override
    public void onStart(boolean fromRestart) {
        super.onStart(fromRestart);
        // Code 2 is the same value getPlayerState returns for playing.
        if (getComponent() != null) {
            getComponent().stateChangeEvent(2, null);
        }
        mIsBuffering = false;
        // Starts the repeating tick that run reposts. onStop and onCompletion remove it.
        startProgressTimer();
        if (mOriginalItem != null && isNewVideoPlay) {
            isNewVideoPlay = false;
            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(mOriginalItem);
        }
    }

    @Override
    public void onPause(boolean fromUser) {
        super.onPause(fromUser);
        if (getComponent() != null) {
            getComponent().stateChangeEvent(4, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getComponent() != null) {
            getComponent().stateChangeEvent(5, null);
        }
        mIsBuffering = false;
        removeProgressTimer();
    }

    @Override
    public void onPlayProgressChanged(long position, long totalDuration, boolean isStart) {
        if (needFirePlayTimeChange()) {
            firePlayTimeChange(position, totalDuration);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (getComponent() != null) {
            getComponent().stateChangeEvent(5, null);
        }
        mIsBuffering = false;
        removeProgressTimer();
    }

    @Override
    public void onBufferingStart() {
        super.onBufferingStart();
        mIsBuffering = true;
    }

    @Override
    public void onBufferingEnd() {
        super.onBufferingEnd();
        mIsBuffering = false;
    }

    @Override
    public void onError(int error, int extra) {
        super.onError(error, extra);
        if (getComponent() != null) {
            getComponent().stateChangeEvent(6, "errorCode:" + error + "___extra:" + extra);
        }
        mIsBuffering = false;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        mIsBuffering = false;
    }

    @Override
    public void onReset() {
        super.onReset();
        mIsBuffering = false;
    }

    private void startProgressTimer() {
        if (mTimeInternalHandler != null) {
            // Pending ticks are removed first, so repeated starts leave a single tick chain
            // instead of stacking posts.
            mTimeInternalHandler.removeCallbacks(this);
            mTimeInternalHandler.postDelayed(this, getTimeInterval());
        }
    }

    public void removeProgressTimer() {
        if (mTimeInternalHandler != null) {
            mTimeInternalHandler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // Reposts itself after every tick, even when nothing is fired, until removeProgressTimer
        // or onStop removes it. With no presenter the chain ends.
        PlayerWithItem player = getPlayerPresenter();
        if (player == null) {
            return;
        }
        // A position beyond the duration is clamped, so 61000 with a duration of 60000 is reported
        // as 60000.
        if (player.isPlaying() && needFirePlayTimeChange()) {
            // 防止位置异常
            long position = player.getCurrentPosition();
            long totalDuration = player.getDuration();
            firePlayTimeChange(position > totalDuration ? totalDuration : position, totalDuration);
        }
        if (mTimeInternalHandler != null) {
            mTimeInternalHandler.postDelayed(this, getTimeInterval());
        }
    }

    private void firePlayTimeChange(long position, long totalDuration) {
        // Nothing is sent, and the throttle timestamp is not moved, unless the component listens
        // for playTimeChange.
        if (containPlayTimeChangeEvent()) {
            JSONObject playTime = new JSONObject();
            try {
                // The millisecond values are divided as longs before the float cast, so 1500 ms
                // becomes 1.0 and 999 ms becomes 0.0.
                playTime.put("currentTime", (float) (position / 1000));
                playTime.put("totalTime", (float) (totalDuration / 1000));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getComponent().callbackEvent("playTimeChange", null, playTime);
            mLastFirePlayTimeChangeTs = System.currentTimeMillis();
        }
    }

    private boolean containFullScreenEvent(boolean isExit) {
        KbVideoViewComponent component = getComponent();
        return component != null && component.containEvent(isExit ? "didExitFullScreen" : "didEnterFullScreen");
    }

    private boolean containPlayTimeChangeEvent() {
        KbVideoViewComponent component = getComponent();
        return component != null && component.containEvent("playTimeChange");
    }

    private void tryFireFullScreenEvent(boolean isExit) {
        // Fires only when the component listens for the matching event. Entering sends a hasUI
        // payload; exiting sends none.
        if (containFullScreenEvent(isExit)) {
            JSONObject fullScreenState = new JSONObject();
            try {
                fullScreenState.put("hasUI", mControllerShow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String event = isExit ? "didExitFullScreen" : "didEnterFullScreen";
            getComponent().callbackEvent(event, null, isExit ? null : fullScreenState);

        }
    }

    @Override
    public void onSetControllerMode(int mode) {
        if (mode == mViewMode) {
            return;
        }
        if (getContext() instanceof Activity) {
            if (mode == 1 && mOriginalItem != null && mOriginalItem.getVideo_channel().getVideo().getScreenType() == 1) {
                mode = 2;
            }
            // Modes other than 0, 1 and 2 leave mViewMode unchanged.
            if (mode == 0) {
                mViewMode = mode;
                exitFullScreenMode();
            } else if (mode == 1 || mode == 2) {
                mViewMode = mode;
                enterFullScreenMode();
            }
        }
    }

    /**
     * The view is moved back before the status bar and controller are restored, then the component
     * is told and portrait orientation is requested.
     */
    private void exitFullScreenMode() {
        applyInnerScreen();
        setIfHideStatusBar(true);
        setControllerTypeAndMode();
        tryFireFullScreenEvent(true);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void enterFullScreenMode() {
        // The view is moved into the content frame first, then the status bar is hidden, the
        // controller is set for the new mode, the component is told and the orientation matching
        // mViewMode is requested.
        applyFullScreen();
        setIfHideStatusBar(false);
        setControllerTypeAndMode();
        tryFireFullScreenEvent(false);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mViewMode == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }


    public boolean consumeBackKeyEvent() {
        // In either full-screen mode the view returns to inline and true reports the back press as
        // consumed; otherwise the caller keeps it.
        if (getContext() instanceof Activity && (mViewMode == 2 || mViewMode == 1)) {
            mViewMode = 0;
            exitFullScreenMode();
            return true;
        }
        return false;
    }

    /**
     * Stops and releases the player on the Viola thread pool and drops any exception there. It
     * then disposes both event subscriptions so shareLoginBack is no longer triggered.
     */
    public void destroy() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
        if (mPlayer != null) {
            ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPlayer.stop();
                        mPlayer.release();
                    } catch (Exception e) {

                    }
                }
            });
        }
        if (mShareSubscribe != null) {
            mShareSubscribe.dispose();
        }
        if (loginSubscription != null) {
            loginSubscription.dispose();
        }
    }

    @Override
    public boolean consumeEvent() {
        return false;
    }

    private void setControllerTypeAndMode() {
        // Re-applies the stored show type, since type 1 depends on mViewMode, and passes the mode
        // to the controller.
        if (mControllerView instanceof View) {
            setControllerShowType(mControllerShowType);
            mControllerView.setControllerMode2(mViewMode);
        }
    }

    private void setIfHideStatusBar(boolean hide) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // The flag works the other way round from the setFullScreen argument: hide=true turns full
        // screen off.
        if (hide) {
            DeviceUtils2.setFullScreen((Activity) getContext(), false);
        } else {
            DeviceUtils2.setFullScreen((Activity) getContext(), true);
        }
    }

    public void applyFullScreen() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (!(this instanceof View)) {
            return;
        }
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.getRenderView() == null) {
            return;
        }
        // compareAndSet lets only one reparenting run at a time. Render view callbacks are
        // disabled while the view moves and re-enabled after it.
        if (!isInScreenChanged.compareAndSet(false, true)) {
            return;
        }
        mPlayer.getRenderView().disableViewCallback2();
        DeviceUtils2.setFullScreen((Activity) getContext(), true);
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        ViewParent parentView = getParent();
        // Parent, index and layout params are saved only when the parent is a ViewGroup. Without
        // one, the view is not moved but the callbacks, cover and flag are still handled.
        if (parentView instanceof ViewGroup) {
            mVideoParentView = (ViewGroup) parentView;
            mOriginIndex = mVideoParentView.indexOfChild(this);
            mOriginLp = getLayoutParams();
            mVideoParentView.removeView(this);
            parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mPlayer.getRenderView().enableViewCallback2();
        hideCover();
        isInScreenChanged.set(false);
    }

    public void applyInnerScreen() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.getRenderView() == null) {
            return;
        }
        if (!isInScreenChanged.compareAndSet(false, true)) {
            return;
        }
        mPlayer.getRenderView().disableViewCallback2();
        DeviceUtils2.setFullScreen((Activity) getContext(), false);
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        // Without saved params a match_parent set is used. Without a saved parent, the view is
        // removed from the content frame and not added back anywhere.
        parent.removeView(this);
        ViewGroup.LayoutParams lp = mOriginLp;
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (mVideoParentView != null) {
            mVideoParentView.addView(this, mOriginIndex, lp);
        }
        mPlayer.getRenderView().enableViewCallback2();
        isInScreenChanged.set(false);
    }

    public void shareLoginBack() {
        // Runs only for a live Activity. It is triggered by share and account events and by a
        // resume without toast.
        if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
            return;
        }
        // When the screen is portrait but the view is in mode 1, landscape is requested again and
        // the cover is hidden.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && mViewMode == 1) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            hideCover();
        }
    }

    public BaseVideoControllerView getConvertControllerView() {
        return getControllerView() instanceof BaseVideoControllerView ? (BaseVideoControllerView) getControllerView() : null;
    }

    private void hideCover() {
        // Only a controller that implements ActivityHelper.Listener is told to hide. Other
        // controllers are left as they are.
        BaseVideoControllerView controLoginVideoControllerView = getConvertControllerView();
        if (controLoginVideoControllerView instanceof ActivityHelper.Listener) {
            ((ActivityHelper.Listener) controLoginVideoControllerView).onVisibilityChanged(false, false);
        }
    }


    @interface PLAY_STATE {
    }

}
