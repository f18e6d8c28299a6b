/*
 * Opens a video muted in the background as a preload, then turns it into normal playback when the
 * caller opens it for real. startPreload clears any earlier preload and posts a delayed
 * main-thread runnable that attaches the view, sets preload mode, mutes and opens. When the first
 * frame renders while preloaded and opened, pausePreload posts pauseRunnable, which pauses only if
 * preload mode is still set. A later open() on a preloaded or paused player cancels both pending
 * runnables, leaves preload mode, applies sound and resumes, instead of opening again. Reset,
 * release and stopPreload clear the runnables, and reset and stopPreload may also clear vid and
 * index.
 */
package com.tencent.thinker.framework.core.video.compat.preload;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.model.LimitConfig;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.facade.IVideoBusinessProxy;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.stateplayer.PlayerStateQuery;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.Map;

public class MultiVideoPlayerPresenter extends VideoPlayerCompat implements PreloadPresenter {
    private static final String TAG = "MultiVideoPlayerCompatPresenter";
    /**
     * Position value handed in through setIndex; resetPreload sets it back to 0.
     */
    private int index;
    private PreloadLifeCycleProxy lifeCycleProxy;
    private Runnable pauseRunnable;
    /**
     * Set by startPreload and cleared by cancelPendingStart; it holds the one posted preload
     * runnable so a newer preload or a stop can remove it.
     */
    private Runnable pendingStartRunnable;
    private String vid;

    public MultiVideoPlayerPresenter(Context context, PlayerStateQuery.StatefulPlayer statefulPlayer) {
        super(context, statefulPlayer);
        // Pauses the preloaded video once its first frame is shown, unless it was promoted to real playback
        this.pauseRunnable = new Runnable() {
            @Override
            public void run() {
                if (MultiVideoPlayerPresenter.this.isPreload()) {
                    VideoUploadLog.e(MultiVideoPlayerPresenter.TAG, "pauseRunnable success :" + MultiVideoPlayerPresenter.this.getPreloadDebugInfo() + " this=" + this);
                    MultiVideoPlayerPresenter.this.pause(false);
                    return;
                }
                VideoUploadLog.e(MultiVideoPlayerPresenter.TAG, "pauseRunnable fail:" + MultiVideoPlayerPresenter.this.getPreloadDebugInfo() + " this=" + this);
            }
        };
        // Assigned after super() returns, so a setPlayerLifeCycleListener call made from the base
        // constructor sees null here and keeps the plain listener.
        this.lifeCycleProxy = new PreloadLifeCycleProxy(this);
        this.mPerformanceTracker.isMultiPlayer = true;
    }

    /**
     * setPreload(true) comes before open() so that, through the proxy, callbacks raised while
     * opening reach the onPreload variants; mute comes first so the background open makes no
     * sound.
     */
    private Runnable createPreloadRunnable(final VideoPlayer.PlayerView videoView, final Item item, final Map<String, String> vids) {
        return new Runnable() {
            @Override
            public void run() {
                VideoUploadLog.e(MultiVideoPlayerPresenter.TAG, "createPreloadRunnable:" + item.getTitle() + "__vid:" + VideoItemUtils.getVid3(item) + " this=" + this);
                MultiVideoPlayerPresenter.this.attachVideoView(videoView);
                VideoPlayer.PlayerView playerView = videoView;
                playerView.setRenderView(false);
                // Scale type 2 when the item is near square, otherwise 0.
                playerView.setScaleType(com.tencent.thinker.framework.core.video.util.VideoItemUtils.isNearSquare(item) ? 2 : 0);
                MultiVideoPlayerPresenter.this.setVideoItem(item, vids);
                MultiVideoPlayerPresenter.this.setPreload(true);
                MultiVideoPlayerPresenter.this.mute(true);
                MultiVideoPlayerPresenter.this.open();
                MultiVideoPlayerPresenter.this.mPerformanceTracker.isPreload = true;
            }
        };
    }

    private void removeAllRunnables() {
        VideoUploadLog.e(TAG, "removeAllRunnable:" + getPreloadDebugInfo() + " this=" + this);
        cancelPauseRunnable();
        cancelPendingStart();
    }

    private void cancelPendingStart() {
        if (this.pendingStartRunnable != null) {
            MainThreadUtils.removeCallbacks(this.pendingStartRunnable);
            this.pendingStartRunnable = null;
        }
    }

    private void cancelPauseRunnable() {
        MainThreadUtils.removeCallbacks(this.pauseRunnable);
    }

    /**
     * Runnables are removed before the base release, so neither a pending preload open nor a
     * delayed pause can run on a released player.
     */
    @Override
    protected void onRelease() {
        removeAllRunnables();
        super.onRelease();
    }

    @Override
    protected void onRenderFirstFrame() {
        super.onRenderFirstFrame();
        // Only a preload that has opened schedules the delayed pause; a normally playing player
        // renders its first frame untouched.
        if (isPreloadSuccess()) {
            this.mPerformanceTracker.isPreloadSuccess = true;
            pausePreload();
        }
    }

    @Override
    protected void onReset(boolean flag) {
        super.onReset(flag);
        // Runs after the base reset, so a reset also drops pending runnables, vid and index.
        resetPreload();
    }

    @Override
    public VideoPlayer.PlaybackPlayer open() {
        // Example: preload opened, first frame shown, pauseRunnable fired, so the player is paused
        // with preload still set; this branch leaves preload mode and calls start(false). If the
        // pause has not fired yet, removing it keeps the video playing without a start call. A
        // paused player that was never preloaded also takes this branch and is resumed.
        if (isPreloadSuccess() || isPaused()) {
            removeAllRunnables();
            // Cleared before start(false) so the proxy sends onStart to the normal listener rather
            // than onPreloadStart.
            setPreload(false);
            boolean mute = AppManifest.getInstance().queryService(IVideoBusinessProxy.class).getMute();
            // Without a controller view the sound is simply turned on; with one, the mute setting
            // from IVideoBusinessProxy is applied through it.
            if (getIView() == null || getIView().getControllerView() == null) {
                mute(false);
            } else {
                getIView().getControllerView().setVoiceState(mute, false);
            }
            if (isPaused()) {
                start(false);
                VideoUploadLog.e(TAG, "preload success direct start from paused:" + getPreloadDebugInfo() + " this=" + this);
            } else {
                VideoUploadLog.e(TAG, "preload success wait prepared or direct start:" + getPreloadDebugInfo() + " this=" + this);
            }
            this.mPerformanceTracker.setPreloadResult(true);
            return this;
        }
        return super.open();
    }

    @Override
    public VideoPlayer.PlaybackPlayer setPlayerLifeCycleListener(VideoPlayer.PlayerLifecycleListener playerLifecycleListener) {
        // Only a PreloadLifeCycleListener gets the proxy; any other listener is installed directly
        // and receives no preload routing.
        if (this.lifeCycleProxy == null || !(playerLifecycleListener instanceof PreloadLifeCycleListener)) {
            return super.setPlayerLifeCycleListener(playerLifecycleListener);
        }
        this.mPlayerLifeCycleListener = this.lifeCycleProxy;
        this.lifeCycleProxy.listener = (PreloadLifeCycleListener) playerLifecycleListener;
        return this;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public String getVid() {
        return this.vid;
    }

    @Override
    public void stopPreload() {
        // Three cases: while preloading, runnables are cleared and the player is stopped only if
        // the preload already opened; when idle or errored, only runnables are cleared; otherwise
        // normal playback is reset and stopped.
        if (isPreload()) {
            VideoUploadLog.e(TAG, "stopPrePlay:" + getPreloadDebugInfo() + " this=" + this);
            resetPreload();
            if (!isPreloadSuccess()) {
                return;
            }
            VideoUploadLog.e(TAG, "stopPrePlay stop for preload:" + getPreloadDebugInfo() + " this=" + this);
        } else if (isIdle() || isErrored()) {
            removeAllRunnables();
            return;
        } else {
            VideoUploadLog.e(TAG, "stopPrePlay stop for play:" + getPreloadDebugInfo() + " this=" + this);
            resetPreload();
        }
        stop();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void startPreload(VideoPlayer.PlayerView playerView, Item item, Map<String, String> map, int delayMs) {
        VideoUploadLog.e(TAG, "startPrePlay:" + item.getTitle() + "__vid:" + VideoItemUtils.getVid3(item));
        // Clears the previous preload first; in the preload and playing cases this also clears vid
        // and index, so setVid and setIndex should be called after this method.
        stopPreload();
        this.pendingStartRunnable = createPreloadRunnable(playerView, item, map);
        MainThreadUtils.postDelayed(this.pendingStartRunnable, delayMs);
    }

    @Override
    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public boolean isPreloadSuccess() {
        // True only once a preload's open() has put the player into the opened state.
        return isPreload() && isOpened();
    }

    /**
     * Prefers mVideoItem, using its definition and pageId in the two slots, falls back to mItem's
     * title and vid, and uses empty strings when neither is set.
     */
    public String getPreloadDebugInfo() {
        VideoPlayInfo videoItem = this.mVideoItem;
        String vidSlot;
        String titleSlot = "";
        if (videoItem != null) {
            titleSlot = this.mVideoItem.definition;
            vidSlot = this.mVideoItem.pageId;
        } else if (this.mItem != null) {
            titleSlot = this.mItem.getTitle();
            vidSlot = VideoItemUtils.getVid3(this.mItem);
        } else {
            vidSlot = "";
        }
        return "___title:" + titleSlot + "___vid:" + vidSlot + "__isPreload:" + isPreload() + "__isPreloadSuccess:" + isPreloadSuccess();
    }

    public void pausePreload() {
        VideoUploadLog.e(TAG, "pausePrePlay:" + getPreloadDebugInfo());
        // Removing first keeps at most one pause pending when the first frame is reported more
        // than once.
        cancelPauseRunnable();
        MainThreadUtils.postDelayed(this.pauseRunnable, LimitConfig.pageSizeLimit);
    }

    /**
     * Clears runnables, vid and index but leaves the preload flag and playback as they are;
     * stopPreload relies on this when it checks isPreloadSuccess afterwards.
     */
    public void resetPreload() {
        VideoUploadLog.e(TAG, "resetPrePlay stopPrePlay stop for play:" + getPreloadDebugInfo() + " this=" + this);
        removeAllRunnables();
        this.vid = null;
        this.index = 0;
    }
}
