/*
 * Handles playback callbacks for the immersive page-snap video pager. It records when playback and
 * preparation start, reports watch progress and ad start and end timings, and pauses or resumes
 * the welfare timer for the current item as playback starts, pauses, stops or completes. On
 * completion it either replays the current video or scrolls on to the next one. The current item
 * comes from getPresenter(), and most callbacks call super first, then return early if there is no
 * presenter.
 */
package com.tencent.reading.video.immersive;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kkcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdReporter;
import com.tencent.reading.video.base.pagesnap.PageSnapVideoManager;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoUtils;
import com.tencent.reading.video.immersive.manager.ImmersiveVideoManager;
import com.tencent.reading.video.immersive2.VideoReportHelper;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.logo.LogoViewFactory;
import com.tencent.reading.video.logo.VideoLogoApi;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;

public class ImmersiveVideoPresenter extends PageSnapVideoManager<ImmersiveVideoManager>
        implements VideoPlayerCompat.CompatCallBack {

    /**
     * 用来记住视频播放的起始时间
     */
    private long playStartTime;

    /**
     * 用来记住视频准备的起始时间，
     * 作为上报sr的起始时间
     */
    private long prepareStartTime;

    public ImmersiveVideoPresenter(Context context, ImmersiveVideoManager manager) {
        super(context, manager);

    }

    @Override
    public void onStart(boolean reportFlow) {
        super.onStart(reportFlow);
        playStartTime = System.currentTimeMillis();

        onPreloadStart(true);
    }


    @Override
    protected void updateHistoryRecord() {
        prepareStartTime = System.currentTimeMillis();
        super.updateHistoryRecord();
    }

    /**
     * True continues and false pauses the welfare timer, keyed by the item's article type and id
     * with the fixed 2200 argument that onStop also uses. Nothing happens when there is no
     * presenter or item.
     */
    private void onPreloadStart(boolean onOff) {
        if (getPresenter() == null || getPresenter().getItem() == null) {
            return;
        }

        if (onOff) {
            AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(
                    getPresenter().getItem().getArticletype(), 2200, getPresenter().getItem().getId());
        } else {
            AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(
                    getPresenter().getItem().getArticletype(), 2200, getPresenter().getItem().getId());
        }
    }

    @Override
    public void onPause(boolean saveHistory) {
        super.onPause(saveHistory);
        if (getPresenter() == null) {
            return;
        }

        // The start report is made only for items that RadUtils.isImageStyleTwo accepts. It pairs
        // the last onStart time with the player's played time.
        if (getPresenter().getItem() != null && RadUtils.isImageStyleTwo(getPresenter().getItem())) {
            // 上报SR
            ImmersiveAdReporter.reportVideoStart(getPresenter().getItem(), playStartTime, getPlayer().getPlayedTime());
        }

        onPreloadStart(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() == null) {
            return;
        }

        // This reports the player's current position, while onPlayCompleted reports the time
        // handed to the callback. The stop path pauses the welfare timer directly rather than
        // through onPreloadStart.
        ImmersiveVideoUtils.reportWatchProgress(getPresenter().getItem(), getPlayer().getCurrentPosition());
        resetFlags();

        if (getPresenter().getItem() != null) {
            AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(
                    getPresenter().getItem().getArticletype(), 2200, getPresenter().getItem().getId());
        }
    }

    @Override
    public void onReset() {
        // onReset, onError and onRelease clear flags before delegating to super, whereas onStop
        // clears them after super.
        resetFlags();
        super.onReset();
    }

    @Override
    public void onError(int errType, int errCode) {
        resetFlags();
        super.onError(errType, errCode);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (getPresenter() == null) {
            return;
        }

        // The cast requires the fragment to be an ImmersiveVideoFragment. The video replays when
        // looping is enabled or isCommentShow(false) is true; otherwise the pager auto-scrolls to
        // the next video.
        if (ImmersiveVideoUtils.isImmersiveLoopEnabled() || ((ImmersiveVideoFragment) getPresenter()
                .getVideoLogic().getFragment()).isCommentShow(false)) {
            getPresenter().playFromBeginning();
        } else {
            getPresenter().performAutoPlayScroll(true);
        }
        // The welfare service is told reading has ended before its timer is paused.
        AppManifest.getInstance().queryService(IWelfareService.class).onReadEnd(getPresenter().getItem());
        onPreloadStart(false);
    }


    @Override
    public void onPlayCompleted(long time, long totalTime) {
        super.onPlayCompleted(time, totalTime);
        if (getPresenter() == null) {
            return;
        }
        ImmersiveVideoUtils.reportWatchProgress(getPresenter().getItem(), time);
    }

    @Override
    public void onRelease() {
        resetFlags();
        super.onRelease();
    }

    @Override
    public VideoLogoApi createWatermarkView() {
        // With no presenter the watermark falls back to portrait.
        boolean isPortrait = getPresenter() == null || getPresenter().getVideoLogic().isPortrait();
        return LogoViewFactory.create(context, isPortrait, false);
    }


    @Override
    protected boolean updatePlayTime(Item item, long playedTime, boolean isCompletion) {
        // The ad end report runs whether or not super succeeded. The time-cost report and the
        // immersive mode update run only when super returns true.
        boolean result = super.updatePlayTime(item, playedTime, isCompletion);
        if (RadUtils.isImageStyleTwo(item)) {
            // 上报SR
            ImmersiveAdReporter.reportVideoEnd(item, prepareStartTime, playedTime);
        }
        if (result) {
            VideoReportHelper.reportTimeCost(item, playedTime);
            onPreloadOpen();
        }

        return result;
    }

    private void onPreloadOpen() {
        // The fixed arguments 1, 1 are sent each time a play time update succeeds.
        AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 1);
    }


}
