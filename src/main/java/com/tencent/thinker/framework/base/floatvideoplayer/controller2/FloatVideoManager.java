/*
 * Runs the floating video for one Activity. The first play builds the player, a video view and a
 * MultiModeContainer laid over the Activity's root, and registers for network changes. Each play
 * shows the container, sets up the view, and opens the item with host-made extras and a remembered
 * start position. Player lifecycle events, controller requests and a network change all end in
 * finishPlayback, which saves the position, leaves full screen, hides the container, resets the
 * shared VideoController if it is tagged with this item, and clears the playing item. dismiss
 * detaches everything and clears initialized, so a later play rebuilds from scratch.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.floatvideoplayer.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.IHostBridge;
import com.tencent.thinker.framework.base.floatvideoplayer.model.ItemHolder;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.player.VideoPlayerView;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.player.VideoViewFactory;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 多样化页面模式容器管控
 */
public class FloatVideoManager implements TouchInterceptor, NetStatusReceiver.StatusListener,
        MultiModeContainer.ModeStateListener,
        PlayerContracts.PlayerLifecycleListener,
        VideoControllerContract.PlayerControllerListener {

    public interface ControllerCallback {

        /**
         * 视频播放停止回调
         */
        void onPlaybackStopped(boolean manually);

    }

    /**
     * 播放进度更新
     */
    public interface ProgressListener {
        /**
         * @param progress 进度位置
         * @param duration 视频时长
         */
        void onPositionUpdate(long progress, long duration);
    }

    public interface ModeResetListener {

        void onModeReset();

    }

    private Context context;
    /**
     * Non-null from play until finishPlayback; stop2 and finishPlayback use it as their "something
     * is playing" guard, so a second teardown returns early.
     */
    private ItemHolder playingData;
    /**
     * Set by initialize and cleared by dismiss; a play after dismiss therefore creates a new
     * player, video view and container.
     */
    private boolean initialized;
    /**
     * Last position per VideoItemUtils.getVid3 key: finishPlayback writes it, onCompletion sets it
     * to 0, and play reads it as startPos.
     */
    private Map<String, Long> playPositions;
    private MultiModeContainer container;
    private VideoPlayerView playerView;
    private VideoViewCompat videoView;
    private VideoPlayerCompat player;
    /**
     * Handed to the container on every play and called from onDoubleTapManually with the
     * container's current mode.
     */
    protected MultiModeContainer.DoubleTapListener doubleTapListener;
    private ControllerCallback controllerCallback;
    private ProgressListener progressListener;
    private boolean hostHidden;
    private boolean resumeOnAttach;

    /**
     * Only plain state is set here; the player and views are built lazily by initialize.
     */
    public FloatVideoManager(Context context) {
        this.initialized = false;
        this.hostHidden = false;
        this.context = context;
        this.playPositions = new HashMap<>();
    }

    /*==================================== 视频控制初始化 ====================================*/

    public void initialize() {
        // createPlayer must run before createContainer, because the container wraps the videoView
        // that createPlayer makes.
        if (initialized) {
            return;
        }
        createPlayer();
        createContainer();
        setupNetwork();
        initialized = true;
    }

    /**
     * The view is created without an item; the player is attached to it and reports its lifecycle
     * back to this manager.
     */
    private void createPlayer() {
        if (context == null) {
            return;
        }
        videoView = createVideoView(null);
        player = VideoViewFactory.createCompatView(context);
        player.setPlayerLifeCycleListener(this);
        player.attachVideoView(videoView);
    }

    private VideoViewCompat createVideoView(Item item) {
        return VideoViewFactory.createVideoView(context, item);
    }

    private void createContainer() {
        playerView = new VideoPlayerView(context, videoView);
        container = new MultiModeContainer(context, playerView);
        container.setModeSateListener(this);
        // The offset is the status bar height unless the host reports immersive mode, in which
        // case it is 0 (see getTopOffset).
        container.setyOffsetToWholeScreen(getTopOffset());

        addContainerToActivity();
    }

    private void setupNetwork() {
        registerNetListener();
    }

    /**
     * The container covers the host's root at MATCH_PARENT; nothing is added for a non-Activity
     * context or when the host returns no root.
     */
    protected void addContainerToActivity() {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity currentActivity = (Activity) context;
        ViewGroup rootView = AppManifest.getInstance().queryService(IHostBridge.class)
                .getActivityContainer(currentActivity);
        if (rootView == null) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(container, params);
    }

    /*==================================== 视频/其他 控制处理 ====================================*/

    private void bindContainerListeners() {
        // Runs on every play, because finishPlayback hides the container.
        container.show();
        container.setDoubleTapListener(doubleTapListener);
    }

    /**
     * Unregisters the network listener and detaches the container; it does not stop the player or
     * clear playingData.
     */
    public void dismiss() {
        NetStatusReceiver.getInstance().removeListener(this);
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        initialized = false;
    }

    private void registerNetListener() {
        NetStatusReceiver.getInstance().addListener(this);
    }

    /*==================================== 视频播放 控制 ====================================*/

    private void setPlayingData(ItemHolder playingData) {
        this.playingData = playingData;
    }

    /**
     * 播放视频
     */
    public boolean play(final ItemHolder data) {
        // play() stores the given item as playingData and returns false when none is given.
        if (data == null) {
            UploadLogManager.error("FloatVideoPlayManager", "VideoManager startPlay mPlayingVideoData == null");
            return false;
        }
        // playingData is set before initialize and bindContainerListeners, so any callback raised
        // while the player opens already sees this item.
        setPlayingData(data);

        initialize();
        bindContainerListeners();

        // 视频相关信息构造
        Item item = data.item;
        String definition = AppManifest.getInstance().queryService(IHostBridge.class).getVideoDefinition(item);

        Map<String, String> extra = buildExtraMap(item, definition);
        // Example: if the last stop of this item saved 42000, startPos is "42000"; for an item
        // with no saved entry String.valueOf gives the text "null".
        extra.put("startPos", String.valueOf(playPositions.get(VideoItemUtils.getVid3(item))));
        if (videoView != null) {
            // A new controller view is set only when the factory has a creator for this item;
            // otherwise the view keeps the controller it already has.
            if (VideoViewFactory.hasControllerCreator(item)) {
                videoView.setControllerView(createController(item));
            }
            videoView.setRenderView(false);
            // 设定显示比例
            if (AppManifest.getInstance().queryService(IHostBridge.class).isPortraitVideo(item)) {
                videoView.setScaleType(2);
            } else {
                videoView.setScaleType(0);
            }
        }
        player.setVideoItem(item, extra).open();
        return true;
    }

    /**
     * Registers this manager as the controller listener, so exit, mode, stop and tap requests from
     * the controller reach the methods below.
     */
    protected VideoControllerContract.ControllerView createController(Item item) {
        VideoControllerContract.ControllerView controllerView = VideoViewFactory.createControllerView(context, item);
        if (controllerView != null && controllerView.getControllerPresenter() != null) {
            controllerView.getControllerPresenter().setControllerListener(this);
        }
        return controllerView;
    }

    /**
     * 停止视频播放
     */
    public void stop2() {
        // Does nothing when nothing is playing. If player.stop also raises a lifecycle callback
        // that ends in finishPlayback, the later call returns early because playingData is then
        // null.
        if (playingData == null) {
            return;
        }
        if (player != null) {
            player.stop();
        }
        finishPlayback();
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event, boolean isUp) {
        return false;
    }

    @Override
    public boolean onDispatchTouch(MotionEvent event, boolean isUp) {
        if (container != null) {
            container.onDispatchTouch(event, isUp);
        }
        if (videoView != null && videoView.getControllerView() != null) {
            videoView.getControllerView().handleScaleTouch(event);
        }
        return false;
    }

    /**
     * Casts context to Activity; with immersive mode off the offset is the status bar height.
     */
    public int getTopOffset() {
        if (!AppManifest.getInstance().queryService(IHostBridge.class)
                .isImmersiveEnabled((Activity) context)) {
            return MobileUtil.getStatusBarHeight(context);
        } else {
            return 0;
        }
    }

    /**
     * The order matters: full screen is left while the container still reports its mode, and the
     * position is read from the player before playingData is cleared at the end.
     */
    private void finishPlayback() {
        if (playingData == null) {
            return;
        }

        resumeOnAttach = false;
        hostHidden = false;

        exitFullScreen();

        if (playingData != null) {
            playPositions.put(VideoItemUtils.getVid3(playingData.item), player.getCurrentPosition());
        }

        if (container != null) {
            container.hide();
        }
        // The shared controller is reset only if its tag equals this item's key, so a controller
        // already tagged for another item is left alone.
        VideoController controller = FloatVideoPlayer.getController(context);
        if (controller != null && playingData != null
                && playingData.key != null && playingData.key.equals(controller.getTag())) {
            controller.reset();
        }

        // The callback always gets true here, whether the stop came from the user, an error, a
        // reset or a network change.
        if (controllerCallback != null) {
            controllerCallback.onPlaybackStopped(true);
        }
        setPlayingData(null);
    }

    private boolean exitFullScreen() {
        // Full screen is recognised by the mode name "FullScreenVideoMode"; leaving it forces the
        // Activity back to portrait.
        if (container.getNowUsingMode() != null && container.getNowUsingMode().getModeName().equals("FullScreenVideoMode")) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    @Override
    public void onExitRequested() {
        onSetControllerMode(0);
    }

    @Override
    public void onSetControllerMode(int mode) {
        // Portrait items switch the container to full screen and other items only update its
        // orientation; the mode argument does not change which branch is taken.
        if (container != null && playingData != null) {
            if (AppManifest.getInstance().queryService(IHostBridge.class).isPortraitVideo(playingData.item)) {
                container.switchToFullScreen();
            } else {
                container.updateOrientation();
            }
        }
    }

    @Override
    public void onStop() {
        finishPlayback();
    }

    @Override
    public boolean consumeEvent() {
        return false;
    }

    /*==================================== 视频播放回调处理 ====================================*/

    @Override
    public void onLifecycleStop() {

    }

    @Override
    public void onPause(boolean requestAudioFocus) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart(boolean playWhenReady) {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onCompletion() {
        if(!AppManifest.getInstance().queryService(IHostBridge.class).isShortVideo(playingData.item)){
            Toast.makeText(AppGlobals.getApplication(),
                    "已重新播放", Toast.LENGTH_LONG).show();

        }
        playPositions.put(VideoItemUtils.getVid3(playingData.item), 0L);
        play(playingData);
    }

    @Override
    public void onReset() {
        finishPlayback();
    }

    @Override
    public void onRelease() {
        finishPlayback();
    }

    @Override
    public void onError(int what, int extra) {
        // Playback is torn down first, then the host's text for the what and extra codes is shown.
        finishPlayback();
        Toast.makeText(AppGlobals.getApplication(),
                AppManifest.getInstance().queryService(IHostBridge.class).getErrorStrByErrorCode(what, extra), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPlayStateChanged(int newState) {

    }

    @Override
    public void onPlayProgressChanged(long progress, long duration, boolean playing) {
        // Progress reaches the listener only when one has been set.
        if (progressListener != null) {
            progressListener.onPositionUpdate(progress, duration);
        }
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent motionEvent) {
        if (videoView != null) {
            videoView.toggleBar();
        }
    }

    @Override
    public void onDoubleTapManually(MotionEvent motionEvent) {
        // Needs both a listener and a container; the container's current mode is passed along with
        // the event.
        if (doubleTapListener != null && container != null) {
            doubleTapListener.onDoubleTap(motionEvent, container.getNowUsingMode());
        }
    }

    @Override
    public void onRenderFirstFrame() {

    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingEnd() {
    }

    /*==================================== 网络回调 ====================================*/

    @Override
    public void onStatusChanged(int oldStatus, int newStatus, int isWapChange, int internetChange) {
        // Only a change into status 2 stops playback; a repeated report of the same status is
        // ignored.
        if (oldStatus != newStatus && newStatus == 2) {
            stop2();
        }
    }

    /*================================== 其他封装方法 ==================================*/

    private Map<String, String> buildExtraMap(Item item, String definition) {
        // The host builds the map with immersive set to true, and preload and mute autoplay set to
        // false.
        return AppManifest.getInstance().queryService(IHostBridge.class).makeVideoExtraMap(context, item, definition, true, false, false);
    }

}
