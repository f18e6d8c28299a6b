/*
 * Adds preloading to a video presenter. startPrePlay posts a runnable to the UI thread after
 * LimitConfig.cacheLimit; it attaches a view with rendering off, loads the item, sets the preload
 * flag, mutes the player and opens it. When the first frame renders during a successful preload,
 * pausePrePlay posts pauseRunnable after LimitConfig.pageSizeLimit, and that runnable pauses only
 * if the player is still preloading. A later open() on a successful preload does not reopen: it
 * clears the flag, restores sound and restarts the player if it was paused. Reset, release and
 * stopPrePlay cancel both pending runnables.
 */
package com.tencent.thinker.framework.core.video.compat.multiplayer;

import android.content.Context;

import com.tencent.reading.kkvideo.player.KkAutoPlayHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.model.LimitConfig;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.player.state.PlayerStateReader;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.Map;

/**
 * Desc: 支持预加载
 */
public class PreloadPresenter extends VideoPlayerCompat implements PreloadListener {

    private static final String TAG = "MultiVideoPlayerCompatPresenter";

    //暂停预加载
    private Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again when the runnable runs, because open() may have turned the
            // preload into real playback during the delay; in that case nothing is paused.
            if (isPreload()) {
                UploadLogManager.debug(TAG, "pauseRunnable success :" + describeState());
                pause(false);
            } else {
                UploadLogManager.debug(TAG, "pauseRunnable fail:" + describeState());
            }

        }
    };
    private String preloadTag;
    private int preloadIndex;
    /**
     * Holds the one pending delayed preload task, or null after it is cancelled.
     */
    private Runnable preloadRunnable;
    /**
     * Installed as the base listener whenever the caller passes a CompatPlayerListener.
     */
    private PreloadDispatcher listenerProxy;

    public PreloadPresenter(Context context, PlayerStateReader.StatefulPlayer player) {
        super(context, player);
        // Until this assignment runs, including during the super constructor, listenerProxy is
        // null and setPlayerLifeCycleListener uses the base behaviour.
        listenerProxy = new PreloadDispatcher(this);
    }

    @Override
    public PlayerContracts.VideoPresenter open() {
        // Reuses a player that a preload has already opened instead of opening it again.
        if (isPreloadSuccess()) {
            // Cancels the pending pause so real playback is not paused after its first frame.
            removeAllRunnables();
            // Clearing the flag first makes the dispatcher send ordinary callbacks for the start
            // below.
            setPreload(false);

            if (getIView() != null && getIView().getControllerView() != null) {
                getIView().getControllerView().setVoiceState(KkAutoPlayHelper.isSavedPlayAllowed(), false);
            } else {
                // With no controller view, sound is restored directly, undoing the mute(true) set
                // by the preload runnable.
                mute(false);
            }
            // A preload already paused by pauseRunnable is restarted here; otherwise the player is
            // still preparing or playing and is not started here.
            if (isPaused()) {
                start(false);
                UploadLogManager.debug(TAG, "preload success direct start from paused:" + describeState());
            } else {
                UploadLogManager.debug(TAG, "preload success wait prepared or direct start:" + describeState());
            }

            mPerformanceTracker.setPreloadUsed(true);
            return this;
        }
        return super.open();
    }

    @Override
    protected void onRenderFirstFrame() {
        super.onRenderFirstFrame();
        // Only a preload that has opened schedules the delayed pause; normal playback is left
        // alone.
        if (isPreloadSuccess()) {
            mPerformanceTracker.setPreloadRendered(true);
            pausePrePlay();
        }
    }

    @Override
    protected void onReset(boolean isExternal) {
        super.onReset(isExternal);
        // Every reset clears the tag, the index and the pending runnables, whether or not a
        // preload was running.
        resetPreload();

    }

    @Override
    protected void onRelease() {
        // The runnables are cancelled before the base release so neither can act on a released
        // player.
        removeAllRunnables();
        super.onRelease();
    }

    @Override
    public void startPrePlay(PlayerContracts.VideoPlayerView2 videoPlayerView, Item item, Map<String, String> playParam) {
        UploadLogManager.debug(TAG, "startPrePlay:" + item.getTitle() + "__vid:" + VideoItemUtils.getVid3(item));
        // Ends any earlier preload or playback first, which also cancels its runnables, so only
        // one preload task is ever queued.
        stopPrePlay();
        preloadRunnable = createPreloadRunnable(videoPlayerView, item, playParam);
        MainThreadUtils.runOnUiThreadDelayed(preloadRunnable, LimitConfig.cacheLimit);
    }

    private void cancelPauseRunnable() {
        MainThreadUtils.cancelRunnable(pauseRunnable);
    }

    public void pausePrePlay() {
        UploadLogManager.debug(TAG, "pausePrePlay:" + describeState());
        cancelPauseRunnable();
        // Cancelling before posting restarts the delay, so repeated first-frame events leave one
        // pending pause.
        MainThreadUtils.runOnUiThreadDelayed(pauseRunnable, LimitConfig.pageSizeLimit);
    }

    private String describeState() {
        //日志用的状态描述
        String title = "";
        String vid = "";
        if (mVideoItem != null) {
            title = mVideoItem.title;
            vid = mVideoItem.vid;
        } else if (mItem != null) {
            title = mItem.getTitle();
            vid = VideoItemUtils.getVid3(mItem);
        }
        return "___title:" + title + "___vid:" + vid + "__isPreload:" + isPreload() + "__isPreloadSuccess:" + isPreloadSuccess();
    }

    @Override
    public void stopPrePlay() {
        // A preloading player clears its state and is stopped only if it had opened. Any other
        // player that is neither idle nor errored is also reset and stopped. An idle or errored
        // player only loses its pending runnables and keeps its tag and index.
        if (isPreload()) {
            UploadLogManager.debug(TAG, "stopPrePlay:" + describeState());
            resetPreload();

            if (isPreloadSuccess()) {
                UploadLogManager.debug(TAG, "stopPrePlay stop for preload:" + describeState());
                stop();
            }

        } else if (!isIdle() && !isErrored()) {
            UploadLogManager.debug(TAG, "stopPrePlay stop for play:" + describeState());
            resetPreload();
            stop();
        } else {
            removeAllRunnables();
        }
    }

    public void resetPreload() {
        UploadLogManager.debug(TAG, "stopPrePlay stop for play:" + describeState());
        removeAllRunnables();
        preloadTag = null;
        preloadIndex = 0;
    }

    private void removeAllRunnables() {
        UploadLogManager.debug(TAG, "removeAllRunnable:" + describeState());
        cancelPauseRunnable();
        cancelPreloadRunnable();
    }

    @Override
    public String getPreloadTag() {
        return preloadTag;
    }

    @Override
    public void setPreloadTag(String preloadTag) {
        this.preloadTag = preloadTag;
    }

    @Override
    public boolean isPreloadSuccess() {
        // Example: the preload flag is set but isOpened() is false, so this returns false and
        // open() goes to super.open().
        return isPreload() && isOpened();
    }

    @Override
    public void setPreloadIndex(int preloadIndex) {
        this.preloadIndex = preloadIndex;
    }

    @Override
    public int getPreloadIndex() {
        return preloadIndex;
    }

    @Override
    public PlayerContracts.VideoPresenter setPlayerLifeCycleListener(PlayerContracts.PlayerLifecycleListener listener) {
        // A CompatPlayerListener is wrapped: the dispatcher becomes the base listener and the
        // caller becomes its delegate. Any other listener, including null, is passed to the base
        // method.
        if (listenerProxy != null && listener instanceof CompatPlayerListener) {
            mPlayerLifeCycleListener = listenerProxy;
            listenerProxy.setDelegate((CompatPlayerListener) listener);
            return this;
        } else {
            return super.setPlayerLifeCycleListener(listener);
        }
    }

    private void cancelPreloadRunnable() {
        if (preloadRunnable != null) {
            MainThreadUtils.cancelRunnable(preloadRunnable);
            preloadRunnable = null;
        }
    }

    private Runnable createPreloadRunnable(final PlayerContracts.VideoPlayerView2 videoPlayerView, final Item item,
                                           final Map<String, String> playParam) {
        return new Runnable() {
            @Override
            public void run() {
                UploadLogManager.debug(TAG, "createPreloadRunnable:" + item.getTitle() + "__vid:" + VideoItemUtils.getVid3(item));
                attachVideoView(videoPlayerView);
                // Rendering is turned off on the view while preloading; the scale type is 2 for
                // near-square items and 0 otherwise.
                videoPlayerView.setRenderView(false);
                if (VideoItemUtils.isNearSquare(item)) {
                    videoPlayerView.setScaleType(2);
                } else {
                    videoPlayerView.setScaleType(0);
                }

                setVideoItem(item, playParam);
                // The flag is set before mute and open so that callbacks fired while opening reach
                // listeners as preload versions.
                setPreload(true);
                mute(true);
                open();
                mPerformanceTracker.setPreloadStarted(true);
            }
        };
    }
}
