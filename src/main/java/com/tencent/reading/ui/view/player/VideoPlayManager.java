/*
 * Drives one video player for a list or detail view, linking a player made by SelfAdaptivePlayer
 * with a NewPlayerVideoView and its AbsPlayerController, and tracks progress in the integer
 * playState. A normal run goes playVideoWithCover (builds PlayerVideoInfo, state 1), then
 * openVideo (opens the player, state 2), then onInfo (prepared, state 3, resumes if
 * startWhenPrepared is set), then startPlaying (state 4). From there it moves on to pauseVideo
 * (5), stopVideo (6) and destroy (7); -1 marks an empty vid. Player callbacks usually post their
 * UI work to MainThreadHandler, and most first check that the callback's player is the current
 * one. Along the way, each transition feeds VideoReporter, BossReporter, the welfare timer service
 * and WatchRecordManager, so the order of reporting against player.stop() or reset matters.
 */
package com.tencent.reading.ui.view.player;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.dtreport.video.data.VideoEntity;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.support.TimingCache;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.model.KkWatchRecord;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.kkvideo.player.WatchRecordManager;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoConfigHelper;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.live.barrage.BarrageCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.util.VideoInfoHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.HeadsetPlugReceiver;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.VideoSoManager;
import com.tencent.superplayer.view.SPlayerVideoView;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.event.AppEventBus;
import com.tencent.thinker.framework.base.session.Session;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.framework.core.video.event.PlayerStateEvent;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.state.VideoFlag;
import com.tencent.thinker.framework.core.video.legacy.SelfAdaptivePlayer;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.ProxyRetryInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;
import com.tencent.thinker.framework.core.video.player.SuperPlayerManager;
import com.tencent.thinker.framework.core.video.player.ui.audio.VolumeManager;
import com.tencent.thinker.framework.core.video.report.VideoReporter;
import com.tencent.thinker.framework.core.video.report.performance.VideoPerformance;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The class is its own listener for completion, info, error, track, seek, start and prepared
 * events, so registerListeners passes this to the player. It also listens for headset changes and
 * volume changes. Each instance owns exactly one VideoPlayer and one view/controller pair for its
 * whole life, and instances are only built through the static create methods.
 */
@Deprecated
public class VideoPlayManager implements HeadsetPlugReceiver.StateListener, PlayerViewControl, VideoPlayer.OnCompletionListener, VideoPlayer.OnInfoListener, VideoPlayer.OnErrorListener, VideoPlayer.OnTrackListener, VideoPlayer.OnSeekCompleteListener, VideoPlayer.OnStartListener, VideoPlayer.OnPreparedListener, VolumeManager.VolumeChangeListener {
    public static long sSequence;
    /**
     * Guarded by the synchronized initSdkOnce, so the player SDK is initialised at most once per
     * process, whichever thread builds the first manager.
     */
    private static boolean sInitialized;
    /**
     * When non-zero, this is an epoch-millisecond mark. The first of onInfo, onError or stopVideo
     * to see it reports the elapsed time as boss_video_prepared_time and sets it back to 0, so
     * each mark is reported once.
     */
    public long preparedStartTime;
    /**
     * Keeps the screen bright while a video plays. It is acquired in startPlaying and released by
     * pauseVideo, resetPlayerState and destroy. It stays null if initPowerManager failed, and
     * every use checks for that.
     */
    protected PowerManager.WakeLock wakeLock;
    protected PowerManager powerManager;
    public Item item;
    /**
     * Per-play report entry built by prepareVideoInfo on the first start after an open.
     * reportWatchProgress and reportProgressIfNeeded only report when this entry's item id matches
     * the vid they are given.
     */
    private VideoInfoHelper.PlayReportEntry videoInfo;
    private PlaybackTimeListener playbackTimeListener;
    private PlayTimeListener playTimeListener;
    public PlayStateListener stateListener;
    /**
     * Null until playVideoWithCover runs, and null again after destroy. openVideo does nothing
     * while it is null, and startPlaying only tolerates null when a playUrl load is pending.
     */
    public PlayerVideoInfo playerVideoInfo;
    public VideoUserInfo videoUserInfo;
    VolumeManager volumeController;
    /**
     * Subscription to PlayerStateEvent. registerListeners disposes and replaces it, the subscriber
     * disposes it after its first state 0 event, and destroy disposes it.
     */
    public Disposable subscribe;
    /**
     * Created lazily by initResetRunnable and posted 200 ms after each real start. destroy removes
     * a pending post.
     */
    private Runnable resetRunnable;
    /**
     * Maps a definition name to its format. playVideoWithCover fills it from the item, and
     * onTrackList replaces it with the player's track list. switchDefinition accepts only keys
     * present here.
     */
    private Map<String, VideoFormatSize> formatSizes;
    /**
     * Set by startPlaying once its guards pass, and cleared by pauseVideo and resetPlayerState. It
     * makes isPlaying true before the player is prepared, and it makes onInfo call resumeVideo as
     * soon as preparation ends.
     */
    public boolean startWhenPrepared;
    /**
     * Position in ms handed to player.open by openVideo. The PlayerStateEvent subscriber reuses it
     * when it reopens the player.
     */
    public long startPosition;
    /**
     * Pending one-shot subscription from updateMuteSubscription that writes muteByHost on the main
     * thread.
     */
    private Disposable muteDisposable;
    public boolean isLive;
    public long startTimeStamp;
    public boolean seeking;
    /**
     * Written only through setQualityIndex. The value 2 makes startPlaying release the player
     * instead of starting it.
     */
    private int activityStatus;
    /**
     * Played time in ms gathered between starts and pauses. The completion path adds to it before
     * stopVideo(true, true) reports it, and the reporting paths set it back to 0.
     */
    public long playedDuration;
    /**
     * Counts retries. onError stops retrying once it reaches 3, and stopMediaPlayerSession sets it
     * back to 0 so every new session gets three tries.
     */
    private int retryCount;
    public boolean loading;
    public long switchStartTime;
    private String sourceId;
    /**
     * Written asynchronously on the main thread by updateMuteSubscription, so it can trail the
     * call that requested it. The PlayerStateEvent subscriber reopens playback only while it is
     * true.
     */
    public boolean muteByHost;
    private long duration;
    private String sourceTitle;
    public boolean hideCoverWhenLoading;
    private long openTime;
    private String sessionId;
    /**
     * Set by onReleaseHook. The next onInfo skips vi.refreshState while it is set, then clears it.
     */
    public boolean pendingPrepare;
    private long startedAt;
    private String extraInfo;
    private boolean autoPlay;
    private boolean mute;
    private boolean danmuOn;
    private String errorMessage;
    /**
     * Set by playUrl and cleared by openVideo. While set, startPlaying proceeds even without a
     * PlayerVideoInfo.
     */
    private boolean needReload;
    private volatile boolean videoInfoRequested;
    private boolean preloadEnabled;
    /**
     * When set, stopVideo calls stopPreload instead of stop, start and end reports are marked as
     * preload, and reportStartPlay and the controller mute sync are skipped.
     */
    private boolean preload;
    /**
     * Passed to the start and play reports. It is derived from autoPlay, but is forced to false
     * when the global VideoFlag was raised; reading the flag also clears it.
     */
    private boolean firstReport;
    public String definition = "";
    /**
     * Defaults to "-" when play receives an empty id. openVideo leaves any of these three ids at
     * "-" out of the ad request parameters.
     */
    private String articleId = "";
    public String channelId = "";
    private String specialId = "";
    private int itemPosition = -1;
    /**
     * Starts at -1 so the first onVolumeChanged compares against a non-muted previous level.
     */
    private int lastVolume = -1;
    /**
     * openVideo marks the play as a mini window whenever this is false.
     */
    public boolean fullscreenMode = true;
    private String reportPageId = "";
    private String reportRefId = "";
    private String reportSource = "";
    /**
     * Vid of the last prepared video that was started from onInfo. getVid2 falls back to it once
     * playerVideoInfo is null.
     */
    public String lastVid = "";
    private String reportExtra = "";
    /**
     * True after each open. The first startPlaying that follows resets the seek bar and builds the
     * report entry, and later starts only update the play duration.
     */
    private boolean firstStart = true;
    private String title;
    private String coverUrl;
    private boolean looping;
    /**
     * Cleared by playVideoWithCover and set by handlePlayComplete.
     */
    private boolean completed;
    /**
     * Posted with a 200 ms delay by hideControls, and removed by showControls, stopVideo, onError
     * and destroy. A show request can therefore cancel a hide that has not run yet.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (vi != null) {
                vi.hideAndSaveControllerVisibility();
            }
        }
    };
    /**
     * Posted by showControls and removed by hideControls, so whichever of the two is requested
     * last wins.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (vi != null) {
                vi.clearPendingPlay();
            }
        }
    };
    private boolean scrollable;
    public VideoPlayer player;
    public VideoPerformance performanceReporter;
    public NewPlayerVideoView vi;
    public Context context;
    private AbsPlayerController controller;
    /**
     * -1 means no vid, 0 new, 1 waiting to open, 2 opening or switching, 3 prepared, 4 playing, 5
     * paused, 6 stopped, 7 destroyed. The numbers are inferred from the transitions in this class.
     */
    public int playState;

    /**
     * Private so that setup happens in one place, through createPlayerWithOptions. The SDK is
     * initialised before the player is created. The view is pointed back at this manager and given
     * the controller before the volume and power helpers are set up, and the state begins at 0.
     */
    private VideoPlayManager(NewPlayerVideoView view, AbsPlayerController controller, Context context, boolean scrollable) {
        initSdkOnce();
        this.scrollable = scrollable;
        player = SelfAdaptivePlayer.create(context);
        performanceReporter = new VideoPerformance();
        vi = view;
        view.setScrollable(scrollable);
        this.context = context;
        vi.playerHost = this;
        vi.setController(controller);
        this.controller = controller;
        initVolumeController();
        initPowerManager();
        playState = 0;
    }

    public static boolean isIResearchEnabled() {
        return NewsRemoteConfigHelper.getInstance().getRemoteConfig().getiResearchSwitch() == 1;
    }

    /**
     * Builds the retry info for one definition: the item's format of that name, the item key and
     * the item id. applyDefinition stores the result in PlayerVideoInfo.
     */
    public static ProxyRetryInfo buildRetryInfo(String targetResolution, Item item) {
        final VideoFormatSize size = VideoItemUtils.findFormatByName(targetResolution, item);
        final String key = VideoItemUtils.getItemKey(item);
        return new ProxyRetryInfo(size, key, item.getId());
    }

    /**
     * Reports time spent only for small videos whose report entry matches itemId, and only for
     * durations above 1000 ms and below Long.MAX_VALUE. For example, 999 is ignored and 1500 is
     * reported.
     */
    public void reportProgressIfNeeded(long playedDuration2, String itemId) {
        if (item != null && videoInfo != null && VideoHelper.isSmallVideo(item) && TextUtils.equals(videoInfo.getItemId(), itemId) && playedDuration2 > 1000 && playedDuration2 < Long.MAX_VALUE) {
            reportVideoTimeCost(playedDuration2);
        }
    }

    private void initVolumeController() {
        volumeController = new VolumeManager();
        volumeController.volumeChangeListener = this;
    }

    /**
     * Uses a screen-bright wake lock with ON_AFTER_RELEASE, so the screen stays on a little after
     * release. Any failure is only logged, and every wake lock use later checks for null.
     */
    private void initPowerManager() {
        try {
            powerManager = (PowerManager) AppGlobals.getApplication().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "com.tencent.videoWakeLock");
        } catch (Exception e) {
            VideoUploadLog.i("VideoPlayManager", "initPowerMgr() error: " + e.toString());
        }
    }

    private void removeHideRunnable() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (DeviceUtils2.isDebuggable()) {
            if (playState != 7) {
                throw new IllegalStateException("videoPlayManager finalize with out release");
            }
        }
    }

    @Override
    public void onVolumeChanged(final int volume) {
        if (isPreload()) {
            return;
        }
        boolean lastMute = lastVolume == 0;
        boolean mute = volume == 0;
        lastVolume = volume;
        if (lastMute != mute || (volume > 0 && isOutputMuted())) {
            if (getVideoView() == null || getVideoView().getInnerController() == null) {
                return;
            }
            if (RadAdHelper.isRadAdOutsideVideo(getPlayingItem(), context)) {
                return;
            }
            // Unmuting during playback requests audio focus when the volume manager does not hold
            // it yet.
            if (isPlaying() && !mute && volumeController != null && !volumeController.focused) {
                dismissVolumeBar();
            }
            getVideoView().getInnerController().setMuteState(mute, 0);
        }
    }

    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDurationAt(int index) {
        try {
            if (player != null) {
                return player.getBufferedTime(index);
            }
        } catch (IllegalStateException e) {
        }
        return 0;
    }

    @Override
    public Item getPlayingItem() {
        return item;
    }

    @Override
    public AbsPlayerController getPlayerController() {
        return controller;
    }

    @Override
    public NewPlayerVideoView getVideoView() {
        return vi;
    }

    @Override
    public VideoPlayer getVideoInfo() {
        return player;
    }

    @Override
    public String getDefinition() {
        return definition;
    }

    @Override
    public String getVidAt(int index) {
        try {
            if (player != null) {
                return player.getTrackName(index);
            }
        } catch (IllegalStateException e) {
        }
        return null;
    }

    /**
     * Synchronized and gated by sInitialized, so concurrent first constructions call initSdk at
     * most once.
     */
    public static synchronized void initSdkOnce() {
        if (!sInitialized) {
            SuperPlayerManager.getInstance().initSdk();
            sInitialized = true;
        }
    }

    /**
     * Builds a multi-line log dump of the error codes, video fields and user fields. The cookie
     * value itself is never written.
     */
    public String buildErrorDump(int what, int extra, int percent, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("=====================================\n");
        sb.append("Video error dump:\n");
        sb.append("; what: ").append(what).append("; errCode: ").append(extra).append("; errPosition: ").append(percent).append("; detail: ").append(msg).append("\n");
        if (playerVideoInfo != null) {
            sb.append("video info: \n");
            sb.append("vid: ").append(playerVideoInfo.getVid()).append("\n");
            sb.append("play type: ").append(playerVideoInfo.getPlayType()).append("\n");
            sb.append("definition: ").append(definition).append("\n");
            sb.append("state: ").append(playState).append("\n");
            sb.append("\n");
        }
        if (videoUserInfo != null) {
            sb.append("user info: \n");
            sb.append("uin: ").append(videoUserInfo.getUin()).append("\n");
            // the login cookie is a credential, only its presence is dumped
            sb.append("cookie: ").append(TextUtils.isEmpty(videoUserInfo.getLoginCookie()) ? "" : "***").append("\n");
            sb.append("\n");
        }
        return sb.toString();
    }

    public static PlayerViewControl createDefaultPlayer(Context context, int controllerType, CoverView cover) {
        // Passes a null view, so createPlayerWithOptions builds a fresh NewPlayerVideoView, and
        // the player is scrollable.
        return createPlayer(context, null, controllerType, cover, true);
    }

    public static PlayerViewControl createPlayer(Context context, NewPlayerVideoView view, int controllerType, CoverView cover, boolean scrollable) {
        return createPlayerWithOptions(context, view, controllerType, cover, scrollable, 0);
    }

    /**
     * Prepares the view (id, cover, controller type, network listener) before the constructor
     * links it to the manager. options is passed only to the controller factory.
     */
    public static PlayerViewControl createPlayerWithOptions(Context context, NewPlayerVideoView view, int controllerType, CoverView cover, boolean scrollable, int options) {
        if (view == null) {
            view = new NewPlayerVideoView(context);
        }
        view.setId(R.id.video_newplayer);
        view.setCover(cover);
        view.setControllerType(controllerType);
        view.addNetListener();
        VideoUploadLog.e("VIDEO_IRUI", "irui is open: " + isIResearchEnabled());
        return new VideoPlayManager(view, AbsPlayerController.createController(controllerType, context, options), context, scrollable);
    }

    @Override
    public boolean isFullScreen() {
        return vi != null && vi.isFullScreen();
    }

    @Override
    public boolean isVerticalFullScreen() {
        return vi != null && vi.isFullScreen() && vi.isVerticalVideo;
    }

    @Override
    public boolean isControlsVisible() {
        return controller != null && controller.isShowing();
    }

    @Override
    public void setVideoIdAndPosition(String videoId, long position) {
        playUrl(videoId, position);
    }

    @Override
    public long getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void setVolume(int volume) {
        onVolumeChanged(volume);
    }

    /**
     * State 2: opening, loading or switching definition.
     */
    public boolean isPreparing() {
        return playState == 2;
    }

    @Override
    public Map<String, VideoFormatSize> getVideoFormats() {
        return formatSizes;
    }

    @Override
    public void release() {
        stopVideo(true, false);
    }

    /** The host is going away: playback stops as on release. */
    @Override
    public void onDetach() {
        release();
    }

    /**
     * Left-half vertical drag: enters the controller's full-screen mode, then adjusts brightness
     * by the drag distance through the vertical scroll view.
     */
    public void scrollVerticalBy(float fDy) {
        if (getPlayerController() != null) {
            getPlayerController().onEnterFullScreen();
        }
        if (getPlayerController() != null && getPlayerController().getVerticalScrollView() != null) {
            getPlayerController().getVerticalScrollView().adjustBrightness(fDy);
        }
    }

    /**
     * Right-half drag: the volume follows the drag, as a fraction of the controller height.
     */
    public void scrollVolumeBy(float fDy) {
        if (getPlayerController() != null) {
            getPlayerController().onEnterFullScreen();
        }
        if (getPlayerController() != null && getPlayerController().getVerticalScrollView() != null) {
            getPlayerController().getVerticalScrollView().adjustVolume(fDy);
        }
    }

    /**
     * A seek made on the controller's seek bar has been handed to the player.
     */
    public void onSeekComplete() {
        performanceReporter.markSeek();
    }

    /**
     * Passes a vertical fling to the controller's vertical scroll view after entering full-screen
     * mode.
     */
    public void flingVertical(float velocity) {
        if (getPlayerController() != null) {
            getPlayerController().onEnterFullScreen();
        }
        if (getPlayerController() != null && getPlayerController().getVerticalScrollView() != null) {
            getPlayerController().getVerticalScrollView().flingVertical(velocity);
        }
    }

    @Override
    public void setQualityIndex(int status) {
        activityStatus = status;
    }

    @Override
    public void openAt(long pos) {
        openVideo(pos);
    }

    @Override
    public void setLiveListener(BarrageCallback barrageCallback) {
    }

    @Override
    public void play(Item item, String channelId, boolean isAutoplay) {
        articleId = StringUtils2.isEmpty(item.getId()) ? "-" : item.getId();
        specialId = StringUtils2.isEmpty(item.getSpecialID()) ? "-" : item.getSpecialID();
        autoPlay = isAutoplay;
        this.channelId = StringUtils2.isEmpty(channelId) ? "-" : channelId;
    }

    @Override
    public void addControllerListener(AbsPlayerController.ControllerListener l) {
        if (controller != null) {
            controller.setControllerListener(l);
        }
    }

    @Override
    public void addDoubleTapListener(AbsPlayerController.DoubleTapListener l) {
        if (controller != null) {
            controller.setOnDoubleTapListener(l);
        }
    }

    @Override
    public void addControllerEventListener(AbsPlayerController.ProgressListener l) {
        if (controller != null) {
            controller.setPlayerProgressChangeListener(l);
        }
    }

    @Override
    public void addVideoListener(PlaybackTimeListener listener) {
        // Holds one listener; a second call replaces the first.
        playbackTimeListener = listener;
    }

    public void setPlayTimeListener(PlayTimeListener listener) {
        playTimeListener = listener;
    }

    @Override
    public void addControllerStateListener(PlayStateListener listener) {
        // The same listener is also given to the view as its status listener.
        stateListener = listener;
        vi.statusListener = listener;
    }

    @Override
    public void onRelease(VideoPlayer player) {
        if (player == this.player) {
            playState = 2;
        }
    }

    @Override
    public void onCompletion(VideoPlayer player, PlayerVideoInfo info) {
        updateMuteSubscription(false);
        reportPlayEnd(getPlayedDuration(), this.player.getDuration());
        if (looping && player == this.player) {
            player.seekTo(0);
            player.start();
            return;
        }
        onPlayerReleased(player, info);
    }

    @Override
    public void onTrackList(VideoPlayer player, String targetResolution, final ArrayList<String> resolutions, final boolean isAuto) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAuto) {
                    vi.updateVideoLogo(false);
                } else {
                    vi.updateVideoLogo(true);
                }
            }
        });
        if (player == this.player) {
            formatSizes = VideoFormatUtils.createFormatMap(resolutions);
            definition = targetResolution;
            if (formatSizes != null && !TextUtils.isEmpty(targetResolution)) {
                ArrayList<String> keys = VideoFormatUtils.sortedKeys(formatSizes);
                final int targetIndex = Math.max(0, keys.indexOf(definition));
                VideoReportHelper.reportVideoDefinition(item, definition);
                // The toast showing the chosen definition appears only when the definition
                // preference is enabled, and it is posted to the main thread.
                if (ConfigPrefs.isVideoDefinitionEnabled()) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance().showPlain("当前清晰度:" + definition);
                        }
                    });
                }
                applyDefinitions(targetIndex, keys);
            }
        }
    }

    /**
     * Posted because onTrackList may arrive off the UI thread, and vi.setDefinition touches views.
     */
    private void applyDefinitions(final int index, final ArrayList<String> keys) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                vi.setDefinition(index, keys);
            }
        });
    }

    @Override
    public void setVideoId(String id) {
        sessionId = id;
    }

    @Override
    @Deprecated
    public void playUrl(final String url, long pos) {
        if (playState != 0) {
            stopVideo(false, false);
            vi.setLoading();
        }
        needReload = true;
        if (!StringUtils2.isEmpty(url)) {
            // A live stream with a negative position starts at 0. Non-live positions pass through
            // unchanged.
            final long startPos = pos < 0 && isLive ? 0 : pos;
            registerListeners();
            playState = 2;
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (vi != null) {
                        vi.setupRenderView(hideCoverWhenLoading, isSuperPlayer());
                        attachRenderView();
                        switchStartTime = System.currentTimeMillis();
                        player.openUrl(context, url, startPos);
                    }
                }
            });
        }
    }

    public void setReportInfo(String pageId, String refId, String source) {
        reportRefId = refId;
        reportPageId = pageId;
        reportSource = source;
    }

    protected void unbindReport() {
        VideoReport.unbindVideoPlayerInfo(player);
    }

    /**
     * Extras are copied first, so the common keys (channelId, newsId, vId, isLive and the
     * definition) overwrite same-named extras. An empty channel id is sent as "-".
     */
    public void reportBoss(String key, HashMap<String, String> extras) {
        Properties prop = new PropertiesSafeWrapper();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                prop.setProperty(entry.getKey(), entry.getValue());
            }
        }
        prop.setProperty("channelId", TextUtils.isEmpty(channelId) ? "-" : channelId);
        prop.setProperty("newsId", "" + articleId);
        prop.setProperty("vId", "" + (playerVideoInfo != null ? playerVideoInfo.getVid() : ""));
        prop.setProperty("isLive", isLive ? "1" : "0");
        if (!TextUtils.isEmpty(definition)) {
            prop.setProperty("boss_video_definition", definition);
        }
        BossReporter.trackEventWithProperties(context, key, prop);
    }

    @Override
    public void playVideo(String vid, boolean isLive, String sourceId2, Item item, String sourceTitle2, long resumePosition, int playOrder) {
        playVideoWithCover(vid, isLive, null, sourceId2, item, sourceTitle2, resumePosition, playOrder);
    }

    @Override
    public void playVideoWithCover(String vid, boolean isLive, String cid, String sourceId2, Item item, String sourceTitle2, long resumePosition, int playOrder) {
        completed = false;
        if (StringUtils2.isEmpty(vid)) {
            playState = -1;
            return;
        }
        if (playState != 0 && playState != 1 && playState != 6) {
            stopVideo(false, false);
        }
        sourceId = sourceId2;
        this.item = item;
        sourceTitle = sourceTitle2;
        itemPosition = playOrder;
        setReportInfo("", "", "");
        if (vi != null) {
            try {
                // The vertical flag is read through a chain of getters, and any exception from
                // missing video data is printed and ignored.
                vi.setIsVerticalVideo(item.getVideo_channel().getVideo().isVertical());
            } catch (Exception e) {
                e.printStackTrace();
            }
            vi.resumeController();
        }
        // A fresh VideoUserInfo is built for each play, using the current login cookie and account
        // type.
        videoUserInfo = new VideoUserInfo();
        videoUserInfo.setLoginCookie(UserInfoManager.getInstance().getUserInfo().createCookieStr());
        fillUserInfo();
        definition = VideoFormatUtils.getPreferredDefinition(item);
        formatSizes = VideoFormatUtils.getFormatsForItem(item);
        if (formatSizes != null) {
            ArrayList<String> keys = VideoFormatUtils.sortedKeys(formatSizes);
            // Shows the item's own definitions right away. If the preferred one is missing, the
            // first sorted key is selected.
            applyDefinitions(Math.max(0, keys.indexOf(definition)), keys);
        }
        playerVideoInfo = new PlayerVideoInfo();
        hideCoverWhenLoading = false;
        this.isLive = isLive;
        if (this.isLive) {
            // Play type 1 marks a live stream and 2 anything else.
            playerVideoInfo.setPlayType(1);
        } else {
            playerVideoInfo.setPlayType(2);
        }
        playerVideoInfo.setVid(vid);
        // The vid is also sent as the cid, and the cid argument goes into the pid.
        playerVideoInfo.setCid(vid);
        playerVideoInfo.setPid(cid);
        String playerName = PlayerCapability.getInstance().isSuperPlayerEnabled() ? "superplayer" : "tvk";
        // A URL and retry info are set only when the player capability accepts the item. Otherwise
        // only a log line is written, and the player resolves the vid itself.
        if(PlayerCapability.getInstance().canPlayItem(item)){
            applyDefinition(definition);
            VideoUploadLog.e("VideoPlayManager", " cdn id:" + (item != null ? item.getId() : "") + " title = " + (item != null ? item.getTitle() : "") + " player:" + playerName);
        } else {
            VideoUploadLog.e("VideoPlayManager", " tvk id:" + (item != null ? item.getId() : "") + " title = " + (item != null ? item.getTitle() : "") + " player:" + playerName);
        }
        playState = 1;
    }

    /**
     * Debug builds throw when the super player would receive an empty or "auto" definition. The
     * URL is the first CDN URL of that format, falling back to the URL VideoItemUtils derives from
     * the item and definition.
     */
    private void applyDefinition(String targetDefinition) {
        if (DeviceUtils2.isDebuggable() && isSuperPlayer() && (TextUtils.isEmpty(targetDefinition) || "auto".equals(targetDefinition))) {
            throw new RuntimeException("useSuperPlayer, but definition is:" + targetDefinition);
        }
        String formatUrl = VideoItemUtils.getFirstCdnUrl(formatSizes.get(targetDefinition));
        String url = TextUtils.isEmpty(formatUrl) ? VideoItemUtils.getFormatUrl(item, targetDefinition) : formatUrl;
        playerVideoInfo.setUrl(url);
        playerVideoInfo.setCurrentDefinition(targetDefinition);
        ProxyRetryInfo retryInfo = buildRetryInfo(targetDefinition, item);
        playerVideoInfo.setRetryInfo(retryInfo);
    }

    @Override
    public void toggleMute(boolean notify) {
        if (isPlaying() || isPaused()) {
            if (notify) {
                setMuteState2(false, 0);
            } else {
                setMuteState2(VideoMuteHelper.isMutedForItem(getPlayingItem()), 0);
            }
        }
    }

    public void setMuteState2(boolean mute, int type) {
        if (vi != null) {
            vi.setMuteState(mute, type);
        }
    }

    /**
     * Stops playback from states 1-5, and from 6 with keepState. States -1, 0 and 7 return early.
     * From -1, the listener gets onVideoStop(-1) and the state moves to 6, so a second call without
     * keepState ends at the state 6 check. The pause report and watch record are written before
     * player.stop() so they still read the live position and played duration.
     */
    public void stopVideo(boolean forceClean, boolean keepState) {
        // Any pending mute-by-host request is cancelled first, so a stop cannot be followed by the
        // plugin-driven reopen.
        updateMuteSubscription(false);
        if (playState == -1 || playState == 7 || playState == 0) {
            VideoUploadLog.i("VideoPlayManager", "mediaplayer stop in illegalstate: " + playState);
            if (playState == -1 && stateListener != null) {
                playState = 6;
                stateListener.onVideoStop(-1);
            }
            return;
        }
        if (playState == 6 && !keepState) {
            return;
        }
        // Hook run before any reporting, so subclasses see the live player state.
        onStopping();
        reportPause();
        if (playTimeListener != null) {
            // The listener receives the current position, not the played time, and it runs before
            // player.stop() resets it.
            playTimeListener.onPlayTime(playerVideoInfo != null ? playerVideoInfo.getVid() : "", getCurrentPosition());
        }
        pendingPrepare = false;
        loading = false;
        removeHideRunnable();
        // A completed video (keepState) keeps no watch record, so its next open starts from the
        // beginning.
        if (!keepState) {
            saveWatchRecord();
        }
        // On the keepState path, playedDuration already holds the time added by the completion
        // code, and it is reported as is instead of being re-read from the player.
        if (item != null) {
            if (!keepState) {
                playedDuration = getPlayedDuration();
            }
            reportWatchProgress(playedDuration, playerVideoInfo != null ? playerVideoInfo.getVid() : "");
            playedDuration = 0;
        }
        playedDuration = 0;
        // A preloading player is stopped through stopPreload so the preload task ends, not a
        // normal session.
        if (preload) {
            VideoUploadLog.i("VideoPlayManager", "stopPreload title = " + (item != null ? item.getTitle() : ""));
            player.stopPreload();
        } else {
            player.stop();
        }
        playState = 6;
        // The view is reset and audio focus given back on every stop. Only forceClean also resets
        // cover, flags and wake lock, and notifies the listener with 0.
        vi.stopAndReset();
        abandonAudioFocus();
        if (forceClean) {
            resetPlayerState();
            if (stateListener != null) {
                stateListener.onVideoStop(0);
            }
        }
        if (preparedStartTime != 0) {
            long cost = System.currentTimeMillis() - preparedStartTime;
            preparedStartTime = 0;
            HashMap<String, String> extras = new HashMap<>();
            extras.put("boss_video_prepared_time", cost + "");
            reportBoss("boss_video_prepared", extras);
        }
        // Ends the session last: it resets the retry count, the performance data and the player,
        // so the next open starts clean.
        stopMediaPlayerSession();
    }

    @Override
    public boolean isStopped() {
        return playState == 6;
    }

    @Override
    public boolean onError(VideoPlayer player, int what, int extra, int percent, String arg4, Object object, final PlayerVideoInfo info, final int vResume, final String arg3) {
        updateMuteSubscription(false);
        if (retryCount < 3 && isIgnorableError(what, extra)) {
            retryCount++;
            if (retryLoad()) {
                return true;
            }
        }
        final String message = VideoUtil.getErrorMessage(extra);
        reportError(extra, message, vResume, arg3);
        if (player == this.player) {
            // Copied into final locals so the posted runnable can read them.
            final int finalExtra = extra;
            final int finalWhat = what;
            final int finalPercent = percent;
            final String finalArg = arg4;
            HashMap<String, String> extras = new HashMap<>();
            extras.put("boss_video_code", what + "");
            extras.put("boss_video_error", extra + "");
            if (preparedStartTime != 0) {
                long cost = System.currentTimeMillis() - preparedStartTime;
                preparedStartTime = 0;
                extras.put("boss_video_prepared_time", cost + "");
            }
            reportBoss("boss_video_error", extras);
            removeHideRunnable();
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    stopVideo(false, false);
                    resetPlayerState();
                    if (stateListener != null) {
                        ToastHelper.getInstance().showWarning(TextUtils.isEmpty(message) ? VideoUtil.getErrorMessage(finalExtra) : message);
                        stateListener.onVideoStop(finalExtra);
                    }
                    String dump = buildErrorDump(finalWhat, finalExtra, finalPercent, finalArg);
                    VideoUploadLog.w("VideoPlayManager", dump);
                }
            });
        }
        return false;
    }

    /**
     * Only the single pair what 1101 with extra 11022116 qualifies for a retry.
     */
    private boolean isIgnorableError(int what, int extra) {
        return what == 1101 && extra == 11022116;
    }

    /**
     * Sends the error report and a stability report with zero-free performance counters, then
     * unbinds the player from the video report SDK.
     */
    private void reportError(int extra, String message, int vResume, String arg3) {
        VideoReporter.reportError(item, autoPlay, extra, message, VideoUtil.buildReportJson(item, autoPlay, resolveChannelId(VideoPageState.getSourceTag()), reportPageId, reportRefId, reportSource), VideoReporter.buildErrorParams(item, isMute() ? "1" : "0", getReportDuration(), vResume, arg3, sessionId, extraInfo));
        VideoReporter.reportPlayerStability(VideoUtil.getActivityName(context), item, extra, performanceReporter.getBufferCount(), performanceReporter.getBufferTotalTime(), performanceReporter.getFirstFrameCost(), performanceReporter.getPlayDuration(), VideoReporter.getPlayerType(item), VideoReporter.getDataSource(item), getDeviceFlag(), performanceReporter.pageStartTime);
        unbindReport();
    }

    /**
     * Under the super player the reported duration is always 0.
     */
    private long getReportDuration() {
        if (isSuperPlayer()) {
            return 0;
        }
        return duration;
    }

    /**
     * 1 when video pre-play is enabled in config, else 0. It goes into the stability reports.
     */
    private int getDeviceFlag() {
        if (VideoConfigHelper.isVideoPrePlayEnabled()) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean onIntercept(VideoPlayer player, final int what, Object extra, PlayerVideoInfo info) {
        VideoUploadLog.w("VideoPlayManager", "onInfo what = " + what + "extra = " + extra);
        if (what == 0 && (extra instanceof String)) {
            errorMessage = (String) extra;
        }
        if (player == this.player) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    switch (what) {
                        case 702: //buffering end
                            reportBufferEnd();
                            loading = false;
                            // After buffering, a playing or paused video gets its cover views
                            // back. Otherwise only the progress bar is hidden.
                            if (isPlayingState()) {
                                vi.showCoverViews2();
                            } else {
                                vi.hideProgressBar2();
                            }
                            break;
                        case 701: //buffering start
                            reportBufferStart();
                            // A buffering start counts as loading only while the player is
                            // actually playing and no seek is in flight. Small videos show the
                            // loading view; others show the cover.
                            if (VideoPlayManager.this.player.isPlaying() && !seeking) {
                                loading = true;
                                if (VideoHelper.isSmallVideo(item)) {
                                    vi.setLoading();
                                } else {
                                    vi.showCover2();
                                }
                            }
                            break;
                        case 3: //rendering start
                            reportRenderStart();
                            break;
                    }
                }
            });

        }
        return true;
    }

    /**
     * begin is not read. The call builds the source play info from the item, the current
     * definition and the cookie. Debug builds also toast whether the item plays from CDN or from
     * the vid.
     */
    protected void requestVideoInfo(boolean begin) {
        videoInfoRequested = true;
        PlayerUtils.buildSourcePlayInfo(item, getDefinition(), videoUserInfo != null ? videoUserInfo.getLoginCookie() : "");
        if (DeviceUtils2.isDebuggable()) {
            String format = "vid";
            if (PlayerCapability.getInstance().canPlayItem(item)) {
                format = "cdn";
            }
            Toast.makeText(AppGlobals.getApplication(), "useVideoInfoService dataSource:" + format, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always returns true, so onError treats the retry as taken. The state goes back to 1 so
     * that a later openVideo accepts it.
     */
    protected boolean retryLoad() {
        if (player != null) {
            player.stop();
        }
        playState = 1;
        requestVideoInfo(true);
        return true;
    }

    /**
     * Clears cover, start flags and start position, sets state 6 and releases a held wake lock. It
     * does not stop the player itself.
     */
    public void resetPlayerState() {
        if(vi != null) {
            vi.resetCoverView();
        }
        startWhenPrepared = false;
        hideCoverWhenLoading = false;
        startPosition = 0;
        playState = 6;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void onStart(VideoPlayer player, PlayerVideoInfo info) {
        if (player == this.player) {
            seeking = false;
            if (player != null && info != null) {
                reportWatchProgress(player.getDuration(), StringUtils2.nullToEmpty(info.getVid()));
            }
        }
    }

    @Override
    public long getDuration() {
        if (player != null && !isLive) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public String getPlayUrl() {
        if (player != null) {
            return player.getPlayUrl();
        }
        return null;
    }

    @Override
    public void resumeVideo() {
        if (AppManifest.getInstance().queryService(IVideoBusinessProxy.class).isVideoSDkInstall()) {
            startPlaying();
        } else {
            updateMuteSubscription(true);
            if (!hideCoverWhenLoading) {
                VideoUploadLog.w("VideoPlayManager", "start setLoading");
                vi.setLoading();
            } else {
                VideoUploadLog.w("VideoPlayManager", "start showProgress");
                vi.showCover2();
            }
        }
    }

    @Override
    public void onInfo(final VideoPlayer player, final PlayerVideoInfo info) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (player == VideoPlayManager.this.player) {
                    performanceReporter.markPrepared();
                    if (vi != null && PlayerCapability.getInstance().canPlayItem(getPlayingItem())) {
                        vi.updateVideoLogo(false);
                    }
                    playState = 3;
                    if (switchStartTime > 0) {
                        System.currentTimeMillis();
                        switchStartTime = 0;
                    }
                    if (!pendingPrepare) {
                        vi.refreshState();
                    }
                    pendingPrepare = false;
                    if (startWhenPrepared) {
                        VideoUploadLog.w("VideoPlayManager", "onPrepared mediaPlayer start() title = " + (item != null ? item.getSource() : ""));
                        lastVid = info != null ? info.getVid() : "";
                        resumeVideo();
                        TimingCache.getInstance().markPairStart("wait", lastVid);
                    }
                    if (preparedStartTime != 0) {
                        long cost = System.currentTimeMillis() - preparedStartTime;
                        preparedStartTime = 0;
                        HashMap<String, String> extras = new HashMap<>();
                        extras.put("boss_video_prepared_time", "" + cost);
                        reportBoss("boss_video_prepared", extras);
                    }
                }
            }
        });
    }

    @Override
    public void pauseVideo() {
        updateMuteSubscription(false);
        if (playState != 2 && playState != 4 && playState != 5 && playState != 3) {
            return;
        }
        startWhenPrepared = false;
        boolean surfaceReady = isSurfaceReady();
        hideCoverWhenLoading = hideCoverWhenLoading && surfaceReady;
        if (playState != 2 && surfaceReady) {
            if (playState == 4) {
                unbindReport();
                player.pause();
                // For example, started at 10000 ms and paused at 14500 ms adds 4500 ms.
                playedDuration += System.currentTimeMillis() - startTimeStamp;
                VideoInfoHelper.getInstance().updatePlayDuration(videoInfo, System.currentTimeMillis());
                vi.showPlayButton();
                playState = 5;
                if (stateListener != null) {
                    stateListener.onVideoPause();
                }
                if (getPlayingItem() != null) {
                    AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(getPlayingItem().getArticletype(), 2200, getPlayingItem().getId());
                }
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                abandonAudioFocus();
            }
        } else if (hideCoverWhenLoading) {
            vi.showCover2();
        } else {
            vi.setLoading();
        }
        saveWatchRecord();
    }

    /**
     * Binds the player to the video report SDK with the current page id. Article types "30" and
     * "31" use content type 1, and all others 2. The item and its video must be non-null here.
     */
    protected void bindReport() {
        Map<String, Object> params = new HashMap<>();
        params.put("dt_pgid", PageTracker.currentPageId);
        int type = 2;
        if ("30".equals(item.getArticletype()) || "31".equals(item.getArticletype())) {
            type = 1;
        }
        VideoEntity videoEntity = new VideoEntity.Builder().setContentId(
                item.getVideo_channel().getVideo().getVid())
                .setPage(PageTracker.currentPageId).setContentType(type)
                .setVideoDuration((int) getDuration()).addCustomParams(params).build();
        VideoReport.bindVideoPlayerInfo(player, videoEntity);
    }

    public boolean isSeekable() {
        return false;
    }

    /**
     * Stops and releases the music player only when the video is audible and music is active, so a
     * muted video leaves music playing.
     */
    private void pauseMusicForVideo() {
        if (player != null && !player.isOutputMute() && AudioPlayerManager.getInstance().isActive()) {
            VideoUploadLog.w("VideoPlayManager", "music is playing, but need stop because of video");
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().release();
        }
    }

    protected void onStopping() {
    }

    @Override
    public void saveWatchRecord() {
        reportWatchRecord(-1);
    }

    @Override
    public void registerListeners() {
        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnStartListener(this);
        player.setOnPreparedListener(this);
        player.setOnTrackListener(this);
        player.setOnMarkerListener(new VideoPlayer.MarkerListener() {});
        HeadsetPlugReceiver.getInstance().addListener(this);
        // A state 0 event while the host has muted playback reopens and starts the player at
        // startPosition. The subscription disposes itself after the first state 0 event. A state
        // -1 event is routed through onError with zero codes, so it is never retried.
        if (subscribe != null) {
            subscribe.dispose();
        }
        subscribe = AppEventBus.getInstance().toObservable(PlayerStateEvent.class).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PlayerStateEvent>() {
            @Override
            public void accept(PlayerStateEvent event) throws Exception {
                if (player == null) {
                    return;
                }
                if (event.state == 0) {
                    if (muteByHost) {
                        if (videoUserInfo == null || playerVideoInfo == null) {
                            return;
                        }
                        player.open(context, videoUserInfo, playerVideoInfo, definition, startPosition);
                        startPlaying();
                        updateMuteSubscription(false);
                    }
                    if (subscribe != null) {
                        subscribe.dispose();
                    }
                } else if (event.state == -1) {
                    onError(player, 0, 0, 0, "so error", null, null, 0, null);
                }
            }
        });
    }

    public boolean isWaitingStart() {
        return playState == 1;
    }

    @Override
    public String getSeamlessToken() {
        String vid = getVid2();
        if (!isPlaying() || StringUtils2.isEmpty(vid)) {
            return null;
        }
        return vid + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public long getPlayedDuration() {
        if (player != null) {
            return player.getPlayedTime();
        }
        return 0;
    }

    @Override
    public String getDataSourceUrl() {
        return ((SelfAdaptivePlayer)player).getDataSourceUrl();
    }

    @Override
    public void setReportExtra(String extra) {
        reportExtra = extra;
    }

    @Override
    public void setOutputMute(boolean mute) {
        if (player != null) {
            if (!mute && isPlaying()) {
                dismissVolumeBar();
            }
            player.setOutputMute(mute);
        }
        pauseMusicForVideo();
    }

    @Override
    public void seekTo(int pos) {
        if (!AppLifecycleMonitor.sharedInstance().isInForeground()) {
            VideoUploadLog.e("VideoPlayManager", "seekTo pos:" + pos + " background, ignore");
            return;
        }
        if (player != null) {
            long duration = player.getDuration();
            if (duration > 0 && pos >= player.getDuration()) {
                long position = getPlayedDuration();
                long duration1 = player.getDuration();
                player.stop();
                reportPlayEnd(position, duration1);
                onPlayerReleased(player, playerVideoInfo);
                return;
            }
            if (pos < 0) {
                pos = 0;
            }
            VideoUploadLog.e("VideoPlayManager", "xyzxyz seekTo pos = " + pos + " title = " + (item != null ? item.getTitle() : ""));
            seeking = true;
            performanceReporter.markSeek();
            player.seekTo((long) pos);
            // The record is saved right after handing the seek over, so it may still hold the
            // position from before the seek.
            saveWatchRecord();
        }
    }

    @Override
    public void setExtraInfo(String info) {
        extraInfo = info;
    }

    @Override
    public void setDanmuEnabled(boolean danmuOn) {
        this.danmuOn = danmuOn;
    }

    public void attachRenderView() {
        // Must run after vi.setupRenderView so that the player draws into the view group it just
        // created.
        RenderViewGroup renderViewGroup = vi.getCurrentVideoView();
        player.setRenderView(renderViewGroup);
    }

    @Override
    public int getState() {
        return playState;
    }

    @Override
    public void setPlayState(int state) {
        playState = state;
    }

    public void switchDefinition(String targetDefinition) {
        // Null, unknown or unchanged definitions are ignored. The new choice is saved as the
        // global preference, the cover stays hidden while loading, and the state becomes 2.
        // resumeVideo runs in finally, so even a failing switch sets startWhenPrepared and shows
        // loading.
        if (targetDefinition != null && formatSizes.containsKey(targetDefinition)) {
            if (targetDefinition.equals(definition)) {
                return;
            }
            performanceReporter.reset();
            definition = targetDefinition;
            PlayerConfig.setVideoDefinition(targetDefinition);
            hideCoverWhenLoading = true;
            saveWatchRecord();
            playState = 2;
            try {
                player.switchDefinition(definition);
            } catch (Exception e) {
                VideoUploadLog.i("VideoPlayManager", "switchDefinition Exception = " + e.toString());
            } finally {
                resumeVideo();
            }
        }
    }

    @Override
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    @Override
    public boolean isStarted() {
        return playState == 4;
    }

    @Override
    public boolean isPlaying() {
        return playState == 4 || startWhenPrepared;
    }

    @Override
    public boolean isPaused() {
        return playState == 5;
    }

    public void updateUserInfo() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (player != null) {
            player.setUserInfo(buildUserInfo(userInfo));
        }
    }

    /**
     * Replaces videoUserInfo with one built from the given account. The openid is the cookie text
     * between "openid=" and the next ";". For example, "a=1; openid=XYZ; b=2" gives "XYZ".
     * Logged-out users get an empty cookie and openid.
     */
    private VideoUserInfo buildUserInfo(UserInfo userInfo) {
        boolean isLogin = userInfo.isAvailable();
        videoUserInfo = new VideoUserInfo();
        String loginCookie = (isLogin) ? userInfo.createCookieStr() : "";
        videoUserInfo.setLoginCookie(loginCookie);
        fillUserInfo();
        String openid = "";
        if ((loginCookie.indexOf("openid=") > -1)) {
            String str = loginCookie.substring(loginCookie.indexOf("openid="));
            openid = str.substring(7, str.indexOf(";"));
        }
        videoUserInfo.setOpenApi(openid, "", "", "");
        return videoUserInfo;
    }

    public void reportBufferEnd() {
        performanceReporter.markBufferEnd();
    }

    /**
     * Returns the volume manager's level, and 0 when the manager is gone or the call throws a
     * NullPointerException.
     */
    public int getStreamVolume() {
        if (volumeController != null) {
            try {
                return volumeController.getVolume();
            } catch (NullPointerException e) {
                VideoUploadLog.i("VideoPlayManager", "getStreamVolume exception = " + e.toString());
            }
        }
        return 0;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    @Override
    public void hideControls() {
        MainThreadHandler.getInstance().removeCallbacks(showRunnable);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 200);
    }

    /**
     * The quality played, as the video's height in pixels (480, 720, ...).
     */
    public int getVideoQuality() {
        try {
            if (player != null) {
                return player.getVideoHeight();
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    public long getWatchedTime(){
        // Saved position in ms for the playing item, 0 when there is no record.
        return getWatchRecordTime(getPlayingItem());
    }

    public String getSourceId() {
        return sourceId == null ? "" : sourceId;
    }

    @Override
    public void destroy() {
        updateMuteSubscription(false);
        onStopping();
        if (resetRunnable != null) {
            MainThreadHandler.getInstance().removeCallbacks(resetRunnable);
        }
        if (playState != 7) {
            if((playState != 6) && (playState != -1)){
                stopVideo(true, false);
            }
            player.release();
            vi.release();
            HeadsetPlugReceiver.getInstance().removeListener(this);
            if (volumeController != null) {
                volumeController.release();
                volumeController = null;
            }
            removeHideRunnable();
            powerManager = null;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
            playerVideoInfo = null;
            videoUserInfo = null;
            videoInfo = null;
            playbackTimeListener = null;
            playState = 7;
        }
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (muteDisposable != null) {
            muteDisposable.dispose();
        }
    }

    /**
     * Saves a resume position only for non-small videos with a vid. Nothing is saved while
     * prepared (3), when stopped (6) at position 0, or waiting (1) at position 0. A
     * playedDuration2 of -1 stores the current position. Any Throwable is printed and swallowed.
     */
    public void reportWatchRecord(int playedDuration2) {
        Item item = getPlayingItem();
        if (item == null) {
            return;
        }
        try {
            if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null && !TextUtils.isEmpty(VideoItemUtils.getVid3(item)) && !VideoHelper.isSmallVideo(item)) {
                KkWatchRecord record = new KkWatchRecord();
                record.setVid(item.getVideo_channel().getVideo().getVid());
                if (playState == 3) {
                    return;
                }
                if (playState == 6 && getCurrentPosition() == 0) {
                    return;
                }
                if (!TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
                    if (getCurrentPosition() == 0 && playState == 1) {
                        return;
                    }
                    if (playedDuration2 > -1) {
                        record.setStrTime(playedDuration2);
                    } else {
                        record.setStrTime(getCurrentPosition());
                    }
                    WatchRecordManager.getInstance().saveRecord(record);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isPrepared() {
        return playState == 3;
    }

    public void reportBufferStart() {
        performanceReporter.markBufferStart();
    }

    @Override
    public void showControls() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().post(showRunnable);
    }

    /**
     * A false request cancels the pending one. Either way, a new one-shot sets muteByHost on the
     * main thread, and the plugin is loaded only when going from not muted to muted.
     */
    public void updateMuteSubscription(final boolean mute) {
        if (!mute) {
            Disposable disposable = muteDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
        muteDisposable = Observable.just(mute).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                if (mute && !muteByHost) {
                    VideoSoManager.getInstance().loadPlugin();
                }
                muteByHost = mute;
            }
        });
    }

    @Override
    public boolean isLoadingState() {
        return playState == 2;
    }

    /**
     * Sends the end report and, for non-preload plays, the play report. It then unbinds the report
     * SDK, sends a stability report, notifies the playback listener, and ends the welfare read and
     * timer for the playing item.
     */
    private void reportPlayEnd(long playedDuration2, long mDuration) {
        VideoReporter.reportVideoEnd(item, preload, autoPlay, mDuration, playedDuration2, VideoUtil.buildReportJson(item, autoPlay, resolveChannelId(VideoPageState.getSourceTag()), reportPageId, reportRefId, reportSource), VideoReporter.buildFileSizeParams(item, isMute() ? "1" : "0", getReportDuration(), sessionId, extraInfo, reportExtra));
        if (!preload) {
            VideoReporter.reportVideoPlay(item, getDuration(), sessionId, firstReport, getPlayedDuration(), isMute());
        }
        unbindReport();
        VideoReporter.reportPlayerStability(VideoUtil.getActivityName(context), item, 0, performanceReporter.getBufferCount(), performanceReporter.getBufferTotalTime(), performanceReporter.getFirstFrameCost(), performanceReporter.getPlayDuration(), VideoReporter.getPlayerType(item), VideoReporter.getDataSource(item), getDeviceFlag(), performanceReporter.pageStartTime);
        if (playbackTimeListener != null) {
            playbackTimeListener.onPlaybackEnd(playedDuration2);
        }
        if (getPlayingItem() != null) {
            AppManifest.getInstance().queryService(IWelfareService.class).onReadEnd(getPlayingItem());
            AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(getPlayingItem().getArticletype(), 2200, getPlayingItem().getId());
        }
    }

    /**
     * Reads the duration and played time before stopVideo calls player.stop(). The welfare timer
     * is paused only when not already paused (state 5), since pauseVideo has paused it then.
     */
    private void reportPause() {
        VideoReporter.reportVideoEnd(item, preload, autoPlay, player.getDuration(), getPlayedDuration(), VideoUtil.buildReportJson(item, autoPlay, resolveChannelId(VideoPageState.getSourceTag()), reportPageId, reportRefId, reportSource), VideoReporter.buildFileSizeParams(item, isMute() ? "1" : "0", getReportDuration(), sessionId, extraInfo, reportExtra));
        if (!preload) {
            VideoReporter.reportVideoPlay(item, getDuration(), sessionId, firstReport, getPlayedDuration(), isMute());
        }
        unbindReport();
        VideoReporter.reportPlayerStability(VideoUtil.getActivityName(context), item, 0, performanceReporter.getBufferCount(), performanceReporter.getBufferTotalTime(), performanceReporter.getFirstFrameCost(), performanceReporter.getPlayDuration(), VideoReporter.getPlayerType(item), VideoReporter.getDataSource(item), getDeviceFlag(), performanceReporter.pageStartTime);
        if (playbackTimeListener != null) {
            playbackTimeListener.onPlaybackPause(getPlayedDuration());
        }
        if (playState != 5 && getPlayingItem() != null) {
            AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(getPlayingItem().getArticletype(), 2200, getPlayingItem().getId());
        }
    }

    /**
     * The daily-timeline and zhuanti channels (without the controller shown) always mute and leave
     * the saved preference unchanged. Elsewhere the result is force, saved globally for ads
     * outside the video and per item otherwise. For example, force false in a normal channel
     * unmutes and saves false for the item.
     */
    public void applyMute(boolean force) {
        boolean keepMute = isDailyTimeline();
        boolean zhuanti = isZhuantiChannel();
        boolean muted = true;
        if (zhuanti) {
            keepMute = true;
        }
        if (!keepMute && !force) {
            muted = false;
        }
        if (!keepMute) {
            if (RadAdHelper.isRadAdOutsideVideo(item, context)) {
                VideoMuteHelper.setMuteEnabled(muted);
            } else {
                VideoUploadLog.e("videoMuteLog", "VideoPlayManager:" + muted + "__articleType:" + (getPlayingItem() != null ? getPlayingItem().getArticletype() : ""));
                VideoMuteHelper.setMuteForItem(getPlayingItem(), muted);
            }
        }
        if (player != null) {
            // Unmuting during playback requests audio focus before the output changes.
            if (!muted && isPlaying()) {
                dismissVolumeBar();
            }
            player.setOutputMute(muted);
        }
    }

    /**
     * VideoMuteHelper keeps one mute choice with a headset and one without: a plug or unplug
     * applies the choice kept for the new state.
     */
    @Override
    public void onHeadsetStateChanged(boolean isPlugged) {
        applyMute(VideoMuteHelper.isMutedForPlayer(this));
    }

    protected void reportRenderStart() {
        performanceReporter.markFirstFrame();
    }

    @Override
    public boolean isSuperPlayer() {
        return PlayerCapability.getInstance().isSuperPlayerEnabled();
    }

    public boolean shouldFixTextureView() {
        return IApplicationProxy.FIX_TEXTURE_VIEW_BUG && SdkVersion.isAtLeastIceCreamSandwich() && scrollable;
    }

    private void updateImmersiveMode2() {
        AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 2);
    }

    @Override
    public void stopDanmu() {
        if (player != null && isPlayingState()) {
            player.stopDanmu();
            VideoUploadLog.d("VideoPlayManager", "stop play danmu");
        }
    }

    @Override
    public boolean canPreload() {
        return preloadEnabled && VideoPreloadManager.getInstance().canPreload(item, getDefinition());
    }

    @Override
    public void onReleaseHook() {
        pendingPrepare = true;
        vi.resetCoverView();
        vi.releaseController();
        vi.showController();
    }

    @Override
    public void onResume() {
        VideoReporter.reportPlayInfo(item, preload, true, VideoUtil.buildReportJson(item, autoPlay, resolveChannelId(VideoPageState.getSourceTag()), reportPageId, reportRefId, reportSource), VideoReporter.buildCommonParams(item, "1", sessionId, extraInfo, reportExtra));
        if (!preload) {
            firstReport = true;
            if (VideoFlag.getFlag()) {
                VideoFlag.setFlag(false);
                firstReport = false;
            }
            VideoReporter.reportVideoStart(item, getDuration(), sessionId, firstReport, mute);
        }
        bindReport();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onPause() {
        VideoReporter.reportVideoEnd(item, preload, true, player.getDuration(), getPlayedDuration(), VideoUtil.buildReportJson(item, autoPlay, resolveChannelId(VideoPageState.getSourceTag()), reportPageId, reportRefId, reportSource), VideoReporter.buildFileSizeParams(item, isMute() ? "1" : "0", getReportDuration(), sessionId, extraInfo, reportExtra));
        if (!preload) {
            VideoReporter.reportVideoPlay(item, getDuration(), sessionId, firstReport, getPlayedDuration(), isMute());
        }
        unbindReport();
        if (playbackTimeListener != null) {
            playbackTimeListener.onPlaybackResume(getPlayedDuration());
        }
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void markPageEnd() {
        performanceReporter.markPageEnd();
    }

    @Override
    public void abandonAudioFocus() {
        if (volumeController != null) {
            volumeController.abandonFocus();
        }
    }

    @Override
    public boolean isPreload() {
        return preload;
    }

    public boolean isOutputMuted() {
        if (player != null) {
            return player.isOutputMute();
        }
        return false;
    }

    private void refreshVideoInfo() {
        prepareVideoInfo();
    }

    /**
     * Acts only while the follow tab is current; a share dialog of a CVideoViewController is
     * dismissed on the main thread.
     */
    private void refreshFollowController() {
        if ("follow".equals(INavigateManager.PROXY.get().getCurrentTab())) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    AbsPlayerController controller = getPlayerController();
                    if (controller != null && controller instanceof CVideoViewController) {
                        ((CVideoViewController) controller).dismissShareDialog();
                    }
                }
            });
        }
    }

    /**
     * Runs 200 ms after a start and updates the view with the loading flag when no lastVid is set,
     * no info exists, or lastVid matches the current vid; lastVid is then cleared.
     */
    private void initResetRunnable() {
        if (resetRunnable == null) {
            resetRunnable = new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(lastVid) || playerVideoInfo == null || TextUtils.equals(lastVid, playerVideoInfo.getVid())) {
                        lastVid = "";
                        vi.updateVideoView(loading);
                    }
                }
            };
        }
    }

    /**
     * Playing (4) or paused (5).
     */
    public boolean isPlayingState() {
        return playState == 5 || playState == 4;
    }

    /**
     * Waiting (1), or stopped (6) with info still kept, which allows replaying after a stop.
     */
    public boolean isReadyToOpen() {
        return playState == 1 || (playState == 6 && playerVideoInfo != null);
    }

    /**
     * Starts or resumes playback. The guards run in a fixed order: no info and no pending URL load
     * means nothing to start; a paused page (activityStatus 2) or a state other than 2-5 releases
     * the player; background returns without releasing. Passing these guards sets
     * startWhenPrepared, so a call made while still opening (state 2) only shows the loading UI,
     * and onInfo (prepared) calls resumeVideo once the player is ready.
     */
    public void startPlaying() {
        if (playerVideoInfo == null && !needReload) {
            return;
        }
        if (activityStatus == 2) {//page paused
            VideoUploadLog.i("VideoPlayManager", "activity is paused,video cant play");
            release();
            return;
        }
        if (!(playState == 3 ||
                playState == 5 ||
                playState == 2 ||
                playState == 4)) {
            VideoUploadLog.i("VideoPlayManager", "mediaplayer start in illegal state: " + playState);
            release();
            return;
        }
        if (!AppLifecycleMonitor.sharedInstance().isInForeground()) {
            VideoUploadLog.i("VideoPlayManager", "mediaplayer start in background, ignore");
            return;
        }
        startWhenPrepared = true;
        boolean supportsTexture = isSurfaceReady();
        hideCoverWhenLoading &= supportsTexture;
        VideoUploadLog.w("VideoPlayManager", "start()  mMediaPlayerStatus = " + playState + " mHideCoverWhenLoading = " + hideCoverWhenLoading + " surfaceReady = " + supportsTexture + " mStartWhenPrepared " + startWhenPrepared + " title = " + (item != null ? item.getSource() : ""));
        // A real start happens from prepared (3), or from paused (5) with a ready surface. A
        // paused video without a surface, or state 2, only shows loading or the cover.
        if (playState == 3 || (playState == 5 && supportsTexture)) {
            reportStartPlay();
            bindReport();
            playState = 4;
            VideoUploadLog.w("VideoPlayManager", "start() mediaplayer start title = " + (item != null ? item.getSource() : ""));
            player.start();
            startTimeStamp = System.currentTimeMillis();
            performanceReporter.startPlay();
            initResetRunnable();
            MainThreadHandler.getInstance().postDelayed(resetRunnable, 200);
            hideCoverWhenLoading = false;
            if (!isDailyTimeline() && !isZhuantiChannel() && !VideoMuteHelper.isMutedForItem(getPlayingItem())) {
                dismissVolumeBar();
            }
            if (stateListener != null) {
                stateListener.onVideoStart();
            }
            if (getPlayingItem() != null) {
                AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(getPlayingItem().getArticletype(), 2200, getPlayingItem().getId());
            }
            // Resumes from the saved record when it differs from the position by more than 200 ms.
            // For example, a record of 30000 at position 0 seeks to 30000, while 29900 is left
            // alone.
            if (getWatchedTime() > 0) {
                if (Math.abs(getWatchedTime() - getCurrentPosition()) > 200) {
                    seekTo((int) getWatchedTime());
                }
            }
            if (controller != null) {
                if (!preload) {
                    controller.setMuteState(VideoMuteHelper.isMutedForItem(getPlayingItem()), 0);
                }
                // The first start after an open resets the seek bar and builds the report entry.
                // Later starts only update the entry's play duration.
                if (firstStart) {
                    firstStart = false;
                    controller.setSeekBarProgress(0L);
                    refreshVideoInfo();
                } else {
                    VideoInfoHelper.getInstance().updatePlayDuration(videoInfo, -1L);
                }
            }
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            pauseMusicForVideo();
        } else if (playState != 4 || !player.isPlaying()) {
            if (!hideCoverWhenLoading) {
                VideoUploadLog.w("VideoPlayManager", "start setLoading");
                vi.setLoading();
            } else {
                VideoUploadLog.w("VideoPlayManager", "start showProgress");
                vi.showCover2();
            }
        }
    }

    public boolean isMute(){
        return mute;
    }

    @Override
    public void startPlayingDanmu() {
        if (isLive) {
            return;
        }
        if (player != null && danmuOn) {
            if (isPlayingState()) {
                updateUserInfo();
                player.startDanmu();
                VideoUploadLog.e("VideoPlayManager", "start play danmu");
            }
        }
    }

    @Override
    public void setPlaySpeed(int speed) {
        if (player != null) {
            player.setPlaySpeed(speed);
        }
    }

    /**
     * Skipped for preloads and for resuming from pause, so each play reports one start. A session
     * id is created only if none was set.
     */
    private void reportStartPlay() {
        if (preload || playState == 5) {
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = new Session("video_report").sessionId;
        }
        firstReport = autoPlay;
        if (VideoFlag.getFlag()) {
            VideoFlag.setFlag(false);
            firstReport = false;
        }
        VideoReporter.reportVideoStart(item, getDuration(), sessionId, firstReport, mute);
    }

    /**
     * Called from openVideo: resets the performance data, starts its clock, sends the play info
     * report and continues the welfare timer.
     */
    private void reportPlayStart() {
        performanceReporter.reset();
        performanceReporter.startPlay();
        VideoReporter.reportPlayInfo(item, preload, autoPlay, VideoUtil.buildReportJson(item, autoPlay, resolveChannelId(VideoPageState.getSourceTag()), reportPageId, reportRefId, reportSource), VideoReporter.buildCommonParams(item, isMute() ? "1" : "0", sessionId, extraInfo, reportExtra));
        if (getPlayingItem() != null) {
            AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(getPlayingItem().getArticletype(), 2200, getPlayingItem().getId());
        }
    }

    /**
     * A RenderView reports its own surface state, an SPlayerVideoView always counts as ready, and
     * any other case or an exception counts as not ready.
     */
    private boolean isSurfaceReady() {
        try {
            if (vi != null && vi.getCurrentVideoView() != null) {
                View renderView = vi.getCurrentVideoView().getRenderView();
                if (renderView instanceof RenderView) {
                    return ((RenderView) renderView).isSurfaceReady();
                } else if (renderView instanceof SPlayerVideoView) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * QQ accounts send the uin, and WeChat accounts send getUin as the openid with an empty uin.
     * Logged-out or other accounts send both empty with login type OTHERS. It must run after
     * videoUserInfo is created.
     */
    private void fillUserInfo() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            if (userInfo instanceof QQUserInfo) {
                videoUserInfo.setUin(userInfo.getUin());
                videoUserInfo.setWx_openID("");
                videoUserInfo.setLogintype(VideoUserInfo.LOGINTYPE.LOGIN_QQ);
                return;
            } else if (userInfo instanceof WXUserInfo) {
                videoUserInfo.setWx_openID(userInfo.getUin());
                videoUserInfo.setUin("");
                videoUserInfo.setLogintype(VideoUserInfo.LOGINTYPE.LOGIN_WX);
                return;
            }
        }
        videoUserInfo.setWx_openID("");
        videoUserInfo.setUin("");
        videoUserInfo.setLogintype(VideoUserInfo.LOGINTYPE.OTHERS);
    }

    /**
     * Requests audio focus through the volume manager; every unmute path calls it before audio
     * plays.
     */
    private void dismissVolumeBar() {
        if (volumeController != null) {
            volumeController.requestFocus();
        }
    }

    /**
     * Also cancels mute-by-host, so no plugin-driven reopen follows the ended session.
     */
    public void stopMediaPlayerSession() {
        updateMuteSubscription(false);
        retryCount = 0;
        performanceReporter.reset();
        if (player != null) {
            player.reset();
        }
    }

    protected boolean isRetryAllowed() {
        return true;
    }

    /**
     * Returns without info. Otherwise needReload is cleared and, when ready to open, the play is
     * configured and opened in state 2. A start position of 0 means resume from the watch record.
     * Live streams clamp negatives to 0. When not ready and neither playing nor paused, the state
     * is reset and onVideoStop(666) is sent.
     */
    private void openVideo(long startPos) {
        if (playerVideoInfo == null) {
            return;
        }
        needReload = false;
        if (isReadyToOpen()) {
            firstStart = true;
            if (startPos == 0) {
                startPos = getWatchedTime();
            }
            if ((startPos < 0 && isLive)) {
                startPos = 0;
            }
            if (playerVideoInfo != null) {
                playerVideoInfo.item = getPlayingItem();
                player.setVideoInfo(playerVideoInfo);
            }
            registerListeners();
            startPosition = startPos;
            VideoUploadLog.e("VideoPlayManager", "xyzxyz open mStartPos = " + startPosition + " title = " + (item != null ? item.getTitle() : ""));
            playState = 2;
            if (playerVideoInfo != null) {
                reportPlayStart();
                playerVideoInfo.setReportExtraInfo(VideoUtil.buildReportJson(item, autoPlay, resolveChannelId(VideoPageState.getSourceTag()), reportPageId, reportRefId, reportSource));
                playerVideoInfo.setReportInfoMap(buildOmgParams());
                playerVideoInfo.setMiniWindow(!fullscreenMode);
                if (!"-".equals(channelId)) {
                    playerVideoInfo.addAdRequestParamMap("channelId", channelId);
                }
                if (!"-".equals(specialId)) {
                    playerVideoInfo.addAdRequestParamMap("specialId", specialId);
                }
                if (!"-".equals(articleId)) {
                    playerVideoInfo.addAdRequestParamMap("articleId", articleId);
                }
                if (VideoHelper.isSmallVideo(item)) {
                    playerVideoInfo.setConfigMap("keep_last_frame", "true");
                }
                playerVideoInfo.setPreLoad(preload);
                if (danmuOn) {
                    try {
                        player.attachDanmuView();
                    } catch (IllegalAccessException exception) {
                        exception.printStackTrace();
                    }
                }
                switchStartTime = System.currentTimeMillis();
                // Options, render view and render attachment follow open, so the player receives
                // the URLs for every format and its target view for this session.
                player.open(context, videoUserInfo, playerVideoInfo, definition, startPosition);
                player.setOptions(VideoFormatUtils.mapFormatsToPlayUrls(formatSizes));
                vi.setupRenderView(hideCoverWhenLoading, isSuperPlayer());
                attachRenderView();
            }
        } else if (!isPlaying() && !isPaused()) {
            resetPlayerState();
            if (stateListener != null) {
                stateListener.onVideoStop(666);
            }
        }
    }

    private HashMap<String, String> buildOmgParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("omgid", OmgIdManager.getInstance().getOmgId());
        return map;
    }

    /**
     * Starts a new report entry with zero played time and the current time as start. The vid comes
     * from playerVideoInfo, which must be set. Without an item, an existing entry gets an empty
     * info.
     */
    private void prepareVideoInfo() {
        startedAt = System.currentTimeMillis();
        playedDuration = 0;
        if (item != null) {
            VideoInfoHelper.ReportInfo2 info = new VideoInfoHelper.ReportInfo2.ReportInfoBuilder()
                    .setArticleId(item.getId())
                    .setItemId(playerVideoInfo.getVid())
                    .setChannelId(channelId)
                    .setArticleType(item.getArticletype())
                    .setStartTime("" + startedAt)
                    .setDuration("")
                    .setTotalPlayTime(0L)
                    .setPauseTime(-1L)
                    .parseAlgInfo(item.getKkItemInfo() != null ? item.getKkItemInfo().getAlgo() : item.getVideoCommon())
                    .build();
            videoInfo = new VideoInfoHelper.PlayReportEntry(info);
            VideoHelper.addPlayInfo(videoInfo, item);
        } else if (videoInfo != null) {
            videoInfo.info = new VideoInfoHelper.ReportInfo2.ReportInfoBuilder().build();
        }
    }

    /**
     * True in daily_timeline only while the controller is not needed; the controller must be
     * non-null.
     */
    private boolean isDailyTimeline() {
        return TextUtils.equals(channelId, "daily_timeline") && !controller.isNeedShowController();
    }

    private boolean isZhuantiChannel() {
        return !TextUtils.isEmpty(channelId) && channelId.startsWith("zhuanti_") && !controller.isNeedShowController();
    }

    /**
     * Same bounds as reportProgressIfNeeded: above 1000 and below Long.MAX_VALUE, with a matching
     * vid. Reporting fills the entry, adds the action info, reports the time cost and updates
     * immersive mode.
     */
    private void reportWatchProgress(long systemPauseTime, String itemId) {
        if (item != null) {
            if (videoInfo != null && TextUtils.equals(videoInfo.getItemId(), itemId) && systemPauseTime > 1000 && systemPauseTime < Long.MAX_VALUE) {
                videoInfo.setDuration("" + systemPauseTime);
                videoInfo.setPauseTime(-1L);
                videoInfo.setTotalPlayTime(0L);
                VideoHelper.addActionInfo(videoInfo, item);
                reportVideoTimeCost(systemPauseTime);
                updateImmersiveMode2();
            }
        }
    }

    /**
     * The welfare report runs on the thread pool, so callers never wait on it. The item key is
     * read before posting.
     */
    private void reportVideoTimeCost(final long playedDuration2) {
        if (item != null) {
            item.getId();
            final String sourceId2 = VideoItemUtils.getItemKey(item);
            ThreadPoolHelper.execute(new NamedTask("doVideoReportTimeCost") {
                @Override
                public void run() {
                    AppManifest.getInstance().queryService(IWelfareService.class).reportVideoTask(item, playedDuration2, sourceId2);
                }
            }, 1);
        }
    }

    /**
     * Sets state 6 for any player. For the current one, the watch record is removed so the next
     * open starts from 0, and the play-time listener is told the time since openTime. The posted
     * runnable then resets and chooses between completion and a state-kept stop.
     */
    private void onPlayerReleased(VideoPlayer player, PlayerVideoInfo videoInfo) {
        playState = 6;
        if (player == this.player) {
            pendingPrepare = false;
            try {
                WatchRecordManager.getInstance().removeRecord(VideoItemUtils.getVid3(item));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            if (playTimeListener != null) {
                playTimeListener.onPlayTime(videoInfo != null ? videoInfo.getVid() : "", System.currentTimeMillis() - openTime);
            }
            removeHideRunnable();
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    resetPlayerState();
                    if (stateListener != null) {
                        // The kb_video_kuaishou channel always completes. Otherwise a flag of "1"
                        // completes, "0" stops keeping state, and "-1" defers to the remote
                        // config. Any other value, or a missing config, completes.
                        if (TextUtils.equals(channelId, "kb_video_kuaishou")) {
                            handlePlayComplete();
                        } else {
                            String videoAutoPlayFlag = ConfigPrefs.getVideoAutoPlayFlag();
                            if (TextUtils.equals(videoAutoPlayFlag, "1")) {
                                handlePlayComplete();
                            } else if (TextUtils.equals(videoAutoPlayFlag, "0")) {
                                // The time since the last start is added first, so stopVideo(true,
                                // true) reports the whole played time and keeps no watch record.
                                playedDuration += System.currentTimeMillis() - startTimeStamp;
                                stopVideo(true, true);
                            } else if (TextUtils.equals(videoAutoPlayFlag, "-1")) {
                                RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                                if (remoteConfig != null) {
                                    String videoAutoPlay = remoteConfig.getVideoAutoPlay();
                                    if (TextUtils.equals(videoAutoPlay, "1")) {
                                        handlePlayComplete();
                                    } else if (TextUtils.equals(videoAutoPlay, "0")) {
                                        playedDuration += System.currentTimeMillis() - startTimeStamp;
                                        stopVideo(true, true);
                                    } else {
                                        handlePlayComplete();
                                    }
                                } else {
                                    handlePlayComplete();
                                }
                            } else {
                                handlePlayComplete();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Adds the time since the last start and reports it against the item's vid, then clears it.
     * For example, started at 5000 and completed at 65000 adds 60000 ms.
     */
    public void handlePlayComplete() {
        completed = true;
        if (item != null) {
            reportWatchProgress(playedDuration += System.currentTimeMillis() - startTimeStamp, VideoItemUtils.getVid3(item));
            playedDuration = 0;
        }
        if (stateListener != null) {
            stateListener.onVideoComplete();
        }
        refreshFollowController();
    }

    /**
     * Looks up the record by vid and returns its time only when positive. Missing data and any
     * exception or Error give 0.
     */
    public long getWatchRecordTime(Item item) {
        try {
            if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                KkWatchRecord record = WatchRecordManager.getInstance().getRecord("", item.getVideo_channel().getVideo().getVid());
                if (record != null && record.strTime > 0) {
                    return record.getStrTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Small videos always use channelId. Others use the page tag unless it is empty.
     */
    private String resolveChannelId(String tag) {
        if (item != null && VideoHelper.isSmallVideo(item)) {
            return channelId;
        } else {
            return TextUtils.isEmpty(tag) ? channelId : tag;
        }
    }

    public interface PlayTimeListener {
        void onPlayTime(String vid, long playTime);
    }

    @Override
    public String getVid2() {
        return playerVideoInfo != null ? playerVideoInfo.getVid() : lastVid;
    }

    @Override
    public void seekTo(long time) {
        // Narrows to int with a cast and uses the int overload's checks.
        seekTo((int) time);
    }

    @Override
    public void addControllerStateListener(AbsPlayerController.DoubleTapListener listener) {
        addDoubleTapListener(listener);
    }

    /**
     * The title set through setTitle, else the playing item's.
     */
    @Override
    public String getTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return item != null ? item.getTitle() : "";
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (vi != null) {
            vi.setTitle(title);
        }
    }

    /**
     * The buffered position as a percentage of the duration; 0 while the duration is unknown.
     */
    @Override
    public int getBufferPercent() {
        long total = getDuration();
        // For example, 30000 ms buffered of 60000 gives 50.
        return total > 0 ? (int) (getBufferedPosition() * 100 / total) : 0;
    }

    @Override
    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : 0;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        if (vi != null) {
            vi.setCoverData(coverUrl, null);
        }
    }

    /**
     * Sets the hosting window's brightness, 1-255; 0 gives the window back the system brightness.
     */
    @Override
    public void setBrightness(int progress) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Values above 255 are clamped. For example, 128 gives about 0.50 and 300 gives 1.0.
        attributes.screenBrightness = progress <= 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(progress, 255) / 255f;
        window.setAttributes(attributes);
    }

    /**
     * A looping player opens the same video again from the start when it completes.
     */
    @Override
    public void setLooping(boolean shouldLoop) {
        looping = shouldLoop;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void stopVideo() {
        stopVideo(true, false);
    }

    @Override
    public void setPlayMode(int playMode) {
        if (vi != null) {
            vi.setViewState(playMode, false);
        }
    }

    @Override
    public void setFullScreen(boolean b) {
        if (vi != null) {
            vi.setFullScreen(b);
        }
    }

    @Override
    public void setControlsVisible(boolean toVisible) {
        if (toVisible) {
            showControls();
        } else {
            hideControls();
        }
    }

    @Override
    public void retryPlay() {
        // Unlike onError, this does not check the retry limit; each call counts one more retry and
        // reloads.
        retryCount++;
        retryLoad();
    }

    @Override
    public boolean isRetrying() {
        // True from the first retry until stopMediaPlayerSession resets the count.
        return retryCount > 0;
    }

    @Override
    public void showLoading() {
        // Sets the loading flag directly, independent of any buffering event.
        loading = true;
        if (vi != null) {
            vi.setLoading();
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void refreshView() {
        if (vi != null) {
            vi.refreshState();
        }
    }

    @Override
    public boolean isViewReady() {
        return vi != null && vi.getCurrentVideoView() != null;
    }

    /**
     * Called as a video starts (the live pages call it from onVideoStart, one only when the live has danmaku): the
     * danmaku start with it.
     */
    @Override
    public void onPlayCompleted() {
        startPlayingDanmu();
    }

    /**
     * True from the end of a video until the next one is asked to play.
     */
    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void prepare() {
        if (player != null) {
            player.prepare();
        }
    }

    @Override
    public void reset() {
        resetPlayerState();
    }

    @Override
    public void recycle() {
        destroy();
    }

    /**
     * Receives played-time milestones in ms. Pause gets the player's played time, end gets the
     * duration passed to reportPlayEnd, and resume is called from onPause.
     */
    public interface PlaybackTimeListener {
        void onPlaybackPause(long duration);

        void onPlaybackEnd(long duration);

        void onPlaybackResume(long duration);

        /*
         * Buffer, played time and length as a container passes them on to its views; a listener
         * that shows none of them ignores them.
         */

        default void onBufferProgress(long buffered) {
        }

        default void onPlayedTimeChanged(long playedTime) {
        }

        default void onDurationChanged(long totalDuration) {
        }
    }

    /**
     * In this class onVideoStop receives 0 after a forced clean, -1 for an empty vid, 666 when not
     * ready to open, or the player's extra code after an error.
     */
    public interface PlayStateListener extends NewPlayerVideoView.StatusListener {
        void onVideoComplete();

        void onVideoStop(int code);

        void onVideoPause();

        void onVideoStart();
    }
}
