/*
 * Base class for a video player wrapper that lazily creates its player, shows or hides a watermark
 * over the render view, and records play history for reporting. Subclasses supply the player and
 * the watermark view. A player callback fires when the definition is ready, and the watermark is
 * then updated on the UI thread. The history record is built at the first onStart after each
 * onOpen, and onStop or onPlayCompleted later write the played time into it. pausePlayer and
 * restoreIfNeeded share two state flags so that a paused video can be resumed later.
 */
package com.tencent.reading.video.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rss.util.VideoReportCache;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.immersive2.VideoReportHelper;
import com.tencent.reading.video.logo.VideoLogoApi;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.model.PlayInfo;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseVideoPlayer<VideoPresenter extends VideoContract.Presenter, VideoPlayer extends PlayerContracts.VideoPresenter>
        implements VideoPlayerCompat.CompatCallBack, PlayerContracts.PlayerLifecycleListener {
    private VideoPresenter presenter;
    protected VideoPlayer player;
    /**
     * Snapshot taken by pausePlayer and read by restoreIfNeeded; resetFlags clears both so no
     * later resume happens.
     */
    private boolean wasRunning = false;
    private boolean wasPaused = false;

    protected Context context;
    private VideoLogoApi watermarkView;

    /**
     * Becomes true only when getPlayer first creates the player and is never set back to false,
     * even by releasePlayer.
     */
    private AtomicBoolean playerCreated;

    // 开启视频时只回调一次
    private boolean historyPending = true;

    /**
     * The player is not created here; the first getPlayer call creates it.
     */
    public BaseVideoPlayer(Context context, VideoPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        playerCreated = new AtomicBoolean(false);
    }

    public abstract VideoPlayer createPlayer();

    @Override
    public void onDefinitionReady(boolean isAd) {
        // 横屏模式下延迟处理水印
        int delayTime = (getPresenter().getVideoLogic() != null && getPresenter().getVideoLogic().getViewMode() == 1) ? 100 : 0;
        MainThreadUtils.runOnUiThreadDelayed(() -> onPreloadStart(isAd), delayTime);
    }

    /**
     * The isAd value is passed straight through as forceHide, so an ad hides the watermark.
     */
    private void onPreloadStart(boolean isAd) {
        if (!isAd) {
            updateWatermark(false);
        } else {
            updateWatermark(true);
        }
    }

    protected void updateWatermark(boolean forceHide) {
        Item item;
        // The item in the player's current PlayInfo takes priority over the presenter's item;
        // calling getPlayer here may create the player.
        PlayInfo playInfo = getPlayer().getVideoItem();
        if (playInfo != null) {
            item = playInfo.item;
        } else {
            item = getPresenter().getItem();
        }

        // Returning early leaves any watermark already attached in place.
        if (context == null || getPresenter() == null || item == null || RadUtils.isImageStyleTwo(item)) {
            return;
        }

        // 判定水印展示
        if (!forceHide && item.getVideo_channel().getVideo().forbidWatermark != 1) {
            if (watermarkView == null) {
                watermarkView = createWatermarkView();
            }
            if (getPlayer().getIView() instanceof View) {
                watermarkView.setPlayerView((View) getPlayer().getIView());
            }
            watermarkView.setItem(item);

            RenderView renderView = getPlayer().getRenderView();
            if (renderView instanceof ViewGroup) {
                // 水印添加到渲染视图上
                watermarkView.detachFrom((ViewGroup) renderView);
                watermarkView.attachTo((ViewGroup) renderView);
                watermarkView.bindPlayer(getPlayer().getRenderView());
            }
        } else {
            // 移除水印
            if (watermarkView != null) {
                watermarkView.detachFrom(null);
                // Dropping the reference makes the next call that shows the watermark build a
                // fresh view.
                watermarkView = null;
            }
        }
    }

    public VideoLogoApi getWatermarkView() {
        return watermarkView;
    }

    public abstract VideoLogoApi createWatermarkView();

    public VideoPresenter getPresenter() {
        return presenter;
    }

    /**
     * The first call creates the player through the subclass and sets playerCreated. Later calls
     * return the same instance, and releasePlayer does not clear it.
     */
    public VideoPlayer getPlayer() {
        if (player == null) {
            player = createPlayer();
            playerCreated.compareAndSet(false, true);
        }
        return player;
    }

    public boolean isPlayerCreated() {
        return playerCreated != null && playerCreated.get() ? true : false;
    }

    /**
     * With true, the player resumes if it was either running or paused, and both flags are
     * cleared. With false, it resumes only if it was running and not paused, and only wasRunning
     * is cleared. For example, pausing a running player stores running=true and paused=false, so
     * both modes resume it.
     */
    public void restoreIfNeeded(boolean onlyCareWasRunning) {
        if (onlyCareWasRunning) {
            if ((wasRunning || wasPaused)) {
                wasPaused = false;
                wasRunning = false;
                getPlayer().resume();
            }
        } else {
            // 仅在暂停前处于运行状态时恢复
            if (!wasPaused && wasRunning) {
                wasRunning = false;
                getPlayer().resume();
            }
        }
    }

    public void pausePlayer(boolean isPauseAudio) {
        // The state is read before pause is called, so the snapshot shows how the player was
        // before this pause.
        wasPaused = getPlayer().isPaused();
        wasRunning = getPlayer().isRunning();
        getPlayer().pause(isPauseAudio);
    }

    public void resetFlags() {
        wasPaused = false;
        wasRunning = false;
    }

    /**
     * Reads the field instead of calling getPlayer, so a player is never created just to be
     * released; the reference is kept.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    protected void checkWatermark() {
        // Items that PlayerSelector does not support get no watermark update at all.
        if (getPresenter() != null && PlayerSelector.getInstance().isSupportedItem(getPresenter().getItem())) {
            updateWatermark(false);
        }
    }

    protected void setHistoryPending(boolean pending) {
        historyPending = pending;
    }

    private VideoReportCache.PlayReportItem historyRecord;

    /**
     * Replaces the record with the helper's result, passing createManager's string as the channel
     * id. If the presenter item is null, the helper empties the old record's data instead.
     */
    protected void updateHistoryRecord() {
        historyRecord = VideoReportHelper.recordVideoHistory(
                historyRecord, getPresenter().getItem(), getPresenter().getVideoLogic().createManager());
    }

    /**
     * Writes play data only when the record's algid equals the item's vid3 and playedTime is
     * strictly between 1000 and Long.MAX_VALUE. For example, 1000 returns false, while 1500 stores
     * "1500" and returns true.
     */
    protected boolean updatePlayTime(Item item, long playedTime, boolean needReport) {
        if (item != null && historyRecord != null && TextUtils.equals(historyRecord.getAlgid(), VideoItemUtils.getVid3(item))
                && playedTime > 1000 && playedTime < Long.MAX_VALUE) {
            historyRecord.setDurationText(playedTime + "");
            // Start time -1 and duration 0 are the same values recordVideoHistory sets on a new
            // record.
            historyRecord.setStartTime(-1L);
            historyRecord.setPlayDuration(0L);

            VideoHelper.addPlayData(historyRecord, item);
            return true;
        }
        return false;
    }

    // ---------------------------- 视频相关生命周期 -----------------------------------

    @Override
    public void onOpen() {
        // 检查水印并等待记录播放历史
        checkWatermark();

        setHistoryPending(true);
    }

    @Override
    public void onStart(boolean fromError) {
        // The pending layout is applied on every start, not just the first one.
        if (watermarkView != null) {
            watermarkView.applyPendingLayout();
        }

        // 开始播放后记录一次播放历史
        if (historyPending) {
            setHistoryPending(false);
            updateHistoryRecord();
        }
    }

    @Override
    public void onStop() {
        // Uses the player's own played time, whereas onPlayCompleted uses the value passed to the
        // callback.
        updatePlayTime(getPresenter().getItem(), getPlayer().getPlayedTime(), true);
    }

    @Override
    public void onPlayCompleted(long playTime, long playedTime) {
        updatePlayTime(getPresenter().getItem(), playedTime, false);
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onReset() {
        if (watermarkView != null) {
            // A reset keeps the watermark instance; onRelease only drops the reference, so a later
            // update creates a new one.
            watermarkView.reset2();
        }
    }

    @Override
    public void onPause(boolean isPauseAudio) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onRelease() {
        if (watermarkView != null) {
            watermarkView = null;
        }
    }

    @Override
    public void onLifecycleStop() {

    }

    @Override
    public void onRenderFirstFrame() {

    }

}
