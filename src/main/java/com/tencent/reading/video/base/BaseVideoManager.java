/*
 * Holds the player for one video presenter: it creates the player once, listens to its lifecycle
 * and compat callbacks, and keeps a watermark logo over the render view. onOpen re-arms firstStart
 * so that the next onStart makes the play report entry, which onStop and onPlayCompleted later
 * fill with played time. pausePlayback records whether playback was running or paused, so
 * resumePlayback can decide whether to resume. Logo visibility goes through setLogoHidden, called
 * on open and, after a delay in view mode 1, when a definition loads.
 */
package com.tencent.reading.video.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.util.VideoInfoHelper;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.helper.VideoReporter;
import com.tencent.reading.video.logo.VideoLogoHost;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerLifecycleListener;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVideoManager<VideoPresenter extends FragmentHost.HeadsUpEventListener, VideoPlayer extends PlaybackPlayer> implements VideoPlayerCompat.PlayerCompatCallback, PlayerLifecycleListener {
    public VideoLogoHost logoHelper;
    public VideoPresenter presenter;
    protected Context context;
    protected VideoPlayer player;
    protected String playerKey;
    private boolean wasPaused;
    private boolean wasRunning;
    private VideoInfoHelper.PlayReportEntry videoInfo;
    /**
     * True until the first onStart after each onOpen, so the play report entry is made once per
     * open.
     */
    public boolean firstStart = true;
    /**
     * Set true once a player exists, and nothing here resets it, not even releasePlayer;
     * stopIfPlaying checks it so it does not create a player.
     */
    private AtomicBoolean playerCreated;


    public BaseVideoManager(Context context, VideoPresenter videoPresenter) {
        this.context = context;
        presenter = videoPresenter;
        playerCreated = new AtomicBoolean(false);
    }

    /**
     * A true flag shows the logo; false hides it.
     */
    private void onPreloadStart(boolean logoVisible) {
        setLogoHidden(!logoVisible);
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onBufferingEnd() {
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onBufferingStart() {
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onCompletion() {
    }

    public abstract VideoLogoHost createLogoHelper();

    public abstract VideoPlayer createPlayer();

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onError(int i, int i2) {
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onLifecycleStop() {
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onOpen() {
        checkLogo();
        firstStart = true;
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onPause(boolean isFromUser) {
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onRelease() {
        // Drops the helper reference without detaching it; setLogoHidden builds a new one the next
        // time the logo is shown.
        if (logoHelper != null) {
            logoHelper = null;
        }
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onRenderFirstFrame() {
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onReset() {
        VideoLogoHost videoLogoHost = logoHelper;
        if (videoLogoHost != null) {
            videoLogoHost.reset2();
        }
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onResume() {
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onStart(boolean fromResume) {
        VideoLogoHost videoLogoHost = logoHelper;
        if (videoLogoHost != null) {
            videoLogoHost.show();
        }
        if (firstStart) {
            firstStart = false;
            updateVideoInfo();
        }
    }

    @Override // com.tencent.thinker.framework.core.video.player.PlayerLifecycleListener
    public void onStop() {
        // reportPlayTime skips this unless updateVideoInfo has made an entry for the same video.
        reportPlayTime(presenter.getItem(), getPlayer().getPlayedTime(), true);
    }

    /**
     * The key is stored only when the player is first made; later keys are ignored and the
     * existing player is returned. getPlayer passes null, so calling it first leaves playerKey
     * null.
     */
    public VideoPlayer getOrCreatePlayer(String key) {
        if (player == null) {
            playerKey = key;
            player = createPlayer();

            //设置为true
            playerCreated.compareAndSet(false, true);
        }
        return player;
    }

    public VideoPlayer getPlayer() {
        return getOrCreatePlayer(null);
    }

    protected void updateVideoInfo() {
        videoInfo = VideoReporter.reportVideoPlay(videoInfo, presenter.getItem(), ((BaseVideoLogic) presenter.getBusinessLogic()).getChannelId());
    }

    @Override // com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat.PlayerCompatCallback
    public void onPlayCompleted(long totalTime, long playedTime) {
        reportPlayTime(presenter.getItem(), playedTime, false);
    }

    public void resetFlags() {
        wasRunning = false;
        wasPaused = false;
    }

    /**
     * Takes a snapshot of the paused and running state before pausing, for resumePlayback.
     */
    public void pausePlayback(boolean necessary) {
        wasPaused = getPlayer().isPaused();
        wasRunning = getPlayer().isRunning();

        //暂停
        getPlayer().pause(necessary);
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * The heads-up path resumes if playback was running or paused at the last snapshot, and clears
     * the paused flag. The normal path resumes only when playback was running and not paused.
     * Example: a user pause followed by a snapshot gives wasPaused true, so resumePlayback(false)
     * returns but resumePlayback(true) resumes. Clearing wasRunning makes a second call on either
     * path do nothing until the next pausePlayback.
     */
    public void resumePlayback(boolean fromHeads) {
        if (fromHeads) {
            if (!wasRunning && !wasPaused) {
                return;
            }
            wasPaused = false;
        } else if (wasPaused || !wasRunning) {
            return;
        }

        wasRunning = false;
        //恢复播放
        getPlayer().resume();
    }

    public boolean isPlayerCreated() {
        return playerCreated != null && playerCreated.get();
    }

    @Override // com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat.PlayerCompatCallback
    public void onDefinitionLoaded(boolean isProgrammingSet) {
        // Waits 100 ms in view mode 1 and not at all otherwise; the posted task shows the logo
        // when isProgrammingSet is true and hides it when false.
        int delayMs = 0;
        if (presenter.getBusinessLogic() != null && ((BaseVideoLogic) presenter.getBusinessLogic()).getViewMode() == 1) {
            delayMs = 100;
        }
        MainThreadUtils.postDelayed(() -> onPreloadStart(isProgrammingSet), delayMs);
    }

    protected void checkLogo() {
        // Only shows the logo, for items the player capability accepts; it never hides it.
        if (presenter != null && PlayerCapability.getInstance().canPlayItem(presenter.getItem())) {
            setLogoHidden(false);
        }
    }

    protected boolean reportPlayTime(Item item, long playTime, boolean completed) {
        // Counts time only for the entry that updateVideoInfo made for this same video id, and
        // only when playTime is above 1000 and below Long.MAX_VALUE. Example: 1000 returns false,
        // while 1001 is recorded as duration "1001".
        if (item == null || videoInfo == null || !TextUtils.equals(videoInfo.getItemId(), VideoItemUtils.getVid3(item)) || playTime <= 1000 || playTime >= Long.MAX_VALUE) {
            return false;
        }
        videoInfo.setDuration(playTime + "");
        videoInfo.setPauseTime(-1L);
        videoInfo.setTotalPlayTime(0L);
        VideoHelper.addActionInfo(videoInfo, item);
        return true;
    }

    protected void setLogoHidden(boolean hidden) {
        // Prefers the player's current video item and falls back to the presenter's. Because
        // getPlayer runs before the null checks, this creates the player if none exists yet.
        VideoPlayInfo videoPlayInfo = getPlayer().getVideoItem();
        Item item = videoPlayInfo != null ? videoPlayInfo.item : presenter.getItem();
        if (context == null || presenter == null || item == null || RadAdHelper.isVideoAd(item)) {
            return;
        }
        // Hiding, or an item whose video forbids the watermark, detaches and drops the helper, so
        // the next show builds a new one.
        if (hidden || item.getVideo_channel().getVideo().forbidWatermark == 1) {
            if (logoHelper != null) {
                logoHelper.detachFrom(null);
                logoHelper = null;
                return;
            }
            return;
        }
        if (logoHelper == null) {
            logoHelper = createLogoHelper();
        }
        if (getPlayer().getIView() instanceof View) {
            logoHelper.setPlayerView((View) getPlayer().getIView());
        }
        logoHelper.bindItem(item);
        RenderView renderView = getPlayer().getRenderView();
        // Attachment happens only when the render view is a ViewGroup; otherwise only the player
        // view and the item are bound.
        if (renderView instanceof ViewGroup) {
            logoHelper.detachFrom((ViewGroup) renderView);
            logoHelper.attachTo((ViewGroup) renderView);
            logoHelper.bindRenderView(getPlayer().getRenderView());
        }
    }
}
