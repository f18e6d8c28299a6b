/*
 * Declares the contracts that link a video view, the presenter that drives playback, and the
 * listener that receives playback lifecycle events. VideoPlayerView2 joins ItemBinder and
 * PlayerLifecycleListener, so one view object takes both item data and lifecycle callbacks.
 * VideoPresenter is generic over its own type R so that its control calls can be chained.
 * ItemPlayer fixes R to the raw VideoPresenter and adds item loading and access to the underlying
 * media player.
 */
package com.tencent.thinker.framework.core.video.player;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.state.PlayerStateReader;
import com.tencent.thinker.framework.core.video.player.ui.audio.VideoAudioManager;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

import java.util.Map;

public interface PlayerContracts {

    /**
     * Registered on a presenter through setPlayerLifeCycleListener; VideoPlayerView2 also extends
     * it, so a view can receive these events itself.
     */
    interface PlayerLifecycleListener {

        void onOpen();

        void onStart(boolean config);

        void onPause(boolean pauseByUser);

        void onResume();

        void onStop();

        void onRelease();

        void onLifecycleStop();

        /**
         * This method is called when video player reaches the end of stream.
         */
        void onCompletion();

        void onError(int errorType, int errorCode);

        void onBufferingStart();

        void onBufferingEnd();

        void onRenderFirstFrame();

        void onReset();
    }

    /**
     * The view gets its data from bindItem and its presenter from setPresenter; both take the raw,
     * ungenericised types.
     */
    interface ItemBinder {

        /**
         * 将视频数据绑定到View
         */
        void bindItem(VideoPlayInfo videoItem);

        void setPresenter(VideoPresenter presenter);

    }

    /**
     * Combines item binding with the lifecycle callbacks and adds controller, render view and
     * scale-type control for one on-screen player.
     */
    interface VideoPlayerView2 extends ItemBinder, PlayerLifecycleListener {

        void setControllerMode(int mode);

        void setControllerView(VideoControllerContract.ControllerView v, boolean isCompact);

        VideoControllerContract.ControllerView getControllerView();

        RenderView getRenderView();

        void setRenderView(boolean isDetail);

        void setScaleType(int scaleType);

        int getScaleType();

        void toggleBar();

    }

    /**
     * R is the concrete presenter type, so each control call that returns R can be chained, for
     * example presenter.open().mute(true); reading methods return plain values instead.
     */
    interface VideoPresenter<R extends VideoPresenter> extends PlayerStateReader {
        /**
         * 将新的VideoView绑定到当前播放器
         */
        R attachVideoView(VideoPlayerView2 videoView);

        VideoPlayerView2 getIView();

        R open();

        R pause(boolean pausedByUser);

        R resume();

        R lifecycleStop();

        R stop();

        /**
         * Takes an int position, while getCurrentPosition and getDuration report long values, so a
         * caller narrowing those needs a cast.
         */
        R seekTo(int pos);

        long getCurrentPosition();

        long getDuration();

        long getPlayedTime();

        boolean isPlaying();

        R release();

        VideoPlayInfo getVideoItem();

        VideoDefinition getCurrentDefinition();

        R switchDefinition(VideoDefinition definition);

        RenderView getRenderView();

        R setPlayerLifeCycleListener(PlayerLifecycleListener listener);

        R mute(boolean isMute);

        VideoAudioManager getVideoAudioManager();

        boolean isMute();
    }

    /**
     * Binding R to the raw VideoPresenter means chained control calls return VideoPresenter, not
     * ItemPlayer; only setVideoItem returns ItemPlayer itself.
     */
    interface ItemPlayer extends VideoPresenter<VideoPresenter> {

        ItemPlayer setVideoItem(Item item, Map<String, String> clickExtra);

        void setVideoPlayerCompatCallBack(VideoPlayerCompat.PlayerCompatCallback listener);

        IMediaPlayer getCurrentPlayer();

        boolean isPreload();
    }
}
