/*
 * Plays a single video item at the top of a detail page and reports its playback lifecycle.
 * onCreate builds the views, loads the item's video and cover into the player and detail views,
 * creates a VideoDetailHelper, then starts playback after forcing the global mute flag off. Each
 * touch is kept in lastTouchEvent so click areas and the last event can be handed to reporting,
 * and the controller listeners added in setupListeners send start, pause, stop, completion and
 * progress reports using the shared playStartTime and lastPlayPosition fields. onPause and
 * onResume swap the global mute flag and pause or resume the player, and onDestroy sends the timed
 * report and releases the controller.
 */
package com.tencent.reading.module.rad.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.rad.player.RadPlayerHost;
import com.tencent.reading.module.rad.player.VideoDetailHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.AdTimesReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoReportHelper;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.VideoAlbumCover;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.utils.ActivityInitHelper;

/**
 * Supplies click areas and the most recent touch event to the reporting code through the two
 * interfaces it implements.
 */
public class RadVideoActivity extends RadBaseActivity implements RadPlayerHost.ClickAreaProvider, LastEventProvider {

    protected View videoWrapper;
    protected VideoAlbumCover albumCover;
    protected NewPlayerVideoView playerView;
    protected PlayerViewControl playerController;
    protected RadDetailInfoView detailInfoView;
    protected RadDetailInfoView1 detailInfoView1;
    protected FloatVideoContainer floatContainer;

    // 视频
    protected VideoValue videoValue;
    /**
     * Wall-clock milliseconds of the latest play start; reset by startPlay and by every
     * onVideoStart callback, and passed to every playback report.
     */
    protected long playStartTime;
    /**
     * Value returned by the previous reportProgress call, fed back into the next one; -1 before
     * the first report.
     */
    protected long lastProgressReport = -1;
    /**
     * Last non-zero position seen in progress callbacks, or -1 if none; used by the completion,
     * stop and destroy reports.
     */
    protected long lastPlayPosition = -1;
    protected VideoDetailHelper detailHelper;

    /**
     * When true, the next onVideoStart sends no report and clears this flag; it starts true and is
     * set again after each completion.
     */
    protected boolean suppressStartReport = true;
    /**
     * Set in onPause only when the player was playing, passed to the next pause report, then
     * cleared there.
     */
    protected boolean pausedWhilePlaying;
    /**
     * Set in onResume when playback is restarted, passed to the next start report, then cleared
     * there.
     */
    protected boolean resumedFromPause;
    /**
     * Set in onDestroy so any onVideoStop arriving afterwards sends no report.
     */
    protected boolean destroyed;
    /**
     * Global mute setting captured before this screen started playback; put back in onPause.
     */
    protected boolean prevPlayerFlag;
    protected boolean autoPlayEnabled = true;
    /**
     * Global mute setting in effect while this screen was visible, captured in onPause and
     * reapplied in onResume.
     */
    private boolean pausedPlayerFlag;
    /**
     * Whether this activity saw a key down; a key up without one is swallowed.
     */
    private boolean keyDownReceived;
    MotionEvent lastTouchEvent;
    /**
     * Whether the player was playing at the last onPause; decides whether onResume restarts it.
     */
    boolean wasPlayingOnPause;

    /**
     * Captures the current global mute flag, turns muting off, starts playback and sends a skip
     * report with the fresh playStartTime. Runs last in onCreate, after videoValue and the
     * controller exist.
     */
    private void syncCookies() {
        prevPlayerFlag = VideoMuteHelper.isMuteEnabled();
        VideoMuteHelper.setMuteEnabled(false);
        startPlay();
        VideoReportHelper.reportVideoSkip(mItem, null, mChlid, true, playStartTime);
    }

    /**
     * Resolves videoValue from the item's video channel, leaving it null when the item or channel
     * is missing, in which case startPlay does nothing. The cover is set only when a video exists,
     * but both detail views always receive the item.
     */
    private void prefetchCoverIfNeeded() {
        PhotoGalleryInfo vc = null;
        if (mItem != null) {
            vc = mItem.getVideo_channel();
        }
        if (vc == null) {
            videoValue = null;
        } else {
            videoValue = vc.getVideo();
        }
        if (videoValue != null) {
            playerView.setCoverContent(videoValue.getImg(), null, false);
        }
        detailInfoView.setData(mItem, mChlid, this);
        detailInfoView1.setData(mItem, mChlid, this);
    }

    private void prefetchCoverImage() {
        detailHelper = new VideoDetailHelper(mItem, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about the event before dispatch and again after, with the second
        // call carrying the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        // Stored before dispatch, so listeners running during this dispatch already see it through
        // getLastEvent.
        lastTouchEvent = ev;
        boolean res = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);
        return res;
    }

    /**
     * Built relative to the player's video view; needs playerController, so it is usable only
     * after initViews.
     */
    public ClickArea getClickArea() {
        return ReportManager.buildTouchInfo(this, playerController.getVideoView());
    }

    @Override
    public MotionEvent getLastEvent() {
        return lastTouchEvent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Layout switching happens only when isSupported is false and the player is visible and
        // not in view state 2; otherwise only the collector is notified below.
        if (ActivityInitHelper.isSupported(this)) {
            // do nothing
        } else {
            if (playerView.getViewState() != 2 && playerView.getVisibility() == View.VISIBLE) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    disableSlide(true);
                    // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared before
                    // fullscreen is requested.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (floatContainer != null) {
                        floatContainer.rememberStateAndHide();
                    }
                    if (titleBar != null) {
                        titleBar.setVisibility(View.GONE);
                    }
                    if (detailInfoView1 != null) {
                        ViewGroup.LayoutParams layoutParams = detailInfoView1.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        detailInfoView1 .setLayoutParams(layoutParams);
                    }
                    // Landscape hides the floating container and title bar and stretches the
                    // second detail view to fill its parent before notifying subclasses.
                    onFullscreenChanged(true);
                } else {
                    // Portrait reverses each landscape step: leave fullscreen, restore the
                    // floating container, show the title bar and shrink the second detail view
                    // back to the video height.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    if (floatContainer != null) {
                        floatContainer.restorePendingState();
                    }
                    if (titleBar != null) {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                    if (detailInfoView1 != null) {
                        ViewGroup.LayoutParams layoutParams = detailInfoView1.getLayoutParams();
                        layoutParams.height = FloatVideoContainer.videoHeight;
                        detailInfoView1 .setLayoutParams(layoutParams);
                    }
                    onFullscreenChanged(false);
                }
            }
        }
        // Notified in every case, whichever branch ran.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Order matters: the views must exist before prefetchCoverIfNeeded reads them, and
        // videoValue must be resolved before syncCookies starts playback.
        initAll();
        prefetchCoverIfNeeded();
        prefetchCoverImage();
        syncCookies();
        BroadcastHelper.sendReadBroadcastForItem(getIntent(), mChlid, mItem);
        // Init time kept in adTimes, which onDestroy reports with the usage times.
        adTimes.activityInit = System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // If no progress callback came, lastPlayPosition is still -1 here.
        VideoReportHelper.reportVideoTimed(mItem, null, mChlid, true, playStartTime, lastPlayPosition);
        // An empty id is sent when there is no item.
        AdTimesReporter.reportAdUseTimes(this, adTimes, mItem != null ? mItem.id : "");
        if (playerController != null) {
            playerController.release();
            playerController.stopVideo();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Arms onKeyUp; when a player view exists, it alone decides whether the key down is
        // consumed.
        this.keyDownReceived = true;

        if (this.playerView != null) {
            return this.playerView.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key up with no key down seen by this activity is consumed and ignored.
        if (!keyDownReceived) {
            return true;
        }

        // Only a first, non-repeated back release is handled here; anything else clears the flag
        // and gets default handling.
        if (event.getAction() != KeyEvent.ACTION_UP ||
                event.getKeyCode() != KeyEvent.KEYCODE_BACK ||
                event.getRepeatCount() != 0) {
            this.keyDownReceived = false;
            return super.onKeyUp(keyCode, event);
        }

        // Back closes the share panel if open; otherwise the player view gets the first chance,
        // and the activity quits only if it declines.
        if (this.getShareManager().isShowing()) {
            this.getShareManager().dismiss();
        } else {
            if (this.playerView.onBackKeyUp()) {
                this.keyDownReceived = false;
                return true;
            }
            this.quitActivity();
        }

        this.keyDownReceived = false;
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Swaps the global mute flag: remembers the value used on this screen and restores the one
        // from before playback began.
        pausedPlayerFlag = VideoMuteHelper.isMuteEnabled();
        VideoMuteHelper.setMuteEnabled(prevPlayerFlag);

        if (playerController != null) {
            // The playing state is read before pauseVideo, which would otherwise change it.
            if (playerController.isPlaying()) {
                wasPlayingOnPause = true;
                pausedWhilePlaying = true;
            } else {
                wasPlayingOnPause = false;
            }
            playerController.pauseVideo();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        VideoMuteHelper.setMuteEnabled(pausedPlayerFlag);

        if (playerController != null) {
            // Restarts only if the player is idle but was playing at pause time; resumedFromPause
            // marks the next start report as a resume.
            if (!playerController.isPlaying()) {
                // 视频未播放
                if (wasPlayingOnPause) {
                    // 但暂停前在播放
                    resumedFromPause = true;
                    playerController.resumeVideo();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Does nothing without a controller, when the controller is muted, or without an item and
     * video. Otherwise resets playStartTime, loads the video id, starts the item, starts the
     * player view with the item's algo info (empty when it has none) and marks the video id as
     * read.
     */
    public void startPlay() {
        if (playerController == null || playerController.isMute()) {
            return;
        }
        if (mItem == null || videoValue == null) {
            return;
        }
        playStartTime = System.currentTimeMillis();
        playerController.playVideo(videoValue.getVid(),
                false,
                mItem.title,
                mItem,
                "",
                videoValue.piantou,
                -1);
        playerController.play(mItem, "", false);
        if (playerView != null) {
            String algoInfo = "";
            if (mItem.getKkItemInfo() != null) {
                algoInfo = mItem.getKkItemInfo().getAlgo();
            }
            playerView.setCurrentPlayAlgoinfo(algoInfo);
            playerView.playVideo("");
        }

        NewsReadPrefs.markRead(videoValue.getVid());
    }

    /**
     * Subclasses override this to supply their own layout, which onCreate inflates.
     */
    protected int getLayoutId() {
        return R.layout.activity_rad_video;
    }

    /**
     * Called after each fullscreen switch in onConfigurationChanged; empty here.
     */
    protected void onFullscreenChanged(boolean isFull) {
    }

    @Override
    protected void initViews() {
        floatContainer = findViewById(R.id.float_video_container);
        playerView = floatContainer.getPlayerView();
        detailInfoView = findViewById(R.id.rad_detail_info);
        detailInfoView1 = findViewById(R.id.rad_detail_info1);
        videoWrapper = findViewById(R.id.video_wrapper);
        super.initViews();

        albumCover = new VideoAlbumCover(this);
        // The controller is bound to the same player view that was taken from the floating
        // container, with the album cover as its cover.
        playerController = VideoPlayManager
                .createPlayerWithOptions(this, floatContainer.getPlayerView(), 10, albumCover, true, 0);

        playerView.setLockScreen(true);
        titleBar.setBackgroundResource(R.drawable.bg_transparent_black_ext_up);
        titleBar.getLeftBtn().setTextColor(Color.WHITE);
        titleBar.showRightBtn();
        playerView.setFromDetailFlag(true);

        detailInfoView1.setClickable(true);
        // The second detail view starts at the video height; onConfigurationChanged switches it
        // between this and full height.
        ViewGroup.LayoutParams layoutParams = detailInfoView1.getLayoutParams();
        layoutParams.height = FloatVideoContainer.videoHeight;
        detailInfoView1.setLayoutParams(layoutParams);

        if (playerView.getInnerController() != null) {
            playerView.getInnerController().onPreparedChanged(false);
        }
        // Names the player view "image" for shared-element transitions.
        ViewCompat.setTransitionName(playerView, "image");
    }

    @Override
    protected boolean canGoBackInWebView() {
        return false;
    }

    @Override
    protected void initWebView() {
        // The first detail view is hidden before the base web view setup runs.
        detailInfoView.setVisibility(View.GONE);
        super.initWebView();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        // Both cover listeners send a skip report with the old playStartTime, then start playback,
        // which resets it.
        albumCover.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoReportHelper.reportVideoSkip(mItem, null, mChlid, false, playStartTime);
                startPlay();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        albumCover.setCoverImageClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoReportHelper.reportVideoSkip(mItem, null, mChlid, false, playStartTime);
                startPlay();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        playerController.addControllerStateListener(new VideoPlayManager.PlayStateListener() {
            @Override
            public void onStatusChanged(int status) {

            }

            @Override
            public void onVideoComplete() {
                // The second detail view is shown only for a valid item, and suppressStartReport
                // is rearmed so the next start callback is not reported.
                if (detailInfoView1.isValidItem(mItem)) {
                    detailInfoView1.setVisibility(View.VISIBLE);
                }
                // 上报视频完成
                VideoReportHelper.reportVideoComplete(mItem, null, 0, mChlid, playStartTime, lastPlayPosition, true);
                suppressStartReport = true;
            }

            @Override
            public void onVideoPause() {
                // 上报视频暂停,播放
                VideoReportHelper.reportVideoStartOrPause(mItem, getClickArea(), mChlid, pausedWhilePlaying, true, playStartTime, playerController.getDuration());
                pausedWhilePlaying = false;
            }

            @Override
            public void onVideoStart() {
                // Refreshed on every start, even a suppressed one, so later reports measure from
                // here.
                playStartTime = System.currentTimeMillis();
                if (suppressStartReport) {
                    suppressStartReport = false;
                    return;
                }
                // 上报视频暂停,播放
                VideoReportHelper.reportVideoStartOrPause(mItem, getClickArea(), mChlid, resumedFromPause, false, playStartTime, playerController.getDuration());
                resumedFromPause = false;
            }

            @Override
            public void onVideoStop(int status) {
                // Skipped once destroyed, since onDestroy sends its own timed report.
                if (destroyed) return;
                VideoReportHelper.reportVideoStartOrPause(mItem, getClickArea(), mChlid, true, true, playStartTime, lastPlayPosition);
            }
        });

        playerController.addControllerEventListener(new AbsPlayerController.ProgressListener() {
            @Override
            public void onProgressChanged2(long watched, long target) {
                // A zero position is ignored so a reset does not erase the last real position;
                // callbacks 5000, 8000, 0 leave lastPlayPosition at 8000.
                if (watched != 0) {
                    lastPlayPosition = watched;
                }
                // The previous return value goes in and the new one replaces it, carrying state
                // from call to call.
                lastProgressReport = VideoReportHelper.reportProgress(mItem, getClickArea(), 0, mChlid, playStartTime, watched, lastProgressReport, true, 1);
            }
        });
    }

}
