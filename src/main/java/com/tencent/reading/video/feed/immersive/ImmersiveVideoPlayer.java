/*
 * Handles playback callbacks for the immersive feed, adding reporting and welfare-timer control to
 * the base list manager. onStart resumes the welfare timer, and onPause, onStop and onCompletion
 * pause it. On completion the item either replays or is saved as finished with auto play on. Two
 * wall-clock stamps are shared state: viewStartTime feeds the ad report sent on pause, and
 * playStartTime feeds the ad start and end reports in reportPlayTime.
 */
package com.tencent.reading.video.feed.immersive;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.model.KkWatchRecord;
import com.tencent.reading.kkvideo.player.WatchRecordManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter;
import com.tencent.reading.video.base.feed.ListVideoManager;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.helper.VideoReporter;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

public class ImmersiveVideoPlayer extends ListVideoManager<ImmersiveVideoController> {

    /**
     * Set in onStart and passed to the ad play-start report on each pause of a video ad.
     */
    private long viewStartTime;
    /**
     * Set on every video info update and used as the start time for ad start and end reports.
     */
    private long playStartTime;

    public ImmersiveVideoPlayer(Context context, ImmersiveVideoController viewBox) {
        super(context, viewBox);
    }

    @Override
    public void onCompletion() {
        if (presenter != null) {
            // With looping off and the comment panel closed (or no business logic), the watch time
            // is saved as zero and auto play is turned on. Otherwise the same item replays, so an
            // open comment panel keeps the video looping.
            if (!ImmersiveVideoHelper.isImmersiveLoopEnabled() && (presenter.getBusinessLogic() == null || !presenter.getBusinessLogic().isCommentViewShown())) {
                presenter.saveWatchTime(0);
                presenter.setAutoPlay(true);
            } else {
                presenter.replay();
            }
            // The welfare service records a read end, and its timer, keyed by article type, 2200
            // and item id, is paused. The base completion runs only when there is no presenter.
            if (presenter.getItem() != null) {
                AppManifest.getInstance().queryService(IWelfareService.class).onReadEnd(presenter.getItem());
                AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(presenter.getItem().getArticletype(), 2200, presenter.getItem().getId());
            }
        } else {
            super.onCompletion();
        }
    }

    @Override
    public void onPause(boolean releasePlayer) {
        super.onPause(releasePlayer);
        if (presenter != null) {
            if (RadAdHelper.isVideoAd(presenter.getItem())) {
                ImmersiveAdReporter.reportPlayStart(presenter.getItem(), viewStartTime, getPlayer().getPlayedTime());
            }
            if (presenter.getItem() != null) {
                AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(presenter.getItem().getArticletype(), 2200, presenter.getItem().getId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && RadAdHelper.isVideoAd(presenter.getItem())) {
            KkWatchRecord record = WatchRecordManager.getInstance().getRecord("", VideoItemUtils.getItemKey(presenter.getItem()));
            if (record != null) {
                long strTime = record.getStrTime();
                // For a video ad, the stored start time wins when it differs from the live
                // position by more than 1000. A record of 5000 against position 5800 is left
                // alone; against 3000 the player seeks to 5000.
                if (strTime > 0 && Math.abs(strTime - getPlayer().getCurrentPosition()) > 1000) {
                    ((PlayerWithItem) getPlayer()).seekTo((int) strTime);
                }
            }
        }
    }

    @Override
    public void onStart(boolean playInBackground) {
        super.onStart(playInBackground);
        viewStartTime = System.currentTimeMillis();
        if (presenter != null && presenter.getItem() != null) {
            AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(presenter.getItem().getArticletype(), 2200, presenter.getItem().getId());
        }
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            // The position is read and reported before the base stop runs.
            ImmersiveVideoHelper.reportWatchProgress(presenter.getItem(), getPlayer().getCurrentPosition());
            if (presenter.getItem() != null) {
                AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(presenter.getItem().getArticletype(), 2200, presenter.getItem().getId());
            }
        }
        super.onStop();
    }

    @Override
    protected void updateVideoInfo() {
        // Stamped before the base update, so any play-time report that update triggers already
        // sees this start time.
        playStartTime = System.currentTimeMillis();
        super.updateVideoInfo();
    }

    @Override
    public void onPlayCompleted(long totalTime, long playTime) {
        if (presenter != null) {
            // Completion reports the total duration as watch progress, not the current position.
            ImmersiveVideoHelper.reportWatchProgress(presenter.getItem(), totalTime);
        }
        super.onPlayCompleted(totalTime, playTime);
    }

    /**
     * Keeps the base result. Video ads also get a start or end report depending on isStarted, and
     * the immersive time cost is reported only when the base call says playback started.
     */
    @Override
    protected boolean reportPlayTime(Item item, long currentTime, boolean isStarted) {
        boolean started = super.reportPlayTime(item, currentTime, isStarted);
        if (presenter != null && RadAdHelper.isVideoAd(item)) {
            long videoStartTime = playStartTime;
            if (isStarted) {
                ImmersiveAdReporter.reportPlayStart(item, videoStartTime, currentTime);
            } else {
                ImmersiveAdReporter.reportPlayEnd(item, videoStartTime, currentTime);
            }
        }
        if (started)
            VideoReporter.reportImmersiveTimeCost(item, currentTime);
        return started;
    }

}
