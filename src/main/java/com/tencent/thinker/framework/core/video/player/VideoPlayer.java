/*
 * Groups the contracts between the video player and its views. PlaybackPlayer is the control side:
 * its control methods return the type parameter R so calls can be chained, and it extends the
 * state queries. PlayerLifecycleListener carries the playback events. PlayerView merges item
 * binding, those lifecycle callbacks and render and controller setup. PlayerWithItem fixes
 * PlaybackPlayer's type parameter and adds item setup and play-start recording.
 */
package com.tencent.thinker.framework.core.video.player;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.stateplayer.PlayerStateQuery;
import com.tencent.thinker.framework.core.video.player.ui.audio.VolumeManager;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

import java.util.Map;

/**
 * 播放器对外接口
 */
public interface VideoPlayer {

    /**
     * 播放器对外接口
     */
    interface PlaybackPlayer<R extends PlaybackPlayer>
            extends PlayerStateQuery {

        /**
         * Returns R like the other control methods, so setup and commands can be chained on one
         * expression.
         */
        R setPlayerLifeCycleListener(PlayerLifecycleListener listener);

        VideoPlayInfo getVideoItem();

        R attachVideoView(PlayerView playerView);

        R open();

        R lifecycleStop();

        R resume();

        /**
         * The byUser flag has a matching parameter in PlayerLifecycleListener.onPause.
         */
        R pause(boolean byUser);

        /**
         * Takes an int position, while getCurrentPosition and getDuration return long.
         */
        R seekTo(int msec);

        R mute(boolean isMute);

        R stop();

        R release();

        R switchDefinition(VideoDefinition videoDefinition);

        long getCurrentPosition();

        long getDuration();

        RenderView getRenderView();

        VideoDefinition getCurrentDefinition();

        VolumeManager getVideoAudioManager();

        boolean isMute();

        boolean isPlaying();

        boolean isPreload();

        PlayerView getIView();

        long getPlayedTime();

    }

    /**
     * 可绑定视频item的接口
     */
    interface ItemBindable {

        /**
         * 绑定视频item
         *
         * @param videoItem 视频item
         */
        void bindItem(VideoPlayInfo videoItem);

        /**
         * 设置presenter
         *
         * @param presenter 播放器
         */
        void setPresenter(PlaybackPlayer presenter);

    }

    /**
     * 播放器生命周期回调
     */
    interface PlayerLifecycleListener {

        void onOpen();

        void onStart(boolean isUserFrom);

        void onBufferingStart();

        void onRenderFirstFrame();

        void onBufferingEnd();

        void onPause(boolean byUser);

        void onCompletion();

        void onError(int code, int extra);

        void onStop();

        void onLifecycleStop();

        void onRelease();

        void onReset();

        void onResume();

        /**
         * The only default method here, as an empty body, so implementers may leave it out while
         * every other callback must be written.
         */
        default void onLifecycleResume() {
        }
    }

    /**
     * ThinkerVideo播放视图，包括渲染层和控制层
     */
    interface PlayerView extends ItemBindable, PlayerLifecycleListener {

        void setScaleType(int scaleType);

        /**
         * The overload below also takes a reason string.
         */
        void setRenderView(boolean render);

        void setRenderView(boolean render, String reason);

        void toggleBar();

        RenderView getRenderView();

        void setControllerMode(int mode);

        void setControllerView(ControllerContracts.ControllerView controllerView, boolean needUpdateMode);

        ControllerContracts.ControllerView getControllerView();

        int getScaleType();

    }

    /**
     * R is fixed to the raw PlaybackPlayer, so chained control calls return PlaybackPlayer rather
     * than PlayerWithItem; only setVideoItem returns this narrower type.
     */
    interface PlayerWithItem extends PlaybackPlayer<PlaybackPlayer> {

        PlayerWithItem setVideoItem(Item videoItem, Map<String, String> extra);

        void setVideoPlayerCompatCallBack(VideoPlayerCompat.PlayerCompatCallback callback);

        /**
         * 正式起播时打点
         */
        void recordPrepareToPlay(long videoPlayedTime);

    }
}
