/*
 * Static factories for the compat player, the preload adapter, the video view and the controller
 * view. Both player factories build a new SwitchingMediaPlayer on each call and wrap it in a
 * StatePlayer, but they use StatePlayer classes from two different packages. Controller creation
 * and the availability check both go through the controller creator that the VideoBridge.IBridge
 * service provides.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.VideoBridge;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.compat.multiplayer.PreloadListener;
import com.tencent.thinker.framework.core.video.compat.multiplayer.PreloadPresenter;
import com.tencent.thinker.framework.core.video.player.state.StatePlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

public class VideoViewFactory {

    /**
     * Each call creates a new SwitchingMediaPlayer wrapped in a StatePlayer (the stateplayer one that
     * VideoPlayerCompat takes; the preload adapter takes the state package's). The first call in the
     * process also triggers the one-time SDK setup.
     */
    public static VideoPlayerCompat createCompatView(Context context) {
        return new VideoPlayerCompat(context,
                new com.tencent.thinker.framework.core.video.player.stateplayer.StatePlayer(
                        SwitchingMediaPlayer.createPlayer(context)));
    }


    /**
     * Wraps the player in the imported state.StatePlayer, unlike createCompatView, which uses the
     * stateplayer package's class.
     */
    public static PreloadListener createCompatAdapter(Context context) {
        return new PreloadPresenter(context, new StatePlayer(SwitchingMediaPlayer.createPlayer(context)));
    }


    /**
     * Same as createVideoViewWithRender with isLive set to false.
     */
    public static VideoViewCompat createVideoView(Context context, Item videoItem) {
        return createVideoViewWithRender(context, videoItem, false);
    }

    public static VideoViewCompat createVideoViewWithRender(Context context, Item videoItem, boolean isLive) {
        VideoViewCompat videoView = new VideoViewCompat(context);
        // The isLive flag is passed straight to setRenderView; the item argument is not used here.
        videoView.setRenderView(isLive);
        return videoView;
    }

    public static VideoControllerContract.ControllerView createControllerView(Context context,
                                                                         Item videoItem) {
        // Unlike hasControllerCreator, this does not check for a missing creator, so it relies on
        // a creator being registered with the bridge.
        return AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getControllerCreator()
                .createController(context, videoItem);
    }

    /**
     * 没有ControllerCreator时返回false，否则由其判断该Item是否适用
     */
    public static boolean hasControllerCreator(Item videoItem) {
        // A missing creator yields false before canCreateController is ever reached.
        if (AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getControllerCreator() == null) {
            return false;
        }

        // Queries the service a second time and returns the creator's own verdict for this item.
        return AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getControllerCreator().canCreateController(videoItem);
    }

}
