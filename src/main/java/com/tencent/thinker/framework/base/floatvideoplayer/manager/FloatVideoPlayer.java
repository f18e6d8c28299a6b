/*
 * Plays one `VideoData` at a time in a multi-mode container laid over the activity's content, and
 * resumes each item from the position remembered for its vid. `startPlay` calls `prepare`, which
 * builds the engine, its view, the container and the network listener only once, guarded by
 * `initialized`. It then opens the engine with a host-built extra map that carries `startPos`.
 * Every stop path ends in `stopPlayback`: `stopVideo`, engine errors, stop/reset/release callbacks
 * and a network status change. That method saves the position, hides the container, resets the
 * shared `FloatVideoManager` when it holds the same video id, notifies the close listener and
 * clears `videoData`. `release` detaches the container and listener and clears `initialized`, so
 * the next `prepare` builds everything anew.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.floatvideoplayer.IHostBridge;
import com.tencent.thinker.framework.base.floatvideoplayer.data.VideoData;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.player.VideoPlayerView;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener;

import java.util.HashMap;
import java.util.Map;

/***
 * video player shown in a multi-mode container on top of the activity
 */

public class FloatVideoPlayer implements TouchInterceptor, NetStatusReceiver.StatusListener, MultiModeContainer.ModeStateListener,
        VideoPlayer.PlayerLifecycleListener, ControllerUiListener {

    /**
     * Must be an `Activity` for the container to be added and for `exitFullScreenMode` to cast it.
     * `initPlayer` builds nothing when it is null.
     */
    private Context appContext;
    /**
     * Non-null from a successful `startPlay` until `stopPlayback`. `stopPlayback` and `stopVideo`
     * return early while it is null.
     */
    public VideoData videoData;

    private MultiModeContainer modeContainer;
    private VideoPlayerCompat videoEngine;
    private VideoViewCompat videoView;
    private VideoPlayerView playerView;

    /**
     * Set by `prepare` after the first full build and cleared by `release`.
     */
    private boolean initialized;
    private boolean isStopped = false;
    private boolean isBusy = false;

    protected MultiModeContainer.DoubleTapListener doubleTapListener;
    private ProgressListener progressListener;
    private CloseListener closeListener;
    /**
     * Last playback position per vid3 of the item. `stopPlayback` writes it, `startPlay` reads it
     * as `startPos`, and `onCompletion` zeroes it before replaying.
     */
    private Map<String, Long> playPositions = new HashMap<String, Long>();

    public interface CloseListener {
        void onClose(boolean isManualClose);
    }

    public interface ProgressListener {
        void onProgress(long curPos, long duration);
    }

    public interface ControllerModeListener {
        void onAnimationEnd();
    }

    /**
     * Nothing is built here; views and the engine are created lazily by `prepare`.
     */
    public FloatVideoPlayer(Context appContext) {
        this.appContext = appContext;
    }

    private VideoViewCompat createVideoView(Item item) {
        return VideoPlayerFactory.createVideoView(appContext, item);
    }

    /**
     * The host bridge builds the map; `startPlay` then adds `startPos` to it.
     */
    private Map<String, String> makeExtraMap(Item item, String definition) {
        return AppManifest.getInstance().queryService(IHostBridge.class).makeVideoExtraMap(appContext, item, definition, true, false, false);
    }

    /**
     * Acts only when the container's current mode is named "FullScreenVideoMode". It requests
     * portrait orientation from the activity and returns whether it did. The container mode itself
     * is not switched here.
     */
    private boolean exitFullScreenMode() {
        if (null != modeContainer.getNowUsingMode() &&
                modeContainer.getNowUsingMode().getModeName().equals("FullScreenVideoMode")) {
            ((Activity) appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as a controller mode change, and the 0 passed is not
        // read there.
        onSetControllerMode(0);
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev, boolean isInMultiWindowMode) {
        return false;
    }

    @Override
    public void onSetControllerMode(int mode) {
        // The mode argument is not consulted. Portrait videos enter full screen and others get
        // `applyOrientation`, and nothing happens before the container is built or while no video
        // is set.
        if (null != modeContainer && null != videoData) {
            if (AppManifest.getInstance().queryService(IHostBridge.class).isPortraitVideo(videoData.item)) {
                modeContainer.enterFullScreen();
            } else {
                modeContainer.applyOrientation();
            }
        }
    }

    private void initPlayer() {
        if (null == appContext) {
            return;
        }

        // The view is created without an item. The engine reports lifecycle events back to this
        // player and renders into this view.
        videoView = createVideoView(null);
        videoEngine = VideoPlayerFactory.createStatePlayer(appContext);
        videoEngine.setPlayerLifeCycleListener(this);
        videoEngine.attachVideoView(videoView);
    }

    /**
     * Uses the `videoView` from `initPlayer`, so `prepare` must run `initPlayer` first.
     */
    private void initContainer() {
        playerView = new VideoPlayerView(appContext, videoView);
        modeContainer = new MultiModeContainer<>(appContext, playerView);
        modeContainer.setModeSateListener(this);
        modeContainer.setyOffsetToWholeScreen(getStatusBarOffset());
        addToActivity();
    }

    @Override
    public boolean onTouchDispatch(MotionEvent ev, boolean isInMultiWindowMode) {
        if (null != modeContainer) {
            modeContainer.onTouchDispatch(ev, isInMultiWindowMode);
        }
        if (null != videoView && null != videoView.getControllerView()) {
            videoView.getControllerView().handleTouch(ev);
        }
        return false;
    }

    /**
     * A non-Activity context or disabled immersive mode yields the status bar height; an immersive
     * Activity yields 0.
     */
    public int getStatusBarOffset() {
        if (!(appContext instanceof Activity) || !AppManifest.getInstance().queryService(IHostBridge.class).isImmersiveEnabled((Activity) appContext)) {
            return DeviceUtils2.getStatusBarHeight(appContext);
        } else {
            return 0;
        }
    }

    /**
     * Silently skipped when the context is not an Activity or the host gives no container, leaving
     * the container unattached.
     */
    protected void addToActivity() {
        if (!(appContext instanceof Activity))
            return;

        Activity activity = (Activity) appContext;
        ViewGroup decorView = AppManifest.getInstance().queryService(IHostBridge.class).getActivityContainer(activity);
        if (null != decorView) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(modeContainer, lp);
        }
    }

    private void initNetwork() {
        registerNetStatusReceiver();
    }

    private void bindDoubleTap() {
        // Runs on every start, so a container hidden by `stopPlayback` is shown again.
        modeContainer.show();
        modeContainer.setDoubleTapListener(doubleTapListener);
    }

    public boolean startPlay(VideoData videoData) {
        // The given video data becomes this player's video data; none given plays nothing.
        if (null == videoData) {
            VideoUploadLog.i("FloatVideoPlayManager", "VideoManager startPlay mPlayingVideoData == null");
            return false;
        }
        this.videoData = videoData;
        prepare();
        bindDoubleTap();

        Item item = videoData.item;
        Map<String, String> map = makeExtraMap(item, AppManifest.getInstance().queryService(IHostBridge.class).getVideoDefinition(item));
        // A video previously stopped at 42000 gets `startPos` "42000"; one never played or just
        // completed gets "0".
        Long startPos = playPositions.get(VideoItemUtils.getVid3(item));
        map.put("startPos", String.valueOf(null != startPos ? startPos : 0L));

        if (null != videoView) {
            // A controller is attached only when the factory says the item has one; its presenter
            // then reports UI events to this player.
            if (VideoPlayerFactory.hasController(item))
                videoView.setControllerView(createControllerPresenter(item));
            videoView.setRenderView(false);

            // The scale type depends on whether the host considers the video portrait.
            if (AppManifest.getInstance().queryService(IHostBridge.class).isPortraitVideo(item)) {
                videoView.setScaleType(2);
            } else {
                videoView.setScaleType(0);
            }
        }
        // Opening is requested with the item and map, and true is returned without waiting for the
        // result.
        videoEngine.setVideoItem(item, map).open();
        return true;
    }

    public void prepare() {
        if (initialized) {
            return;
        }
        initPlayer();
        initContainer();
        initNetwork();
        initialized = true;
    }

    /**
     * Calls after the first return early because `videoData` is cleared at the end. Engine stop,
     * reset or release callbacks arriving after `stopVideo` therefore do nothing.
     */
    private void stopPlayback() {
        if (null == videoData) {
            return;
        }
        isStopped = false;
        isBusy = false;
        exitFullScreenMode();

        // The position is saved before hiding, so the next `startPlay` of this vid resumes from
        // here.
        if (null != videoData)
            playPositions.put(VideoItemUtils.getVid3(videoData.item), videoEngine.getCurrentPosition());

        if (null != modeContainer) {
            modeContainer.hide();
        }

        // The manager registered for this context is reset only if it still holds this video's id,
        // so state for a different video is left alone.
        FloatVideoManager videoManager = FloatPlayerRegistry.getPlayerState(appContext);
        if (null != videoManager && null != videoData && null != videoData.videoId && videoData.videoId.equals(videoManager.currentVideoId)) {
            videoManager.reset();
        }

        if (null != closeListener) {
            // Always reported as manual, including the error, reset and network paths.
            closeListener.onClose(true);
        }
        this.videoData = null;
    }

    private void registerNetStatusReceiver() {
        NetStatusReceiver.getInstance().addListener(this);
    }

    public void stopVideo() {
        if (null == videoData) {
            return;
        }
        // The engine is stopped first, then local state is torn down.
        if (null != videoEngine) {
            videoEngine.stop();
        }
        stopPlayback();
    }

    /**
     * Playback is not stopped and `videoData` is kept. With `initialized` false, the next
     * `prepare` creates a new engine, view and container and registers the listener again.
     */
    public void release() {
        NetStatusReceiver.getInstance().removeListener(this);
        if (null != modeContainer && modeContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) modeContainer.getParent()).removeView(modeContainer);
        }
        initialized = false;
    }

    @Override
    public boolean consumeEvent() {
        return false;
    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onClickPlay(boolean toPlay) {

    }

    @Override
    public void onCompletion() {
        // Non-short videos show a toast. The position is then zeroed so the same `videoData`
        // replays from the start, and `prepare` is skipped because `initialized` is still set.
        if(!AppManifest.getInstance().queryService(IHostBridge.class).isShortVideo(videoData.item)){
            Toast.makeText(AppGlobals.getApplication(), "已重新播放", Toast.LENGTH_LONG).show();
        }
        playPositions.put(VideoItemUtils.getVid3(videoData.item), (long) 0);
        startPlay(videoData);
    }

    @Override
    public void onControllerShow(boolean show) {

    }

    @Override
    public void onDoubleTapManually(MotionEvent e) {
        if (null != doubleTapListener && null != modeContainer) {
            doubleTapListener.onDoubleTap(e, modeContainer.getNowUsingMode());
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Playback is torn down before the host's message for `what`/`extra` is shown.
        stopPlayback();
        Toast.makeText(AppGlobals.getApplication(), AppManifest.getInstance().queryService(IHostBridge.class).getErrorStrByErrorCode(what, extra), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLifecycleStop() {

    }

    @Override
    public void onLockScreenClick(boolean isLocked) {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onPause(boolean isUIOperation) {

    }

    @Override
    public void onPlayProgressChanged(long playedDuration, long totleDuration, boolean playState) {
        // Only played and total duration are forwarded; `playState` is dropped.
        if (null != progressListener) {
            progressListener.onProgress(playedDuration, totleDuration);
        }
    }

    @Override
    public void onPlayStateChanged(int nowState) {

    }

    @Override
    public void onRelease() {
        stopPlayback();
    }

    @Override
    public void onRenderFirstFrame() {

    }

    @Override
    public void onReset() {
        stopPlayback();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent e) {
        if (null != videoView)
            videoView.toggleBar();
    }

    @Override
    public void onStart(boolean startBySeek) {

    }

    @Override
    public void onStatusChanged(int lastStatus, int curStatus, int displayX, int displayY) {
        // Stops only on a change into status 2; repeated reports of the same status are ignored.
        if (lastStatus != curStatus && curStatus == 2) {
            stopVideo();
        }
    }

    @Override
    public void onStop() {
        stopPlayback();
    }

    protected ControllerContracts.ControllerView createControllerPresenter(Item item) {
        // The factory may return null; the listener is set only when both the view and its
        // presenter exist.
        ControllerContracts.ControllerView controllerPresenter = VideoPlayerFactory.createController(appContext, item);
        if (controllerPresenter != null && controllerPresenter.getControllerPresenter() != null) {
            controllerPresenter.getControllerPresenter().setListener(this);
        }
        return controllerPresenter;
    }
}
