/*
 * Handles playback callbacks for the immersive page-snap video player, adding reports and
 * welfare-timer control on top of the base manager. Two timestamps are shared across callbacks:
 * prepareStartTime is set when video info is updated and feeds the ad play-end report, and
 * playStartTime is set on start and feeds the ad report on pause. Starting playback continues the
 * welfare timer for the current item, while pause, stop and completion pause it. Completion either
 * replays or switches on auto-play, and a successful play-time report also switches the immersive
 * service mode.
 */
package com.tencent.reading.video.immersive;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter;
import com.tencent.reading.video.base.pagesnap.PageSnapVideoManager;
import com.tencent.reading.video.helper.VideoReporter;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.logic.ImmersiveVideoPresenter;
import com.tencent.reading.video.logo.VideoLogoFactory;
import com.tencent.reading.video.logo.VideoLogoHost;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;

public class ImmersiveVideoManager extends PageSnapVideoManager<ImmersiveVideoPresenter>
        implements VideoPlayerCompat.PlayerCompatCallback {

    /**
     * Taken when video info is loaded and passed with the play time to the ad play-end report.
     */
    private long prepareStartTime;
    /**
     * Taken in onStart after the base start handling and passed to the ad report on pause; it
     * stays 0 if onStart has not run.
     */
    private long playStartTime;

    public ImmersiveVideoManager(Context context, ImmersiveVideoPresenter businessLogic) {
        super(context, businessLogic);
    }

    @Override
    public VideoLogoHost createLogoHelper() {
        // With no presenter the logo is created for normal screen; otherwise the choice follows
        // whether the business logic can play.
        boolean normalScreen = presenter == null || this.presenter.getBusinessLogic().canPlay();
        return VideoLogoFactory.create(context, normalScreen, false);
    }

    @Override
    protected void updateVideoInfo() {
        // Stamped before the base call so any preparation the base call starts happens after this
        // time.
        prepareStartTime = System.currentTimeMillis();
        super.updateVideoInfo();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (presenter != null) {
            // The video replays when looping is on or the fragment reports comments showing;
            // otherwise auto-play is switched on. The cast requires the business logic's fragment
            // to be an ImmersiveVideoFragment, or a ClassCastException is thrown.
            if (ImmersiveVideoHelper.isImmersiveLoopEnabled() || ((ImmersiveVideoFragment)
                    this.presenter.getBusinessLogic().getFragment()).isCommentShow(false)) {
                this.presenter.replay();
            } else {
                this.presenter.setAutoPlay(true);
            }
            // The read-end event fires after each completion, including replays, and the welfare
            // timer is paused after it.
            AppManifest.getInstance().queryService(IWelfareService.class)
                    .onReadEnd(this.presenter.getItem());
            onPreloadStart(false);
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Flags are cleared before the base error handling runs, as they also are on release,
        // reset and stop.
        resetFlags();
        super.onError(what, extra);
    }

    @Override
    public void onPause(boolean hasPlayed) {
        super.onPause(hasPlayed);
        if (presenter != null) {
            // Only video ads are reported on pause, with the start stamp from onStart and the time
            // played so far.
            if (presenter.getItem() != null && RadAdHelper.isVideoAd(presenter.getItem())) {
                ImmersiveAdReporter.reportPlayStart(presenter.getItem(),
                        playStartTime, getVideoPlayer().getPlayedTime());
            }
            // Pausing playback also pauses the welfare timer for the current item.
            onPreloadStart(false);
        }
    }

    @Override
    public void onPlayCompleted(long playTime, long totalTime) {
        super.onPlayCompleted(playTime, totalTime);
        if (presenter != null) {
            ImmersiveVideoHelper.reportWatchProgress(this.presenter.getItem(), playTime);
        }
    }

    @Override
    public void onRelease() {
        resetFlags();
        super.onRelease();
    }

    @Override
    public void onReset() {
        resetFlags();
        super.onReset();
    }

    @Override
    public void onStart(boolean beCached) {
        super.onStart(beCached);
        // Resuming the welfare timer needs no presenter check here, because onPreloadStart
        // performs it.
        this.playStartTime = System.currentTimeMillis();
        onPreloadStart(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            // Progress here uses the player's current position, whereas onPlayCompleted reports
            // the play time it is given.
            ImmersiveVideoHelper.reportWatchProgress(this.presenter.getItem(), getVideoPlayer().getCurrentPosition());
            resetFlags();
            if (presenter.getItem() != null) {
                // Stopping pauses the welfare timer with the same arguments that
                // onPreloadStart(false) uses.
                AppManifest.getInstance().queryService(IWelfareService.class)
                        .pauseTimer(presenter.getItem().getArticletype(), 2200,
                                presenter.getItem().getId());
            }
        }
    }

    @Override
    protected boolean reportPlayTime(Item item, long playTime, boolean completed) {
        // The ad play-end report is sent whatever the base result is; only the duration report and
        // the mode switch depend on that result.
        boolean result = super.reportPlayTime(item, playTime, completed);

        // 广告上报
        if (RadAdHelper.isVideoAd(item)) {
            ImmersiveAdReporter.reportPlayEnd(item, prepareStartTime, playTime);
        }

        if (result) {
            // 视频时长上报
            VideoReporter.reportImmersiveTimeCost(item, playTime);

            onPreloadOpen();
        }
        return result;
    }

    private void onPreloadOpen() {
        // Runs after each successful play-time report and passes 1 and 1 to the immersive service.
        AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 1);
    }

    /**
     * A start value of true continues the welfare timer for the current item and false pauses it;
     * nothing happens without a presenter and an item.
     */
    private void onPreloadStart(boolean start) {
        // 继续或暂停「福利任务」计时
        if (presenter != null && presenter.getItem() != null) {
            if (start) {
                AppManifest.getInstance().queryService(IWelfareService.class)
                        .continueTimer(presenter.getItem().getArticletype(), 2200,
                                presenter.getItem().getId());
            } else {
                AppManifest.getInstance().queryService(IWelfareService.class)
                        .pauseTimer(presenter.getItem().getArticletype(), 2200,
                                presenter.getItem().getId());
            }
        }
    }

}
