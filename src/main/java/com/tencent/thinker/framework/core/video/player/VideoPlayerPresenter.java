/*
 * Wraps a stateful media player behind the PlaybackPlayer API and relays its callbacks to an
 * attached PlayerView and an optional lifecycle listener. The prepared, completion, info, error
 * and size callbacks are reposted to the main thread; seek completion is handled on the thread
 * that delivers it. Callers attach a view, set a video item, which loads the data source, and then
 * call open(). Playback starts only once the data is prepared and the render surface is ready, and
 * whichever of the two comes last calls start(true). Shared flags such as mDataReady, mIsSeeking
 * and isWaitingBufferStartRunnable coordinate these callbacks, while PlaySpeedTracker and
 * VideoPerformance collect play-time and timing figures.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.framework.core.video.event.PlayerStateEvent;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.thumb.SuperPlayerAdapter;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerLifecycleListener;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerView;
import com.tencent.thinker.framework.core.video.player.stateplayer.StatePlayer;
import com.tencent.thinker.framework.core.video.player.ui.audio.VolumeManager;
import com.tencent.thinker.framework.core.video.report.PlaySpeedTracker;
import com.tencent.thinker.framework.core.video.report.performance.VideoPerformance;
import com.tencent.thinker.framework.core.video.util.DefinitionParser;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.VideoSurfaceView;
import com.tencent.thinker.libs.video.player.renderview.VideoTextureView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Also listens for system volume changes so the controller's voice icon and audio focus follow the
 * device volume.
 */
public class VideoPlayerPresenter implements PlaybackPlayer<PlaybackPlayer>, VolumeManager.VolumeChangeListener {

    /**
     * Holds the application context taken in the constructor, so the presenter does not keep the
     * caller's own context alive.
     */
    private Context mContext;

    /**
     * Every lifecycle query such as isPaused or isStared is answered by this player, and none of
     * those calls checks it for null.
     */
    protected StatePlayer.StatefulPlayer mPlayer;
    private PowerManager.WakeLock mVideoWakeLock;
    private PowerManager mPowerManager;

    /**
     * The current item. Its playUrl can be rewritten later by updateDefinition and
     * switchDefinition.
     */
    protected VideoPlayInfo mVideoItem;
    protected VideoDefinition mCurrentDefinition;
    /**
     * Options for the player. "startPos" is read as the start offset in milliseconds, and "dlType"
     * is added before a single-URL source is set.
     */
    protected Map<String, String> mPlayerExtras = new HashMap<>();
    /**
     * Set when the player reports prepared; cleared by openInner and onReset. onSurfaceReady
     * starts playback only while it is true.
     */
    protected boolean mDataReady;
    protected PlayerLifecycleListener mPlayerLifeCycleListener;
    protected PlaySpeedTracker mTimeRecorder;
    private DownloadSpeedCallback mVideoDownloadSpeedCallback;
    public VideoPerformance mPerformanceTracker;

    private PlayerView mVideoView;

    /**
     * Parsed from the "startPos" extra on each setDataSourceInternal; it is applied only when the
     * item carries a definition list.
     */
    protected long mStartPositionMs;
    public int mRetryTimes; //播放失败自动重试的次数，<=3

    /**
     * Both fields are filled from the player-type info events in onInfo and zeroed by onReset.
     */
    public int mPlayerType; //播放类型

    public int mPlayerSdkType; // 播放类型

    public boolean isKeepScreenOn; //播放时，是否保持屏幕常亮
    public boolean isSeamless;//是否是无缝轮播

    /**
     * Only read in this class: it is passed to the time recorder when playback resumes, starts or
     * finishes a seek.
     */
    public float mPlaySpeed = 1.0F; // 播放倍速

    private boolean isPreload; //是否是预加载
    /**
     * True from seekToImpl until the seek completes or a reset happens; while it is true,
     * buffering-start reports are delayed by 200 ms.
     */
    public boolean mIsSeeking;
    /**
     * True while a delayed buffering-start report is pending. onBufferingEnd then drops the
     * matching end report as well.
     */
    public boolean isWaitingBufferStartRunnable;

    /**
     * All posted work goes here. prepareOpen, resetImpl and release drop everything still queued,
     * including pending buffer-start and definition updates.
     */
    public final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    private boolean mIsMute;
    /**
     * -1 means no explicit volume has been set yet; mute(false) restores these values when they
     * are positive.
     */
    private float mLastVolumeLeft = -1, mLastVolumeRight = -1;
    private VolumeManager videoAudioManager;
    private boolean isFromOpen;

    private int lastSystemVolume = -1; // used in onVolumeChanged for showing mute icon

    /**
     * Set when open runs before the video SDK is available. The bus subscription then calls
     * prepareAsync. pause, stop, reset and release clear it so a stopped video does not start
     * later.
     */
    public boolean isNeedPlayAfterInstall;
    /**
     * The bus subscription created in initListener. It is disposed after the first state-0 event
     * or in onRelease.
     */
    public Disposable mSoInstallEvent;

    /**
     * Uses fresh trackers, so play time and performance data belong to this presenter alone.
     */
    public VideoPlayerPresenter(Context context, StatePlayer.StatefulPlayer statefulPlayer) {
        this(context, statefulPlayer, new PlaySpeedTracker(), new VideoPerformance());
    }

    /**
     * The trackers and mPlayer are assigned before initListener, because the listeners it installs
     * read them.
     */
    public VideoPlayerPresenter(Context context, StatePlayer.StatefulPlayer statefulPlayer,
                                PlaySpeedTracker playSpeedTracker, VideoPerformance videoPerformance) {
        mContext = context.getApplicationContext();
        mPlayer = statefulPlayer;
        mTimeRecorder = playSpeedTracker;
        mPerformanceTracker = videoPerformance;
        isKeepScreenOn = true;

        // Returns without installing anything when the player is null, and in that case no bus
        // subscription is made.
        initListener();
        mVideoDownloadSpeedCallback = new DownloadSpeedCallback();
        // Uses the caller's context, not the application context. If this fails the wake lock
        // stays null, and every later use of the lock checks for null.
        initPowerMgr(context);
        initAudioManager();
    }

    private void initAudioManager() {
        videoAudioManager = new VolumeManager();
        videoAudioManager.volumeChangeListener = this;
    }

    private void initPowerMgr(Context context) {
        try {
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Keeps the screen bright while held. ON_AFTER_RELEASE resets the user-activity timer
            // when the lock is released, so the screen does not go dark at once.
            mVideoWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "com.tencent.videoWakeLock");
        } catch (Exception e) {
        }
    }

    @Override
    public PlaybackPlayer attachVideoView(PlayerView playerView) {
        // Must be called before setVideoItem and open: setDataSourceInternal calls getIView()
        // without a null check, and openInner throws if no render view is attached.
        mVideoView = playerView;
        playerView.setPresenter(this);
        return this;
    }

    protected VideoPlayInfo buildVideoItem() {
        return new VideoPlayInfo();
    }

    protected Context getContext() {
        // Falls back to the global application if no context was stored.
        return mContext == null ? AppGlobals.getApplication() : mContext;
    }

    @Override
    public VideoDefinition getCurrentDefinition() {
        return mCurrentDefinition;
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public PlayerView getIView() {
        return mVideoView;
    }

    protected String getPlayUrls() {
        // The item's toString stands in for the URL in error reports; it is null when no item is
        // set.
        return mVideoItem != null ? mVideoItem.toString() : null;
    }

    @Override
    public long getPlayedTime() {
        return mTimeRecorder.getPlayTime();
    }

    @Override
    public RenderView getRenderView() {
        if (mVideoView != null) {
            return mVideoView.getRenderView();
        }
        return null;
    }

    @Override
    public VolumeManager getVideoAudioManager() {
        return videoAudioManager;
    }

    @Override
    public VideoPlayInfo getVideoItem() {
        return mVideoItem;
    }

    /**
     * Installs the player callbacks and the bus subscription. Callbacks that touch the UI or
     * lifecycle state are posted to mMainThreadHandler.
     */
    protected void initListener() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A pause issued while the player was preparing wins: the prepared event
                        // is logged and dropped, and mDataReady stays false.
                        if (isPaused()) {
                            VideoUploadLog.d("VideoPlayerPresenter",
                                    "video has been paused, will not start" + VideoItemUtils.describe(
                                            mVideoItem));
                            return;
                        }
                        onDataReady();
                    }
                });
            }
        });

        mPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            }
        });

        mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Duration and played time are read on the callback thread before posting, so they
                // describe the player before the posted onCompletion resets it.
                final long duration = mPlayer.getDuration();
                final long playedTime = stopAndGetPlayedTime();
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayerPresenter.this.onCompletion(duration, playedTime);
                    }
                });
            }
        });

        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(final IMediaPlayer iMediaPlayer, final int what, final int extra,
                                  String videoExtraInfo, int changeType, String changeInfo) {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayerPresenter.this.onInfo(what, extra);
                    }
                });
                // Always reports the info as not consumed, whatever the posted handler does.
                return false;
            }
        });

        mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, final int what, final int extra) {
                // Up to three matching errors per playback are retried: mRetryTimes goes 0→1→2→3,
                // and the fourth match falls through. The count rises even when the retry returns
                // false and the error is then reported normally.
                if (mRetryTimes < 3 && is40XError(what, extra)) {
                    mRetryTimes++;
                    if (retryNewPlayUrl()) {
                        // A successful retry swallows the error, so neither the view nor the
                        // listener hears of it.
                        return true;
                    }
                }

                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The player's error gives no source url, http status or redirect.
                        VideoPlayerPresenter.this.onError(what, extra, null, 0, getPlayUrls());
                    }
                });
                return false;
            }
        });

        // Not posted: mIsSeeking is cleared on the player's callback thread, and the elapsed time
        // is recorded at the reached position using the current speed.
        mPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer player) {
                VideoUploadLog.w("VideoPlayerPresenter", "onSeekComplete");
                mIsSeeking = false;
                mTimeRecorder.onPauseWithSpeed(player.getCurrentPosition(), mPlaySpeed);
            }
        });

        mPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, final int width, final int height) {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setVideoSize(width, height);
                    }
                });
            }
        });
        // Watches player state events. State 0 runs a deferred prepareAsync if one is pending and
        // then ends the subscription, so only the first state-0 event is acted on. State -1
        // reports an error with the message "so error" and no URL. Other states are ignored.
        mSoInstallEvent = EventBus.getInstance().toObservable(PlayerStateEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object event) throws Exception {
                        onEvent((PlayerStateEvent) event);
                    }

                    public void onEvent(PlayerStateEvent event) throws Exception {
                        if (event.state == 0) {
                            if (isNeedPlayAfterInstall && mPlayer != null) {
                                mPlayer.prepareAsync();
                                isNeedPlayAfterInstall = false;
                            }
                            if (mSoInstallEvent != null) {
                                mSoInstallEvent.dispose();
                            }
                        } else {
                            if (event.state == -1) {
                                onError(0, 0, "so error", 0, null);
                            }
                        }
                    }
                });

    }

    /**
     * Only this exact what/extra pair counts. The same what with any other extra is not retried.
     */
    public boolean is40XError(int what, int extra) {
        return what == 1101 && extra == 11022116; //40X错误时自动重试
    }


    /**
     * From here the state queries, apart from isMute and isPreload, pass straight through to
     * mPlayer.
     */
    @Override
    public boolean isCompleted() {
        return mPlayer.isCompleted();
    }

    @Override
    public boolean isErrored() {
        return mPlayer.isErrored();
    }

    @Override
    public boolean isIdle() {
        return mPlayer.isIdle();
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public boolean isOpened() {
        return mPlayer.isOpened();
    }

    @Override
    public boolean isPaused() {
        return mPlayer.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public boolean isPreload() {
        return isPreload;
    }

    @Override
    public boolean isPrepared() {
        return mPlayer.isPrepared();
    }

    @Override
    public boolean isPreparing() {
        return mPlayer.isPreparing();
    }

    @Override
    public boolean isReleased() {
        return mPlayer.isReleased();
    }

    @Override
    public boolean isRunning() {
        return mPlayer.isRunning();
    }

    @Override
    public boolean isStared() {
        return mPlayer.isStared();
    }

    @Override
    public boolean isStopped() {
        return mPlayer.isStopped();
    }

    @Override
    public PlaybackPlayer lifecycleStop() {
        if (getIView() != null) {
            getIView().onLifecycleStop();
        }
        return this;
    }

    @Override
    public PlaybackPlayer mute(boolean mute) {
        mIsMute = mute;

        if (mIsMute) {
            mPlayer.setVolume(0f, 0f);
        } else if (mLastVolumeLeft > 0) {
            mPlayer.setVolume(mLastVolumeLeft, mLastVolumeRight);
        } else if (getVideoAudioManager() != null) {
            mLastVolumeRight = mLastVolumeLeft = getVideoAudioManager().getVolumeRatio();
            if (mLastVolumeLeft > 0) {
                mPlayer.setVolume(mLastVolumeLeft, mLastVolumeLeft);
            }
        }
        return this;
    }

    /**
     * Ignored unless the player has started. Any delayed start report is cancelled first; if one
     * was still pending, the short seek buffering is reported neither as a start nor as an end.
     */
    protected void onBufferingEnd() {
        VideoUploadLog.w("VideoPlayerPresenter",
                "onBufferingEnd" + VideoItemUtils.describe(mVideoItem) + "__isWaitingBufferStartRunnable:"
                        + isWaitingBufferStartRunnable);
        if (!mPlayer.isStared()) {
            VideoUploadLog.w("VideoPlayerPresenter",
                    "onBufferingEnd, not playing, ignore" + VideoItemUtils.describe(mVideoItem));
            return;
        }
        mMainThreadHandler.removeCallbacks(mPendingOnBufferStart);
        if (isWaitingBufferStartRunnable) {
            return;
        }
        mPerformanceTracker.markBufferEnd();
        if (getIView() != null) {
            getIView().onBufferingEnd();
        }
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onBufferingEnd();
        }
    }

    /**
     * Ignored unless the player has started. With no network the player is paused and the
     * no-network error (1, -1004) is reported instead of buffering.
     */
    protected void onBufferingStart() {
        VideoUploadLog.w("VideoPlayerPresenter",
                "onBufferingStart" + VideoItemUtils.describe(mVideoItem) + "__isSeeking:" + mIsSeeking);
        if (!mPlayer.isStared()) {
            VideoUploadLog.w("VideoPlayerPresenter",
                    "onBufferingStart, not playing, ignore" + VideoItemUtils.describe(mVideoItem));
            return;
        }
        if (!NetStatusReceiver.isNetworkAvailable()) {
            pauseInner();
            onError(1, -1004, "no network", 0, null);
            return;
        }
        // Buffering during a seek is reported only if it lasts 200 ms; onBufferingEnd cancels it
        // sooner.
        if (mIsSeeking) {
            // 拖动中：延迟回调缓冲开始
            isWaitingBufferStartRunnable = true;
            mMainThreadHandler.postDelayed(mPendingOnBufferStart, 200);
        } else {
            mPendingOnBufferStart.run();
        }
    }

    /**
     * The view hears of completion first. In seamless mode the player is left as it is; otherwise
     * it is reset without an onReset callback, and then the listener is told.
     */
    protected void onCompletion(long duration, long playedTime) {
        VideoUploadLog.w("VideoPlayerPresenter",
                "onCompletion, performance:" + mPerformanceTracker + VideoItemUtils.describe(mVideoItem));
        if (getIView() != null) {
            getIView().onCompletion();
        }
        if (!isSeamless) {
            resetImpl(false);
        }
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onCompletion();
        }

    }

    /**
     * The surface may not exist yet. In that case onSurfaceReady sees mDataReady and starts
     * playback instead.
     */
    protected void onDataReady() {
        VideoUploadLog.w("VideoPlayerPresenter", "onDataReady" + VideoItemUtils.describe(mVideoItem));
        mDataReady = true;
        mPerformanceTracker.markStop();
        if (getRenderView() != null && getRenderView().isSurfaceReady()) {
            VideoUploadLog.w("VideoPlayerPresenter", "onDataReady, start" + VideoItemUtils.describe(mVideoItem));
            start(true);
        }
    }

    /**
     * The error is recorded for performance reporting before resetImpl releases the player and
     * clears queued work. The view and listener are told last and get no separate onReset.
     */
    protected void onError(int errorCode, int extra, String msg, int httpStatusCode, String url) {
        VideoUploadLog.i("VideoPlayerPresenter",
                "onError, errorCode:" + errorCode + " extra:" + extra
                        + VideoItemUtils.describe(mVideoItem) + " msg:" + msg + " httpCode:"
                        + httpStatusCode + " url:" + url);
        mPerformanceTracker.setError(errorCode, msg);
        onPlayEndReportForPerformance();
        resetImpl(false);
        if (getIView() != null) {
            getIView().onError(errorCode, extra);
        }
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onError(errorCode, extra);
        }
    }

    /**
     * Routes player info codes: 3 to first frame, 10001 to a surface-ready pass, 701 and 702 to
     * buffering start and end. 10002 to 10004 set the SDK type (2 for 10003, otherwise 1), with
     * extra as the player type.
     */
    protected void onInfo(int event, int extra) {
        VideoUploadLog.w("VideoPlayerPresenter",
                "onInfo, what:" + event + " extra:" + extra + VideoItemUtils.describe(mVideoItem));
        switch (event) {
            case 3:
                onRenderFirstFrame();
                break;
            case 10001:
                // Passes null, so no surface is attached; this only starts playback if the data is
                // already prepared.
                onSurfaceReady(null);
                break;
            case 701:
                onBufferingStart();
                break;
            case 702:
                onBufferingEnd();
                break;
            case 10002:
            case 10003:
            case 10004:
                mPlayerSdkType = event == 10003 ? 2 : 1;
                mPlayerType = extra;
                mPerformanceTracker.playSdkType = mPlayerSdkType;
                break;
            default:
                break;
        }
    }

    protected void onOpen() {
        if (getIView() != null) {
            getIView().onOpen();
        }
        // Each open begins a fresh performance record, so figures from the previous playback are
        // dropped.
        mPerformanceTracker.reset();
        mPerformanceTracker.startPlay();
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onOpen();
        }
    }

    protected void onPause(boolean fromUser) {
        if (getIView() != null) {
            getIView().onPause(fromUser);
        }
        // The time recorder is given the position before the player pauses, because pause calls
        // this method before pauseInner.
        mTimeRecorder.onResume(mPlayer.getCurrentPosition());
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onPause(fromUser);
        }
    }

    protected void onPlayEndReportForPerformance() {
        mPerformanceTracker.setVideo(mVideoItem);
    }

    /**
     * Releases the wake lock and disposes the bus subscription, so install events no longer reach
     * a released presenter.
     */
    protected void onRelease() {
        mPowerManager = null;
        if (null != mVideoWakeLock && mVideoWakeLock.isHeld()) {
            mVideoWakeLock.release();
        }
        mVideoWakeLock = null;
        if (getIView() != null) {
            getIView().onRelease();
        }
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onRelease();
        }
        if(mSoInstallEvent != null)
        {
            mSoInstallEvent.dispose();
        }
    }

    protected void onRenderFirstFrame() {
        mPerformanceTracker.markFirstFrame();
        if (getIView() != null) {
            getIView().onRenderFirstFrame();
        }
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onRenderFirstFrame();
        }
    }

    /**
     * Clears per-playback state, including the retry count. onCompletion and onError pass false so
     * they report only their own event.
     */
    protected void onReset(boolean notifyLifeCycle) {
        mDataReady = false;
        mIsSeeking = false;
        mStartPositionMs = 0;
        mTimeRecorder.reset();
        mPerformanceTracker.reset();
        mPlayerType = 0;
        mRetryTimes = 0;
        mPlayerSdkType = 0;
        if (notifyLifeCycle) {
            if (getIView() != null) {
                getIView().onReset();
            }
            if (mPlayerLifeCycleListener != null) {
                mPlayerLifeCycleListener.onReset();
            }
        }
    }

    protected void onResume() {
        if (getIView() != null) {
            getIView().onResume();
        }
        mTimeRecorder.onResumeWithSpeed(mPlayer.getCurrentPosition(), mPlaySpeed);
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onResume();
        }
    }

    /**
     * isOpen is true when the start came from prepared or surface-ready rather than from resume or
     * seek.
     */
    protected void onStart(boolean isOpen) {
        if (getIView() != null) {
            getIView().onStart(isOpen);
        }
        mTimeRecorder.onResumeWithSpeed(mPlayer.getCurrentPosition(), mPlaySpeed);
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onStart(isOpen);
        }
    }

    protected void onStop() {
        // Play time is recorded while the player still reports its position, before stop and reset
        // run.
        onStopReport();
        if (getIView() != null) {
            getIView().onStop();
        }
        if (mPlayerLifeCycleListener != null) {
            mPlayerLifeCycleListener.onStop();
        }
        VideoUploadLog
                .w("VideoPlayerPresenter", "onStop, performance:" + mPerformanceTracker
                        + VideoItemUtils.describe(mVideoItem));
    }

    protected void onStopReport() {
        mTimeRecorder.onResume(mPlayer.getCurrentPosition());
    }

    protected void onSurfaceReady(Object surface) {
        VideoUploadLog.w("VideoPlayerPresenter", "onSurfaceReady" + VideoItemUtils.describe(mVideoItem));
        // A Surface comes from texture rendering and a SurfaceHolder from surface rendering. Any
        // other value, including null from the info path, attaches nothing.
        if (surface instanceof Surface) {
            mPlayer.setSurface((Surface) surface);
        } else if (surface instanceof SurfaceHolder) {
            mPlayer.setDisplay((SurfaceHolder) surface);
        }
        if (mDataReady) {
            VideoUploadLog.w("VideoPlayerPresenter", "onSurfaceReady, start" + VideoItemUtils.describe(mVideoItem));
            start(true);
        }
    }

    // silent change -> unsilence, mute -> unmute
    @Override
    public void onVolumeChanged(int newVolume) {
        if (isPreload()) {
            return;
        }
        boolean begin_silence = lastSystemVolume == 0;
        boolean end_silence = newVolume == 0;
        lastSystemVolume = newVolume;
        if ((begin_silence != end_silence) || ((newVolume > 0) && isMute())) {
            if (getIView() != null && getIView().getControllerView() != null) {
                if (isPlaying() && !end_silence) {
                    if (getVideoAudioManager() != null && !getVideoAudioManager().focused) {
                        getVideoAudioManager().requestFocus();
                    }
                }
                getIView().getControllerView().setVoiceState(end_silence, true);
            }
        }
    }

    @Override
    public PlaybackPlayer open() {
        VideoUploadLog.w("VideoPlayerPresenter", "open" + VideoItemUtils.describe(mVideoItem));
        prepareOpen();
        openInner();
        return this;
    }

    /**
     * Hooks surface creation, attaches any surface the view already has, then prepares, or defers
     * preparing until the video SDK is present.
     */
    protected void openInner() {
        RenderView renderView = getRenderView();
        if (renderView == null) {
            throw new IllegalArgumentException("you should attach renderView first");
        }
        renderView.setSurfaceListener(new RenderView.SurfaceListener() {
            @Override
            public void onSurfaceDestroyed() {
            }

            @Override
            public void onSurfaceCreated(Object surface) {
                VideoPlayerPresenter.this.onSurfaceReady(surface);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }
        });
        if (renderView instanceof VideoSurfaceView) {
            mPlayer.setDisplay(((VideoSurfaceView) renderView).getSurface());
        } else if (renderView instanceof VideoTextureView) {
            mPlayer.setSurface(((VideoTextureView) renderView).getSurface());
        } else {
            // A render view of another kind is handed over as the player's tag rather than as a
            // surface.
            mPlayer.setTag(renderView);
        }

        // Cleared before preparing so a surface callback cannot start playback from a previous
        // prepare.
        mDataReady = false;
        //准备播放，如果没准备好，延迟播放
        try {
            if (AppManifest.getInstance().queryService(IVideoBusinessProxy.class).isVideoSDkInstall()) {
                mPlayer.prepareAsync();
            } else {
                // The bus subscription from initListener calls prepareAsync once the SDK reports
                // state 0.
                isNeedPlayAfterInstall = true;
                AppManifest.getInstance().queryService(IVideoBusinessProxy.class).initVideoSDKIfNeed();
            }
        } catch (Exception e) {
            // A failure while querying the service or preparing becomes error (-1004, -10001) and
            // resets the player.
            onError(-1004, -10001, e.getMessage(), 0, getPlayUrls());
        }
    }

    @Override
    public PlaybackPlayer pause(boolean fromUser) {
        isNeedPlayAfterInstall = false;
        VideoUploadLog.w("VideoPlayerPresenter", "pause" + VideoItemUtils.describe(mVideoItem) + " this=" + this);
        // Only a running player is paused; otherwise the call is logged and ignored.
        if (!isRunning()) {
            VideoUploadLog.d("VideoPlayerPresenter",
                    "pause, not running, ignore" + VideoItemUtils.describe(mVideoItem));
            return this;
        }
        onPause(fromUser);
        pauseInner();
        return this;
    }

    /**
     * Also used by the no-network path. The wake lock is released even if the player throws
     * IllegalStateException.
     */
    private void pauseInner() {
        try {
            mPlayer.pause();
        } catch (IllegalStateException e) {
        }
        if (mVideoWakeLock != null && mVideoWakeLock.isHeld()) {
            mVideoWakeLock.release();
        }
    }

    protected void prepareOpen() {
        // Drops queued callbacks from the previous playback, such as a posted prepared event,
        // before the new open is reported.
        mMainThreadHandler.removeCallbacksAndMessages(null);
        onOpen();
    }

    @Override
    public PlaybackPlayer release() {
        isNeedPlayAfterInstall = false;
        VideoUploadLog.w("VideoPlayerPresenter", "release" + VideoItemUtils.describe(mVideoItem));
        onRelease();
        // In seamless mode the player is kept alive. Only the adapter's reference is cleared, and
        // this needs this presenter to be a VideoPlayerCompat whose current player is a
        // SuperPlayerAdapter.
        if (!isSeamless) {
            mPlayer.release();
        } else {
            ((SuperPlayerAdapter)((VideoPlayerCompat)this).getCurrentPlayer()).player = null;
        }
        // The volume manager is released and nulled, so getVideoAudioManager returns null
        // afterwards and mute falls back accordingly.
        if (videoAudioManager != null) {
            videoAudioManager.release();
            videoAudioManager = null;
        }
        mMainThreadHandler.removeCallbacksAndMessages(null);
        return this;
    }

    /**
     * The public reset notifies the view and listener, unlike the internal resets from completion
     * and error.
     */
    public PlaybackPlayer reset() {
        isNeedPlayAfterInstall = false;
        resetImpl(true);
        return this;
    }

    private void resetImpl(boolean notifyLifeCycle) {
        VideoUploadLog.w("VideoPlayerPresenter", "reset" + VideoItemUtils.describe(mVideoItem));
        onReset(notifyLifeCycle);
        // The player is released, not stopped, so a new setVideoItem and open are needed before
        // playing again.
        mPlayer.release();
        mMainThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public PlaybackPlayer resume() {
        VideoUploadLog.w("VideoPlayerPresenter", "resume" + VideoItemUtils.describe(mVideoItem) + " this=" + this);
        // Resumes only from the paused state and only with a ready surface; otherwise nothing
        // changes.
        if (!isPaused()) {
            VideoUploadLog.d("VideoPlayerPresenter",
                    "resume, not pausing, ignore" + VideoItemUtils.describe(mVideoItem));
            return this;
        }
        if (getRenderView() == null || !getRenderView().isSurfaceReady()) {
            VideoUploadLog.d("VideoPlayerPresenter",
                    "resume, surface not ready, ignore" + VideoItemUtils.describe(mVideoItem));
            return this;
        }
        onResume();
        start(false);
        return this;
    }

    /**
     * Hook for the error listener. Returning true hides the error; this base version never
     * retries.
     */
    protected boolean retryNewPlayUrl() {
        return false;
    }

    @Override
    public PlaybackPlayer seekTo(int position) {
        seekToImpl(position, true);
        return this;
    }

    /**
     * The time recorder and performance tracker are paused before the seek. mIsSeeking stays true
     * until seek completion and delays buffering reports. A paused player is restarted when
     * needStart is set, which seekTo always passes.
     */
    protected void seekToImpl(int position, boolean needStart) {
        VideoUploadLog.w("VideoPlayerPresenter", "seekToImpl, to:" + position + " needStart:" + needStart);
        mIsSeeking = true;
        mTimeRecorder.onPause(getCurrentPosition());
        mPerformanceTracker.pause();
        mPlayer.seekTo(position);
        if (needStart && isPaused()) {
            start(false);
        }
    }

    protected void setDataSourceInternal() {
        // An item needs either a playUrl or a definition list. Otherwise error (1, -10001) is
        // reported and nothing is loaded.
        if (mVideoItem == null || (mVideoItem.playUrl == null && mVideoItem.definitionList == null)) {
            onError(1, -10001, "videoItem invalidate:" + mVideoItem, 0, getPlayUrls());
            return;
        }
        mVideoDownloadSpeedCallback.sourceUrl = mVideoItem.pageId;
        // Example: a "startPos" of "42000" gives 42000 ms; a missing value goes through toIntSafe.
        mStartPositionMs = StringUtils2.toIntSafe(mPlayerExtras.get("startPos"));
        getIView().bindItem(mVideoItem);
        updateCurrentDefinition();
        mTimeRecorder.reset();

        try {
            // A non-empty definition list wins over playUrl, and the start offset is written into
            // its first entry only.
            if (mVideoItem.definitionList != null && mVideoItem.definitionList.size() > 0) {
                if (mStartPositionMs > 0) {
                    mVideoItem.definitionList.get(0).startMs = mStartPositionMs;
                }
                mPlayer.setStreamInfos(mVideoItem.definitionList);
            } else {
                // The single-URL path sends the item's mode as "dlType", and any "startPos" stays
                // in the extras handed to the player.
                mPlayerExtras.put("dlType", String.valueOf(mVideoItem.mode));
                ListUtils.fillDefaults(mPlayerExtras);
                mPlayer.setDataSourceWithOptions(getContext(), mVideoItem.playUrl, mPlayerExtras, mVideoItem.backUrls);
            }
        } catch (Exception e) {
            onError(1, -10001, e.getMessage(), 0, getPlayUrls());
        }
    }

    public PlaybackPlayer setLooping(boolean looping) {
        mPlayer.setLooping(looping);
        return this;
    }

    @Override
    public PlaybackPlayer setPlayerLifeCycleListener(PlayerLifecycleListener lifeCycleListener) {
        mPlayerLifeCycleListener = lifeCycleListener;
        return this;
    }

    public void setPreload(boolean preload) {
        isPreload = preload;
    }

    /**
     * Builds the item through the overridable buildVideoItem and replaces, rather than merges, the
     * previous extras.
     */
    public PlaybackPlayer setVideoItem(Uri playUrl, Map<String, String> extras) {
        VideoPlayInfo videoItem = buildVideoItem();
        videoItem.playUrl = playUrl;
        mVideoItem = videoItem;
        mPlayerExtras.clear();
        if (extras != null) {
            mPlayerExtras.putAll(extras);
        }
        setDataSourceInternal();
        return this;
    }

    /**
     * The given item is used as it is; later definition changes rewrite its playUrl.
     */
    public PlaybackPlayer setVideoItem(VideoPlayInfo videoItem, Map<String, String> extras) {
        mVideoItem = videoItem;
        mPlayerExtras.clear();
        if (extras != null) {
            mPlayerExtras.putAll(extras);
        }
        setDataSourceInternal();
        return this;
    }

    protected void setVideoSize(int videoWidth, int videoHeight) {
        RenderView renderView = getRenderView();
        if (renderView != null) {
            renderView.setVideoWidth(videoWidth);
            renderView.setVideoHeight(videoHeight);
            renderView.requestLayout();
        }
    }

    /**
     * The values are kept for mute(false) to restore later.
     */
    public PlaybackPlayer setVolume(float left, float right) {
        mLastVolumeLeft = left;
        mLastVolumeRight = right;
        mPlayer.setVolume(left, right);
        return this;
    }

    protected void start(boolean fromOpen) {
        // Stored in a field because startAfterInstall reads it rather than taking a parameter.
        isFromOpen = fromOpen;
        startAfterInstall();
    }

    private void startAfterInstall() {
        VideoUploadLog
                .w("VideoPlayerPresenter", "start, fromOpen:" + VideoItemUtils.describe(mVideoItem) + " this=" + this);
        boolean startNotified = false;
        //fromOpen == true, 表示由于Surface ready，或者prepared触发的播放，重复了，可以忽略
        if (isFromOpen && isStared()) {
            startNotified = true;
            VideoUploadLog.d("VideoPlayerPresenter",
                    "start, fromOpen already start, ignore start." + VideoItemUtils.describe(mVideoItem));
        }
        performStart();

        if (!startNotified) {
            onStart(isFromOpen);
        }
    }

    /**
     * The wake lock is taken only when isKeepScreenOn is set and it is not already held. If the
     * player rejects start, the exception is swallowed and the page-end mark is skipped.
     */
    private void performStart() {
        VideoUploadLog
                .w("VideoPlayerPresenter", "performStart" + VideoItemUtils.describe(mVideoItem) + " this=" + this);
        if (isKeepScreenOn) {
            if (null != mVideoWakeLock && !mVideoWakeLock.isHeld()) {
                mVideoWakeLock.acquire();
            }
        }
        try {
            mPlayer.start();
            mPerformanceTracker.markPageEnd();
        } catch (IMediaPlayer.InternalOperationException e) {
            //player状态错误
        }
    }

    @Override
    public PlaybackPlayer stop() {
        isNeedPlayAfterInstall = false;
        VideoUploadLog.w("VideoPlayerPresenter", "stop" + VideoItemUtils.describe(mVideoItem));
        onStop();
        try {
            mPlayer.stop();
        } catch (Exception e) {
        }
        if (null != mVideoWakeLock && mVideoWakeLock.isHeld()) {
            mVideoWakeLock.release();
        }
        reset();
        return this;
    }

    /**
     * Called on the player's callback thread at completion; it closes the current interval and
     * returns the total play time.
     */
    protected long stopAndGetPlayedTime() {
        mTimeRecorder.onResume(mPlayer.getCurrentPosition());
        return mTimeRecorder.getPlayTime();
    }

    @Override
    public PlaybackPlayer switchDefinition(VideoDefinition definition) {
        if (definition == null) {
            return this;
        }
        updateDefinition(definition, false);
        PlayerConfig.setVideoDefinition(definition.name);
        mPlayerExtras.put("startPos", String.valueOf(getCurrentPosition()));
        mPlayer.stop();
        mPlayer.release();
        mPerformanceTracker.reset();

        if (null != mVideoItem) {
            mVideoItem.playUrl = PlayerUtils.withDefinition(mVideoItem.playUrl, definition.name);
        }

        // Re-applies the view's current scale type before the new source loads.
        getIView().setScaleType(getIView().getScaleType());
        switchDefinitionInner();
        return this;
    }

    protected void switchDefinitionInner() {
        setDataSourceInternal();
        open();
    }


    /**
     * Finds the first urlList entry whose key matches the parsed item definition. The update is
     * posted to the main thread with onlyDefinitionList set, and the loop stops at that first
     * match.
     */
    protected void updateCurrentDefinition() {
        if (mVideoItem == null || mVideoItem.urlList == null || mVideoItem.urlList.isEmpty()) {
            return;
        }
        for (final VideoDefinition definition : mVideoItem.urlList) {
            if (TextUtils.equals(DefinitionParser.parse(mVideoItem.definition), definition.key)) {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDefinition(definition, true);
                    }
                });
                break;
            }
        }
    }

    /**
     * Makes the definition current and switches playUrl to it when DefinitionParser yields a URI.
     * The controller is handed the full urlList.
     */
    protected void updateDefinition(VideoDefinition definition, boolean onlyDefinitionList) {
        if (mVideoItem == null || definition == null) {
            return;
        }
        mCurrentDefinition = definition;
        Uri parsePlayUrl = DefinitionParser.parse(definition);
        if (null != parsePlayUrl) {
            mVideoItem.playUrl = parsePlayUrl;
        }
        if (getIView() != null && getIView().getControllerView() != null) {
            getIView().getControllerView().bindPlayItem(mCurrentDefinition, mVideoItem.urlList, onlyDefinitionList);
        }
    }

    /**
     * Either run at once or after a 200 ms delay during seeks. Clearing the flag last lets
     * onBufferingEnd report normally from then on.
     */
    private Runnable mPendingOnBufferStart = new Runnable() {
        @Override
        public void run() {
            VideoUploadLog.w("VideoPlayerPresenter",
                    "mPendingOnBufferStart, execute" + VideoItemUtils.describe(mVideoItem)
                            + "__isWaitingBufferStartRunnable:" + isWaitingBufferStartRunnable);
            mPerformanceTracker.markBufferStart();
            if (getIView() != null) {
                getIView().onBufferingStart();
            }
            if (mPlayerLifeCycleListener != null) {
                mPlayerLifeCycleListener.onBufferingStart();
            }
            isWaitingBufferStartRunnable = false;
        }
    };

    /**
     * Carries the item's pageId, set in setDataSourceInternal under the name sourceUrl.
     */
    private static class DownloadSpeedCallback implements VideoPlayer.MarkerListener {

        public String sourceUrl;

    }
}
