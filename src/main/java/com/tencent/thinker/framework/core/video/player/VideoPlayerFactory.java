/*
 * Static factory methods that build the video view, the player presenters and the controllers.
 * Each player method wraps a DelegatingMediaPlayer in a StatePlayer, so SDK setup runs before any
 * presenter exists. The presenter type and the URL handling are the only differences between them.
 * Controllers come from the creator supplied by the VideoBridge service.
 */
package com.tencent.thinker.framework.core.video.player;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.VideoBridge;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.compat.preload.MultiVideoPlayerPresenter;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadPresenter;
import com.tencent.thinker.framework.core.video.player.stateplayer.StatePlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

public class VideoPlayerFactory {

    /**
     * Passes false, so the view is built without an active render view.
     */
    public static VideoViewCompat createVideoView(Context context, Item item) {
        return createVideoViewWithRender(context, item, false);
    }

    public static VideoViewCompat createVideoViewWithRender(Context context, Item item, boolean init) {
        VideoViewCompat view = new VideoViewCompat(context);
        view.setRenderView(init);
        return view;
    }

    public static PreloadPresenter createCompatPlayer(Context context) {
        // Gives a preload-capable presenter over the same StatePlayer plus DelegatingMediaPlayer
        // chain that createStatePlayer uses.
        return new MultiVideoPlayerPresenter(context, new StatePlayer(DelegatingMediaPlayer.create(context)));
    }

    public static VideoPlayerCompat createStatePlayer(Context context) {
        return new VideoPlayerCompat(context, new StatePlayer(DelegatingMediaPlayer.create(context)));
    }

    public static VideoPlayerCompat createUrlPlayer(Context context, String url) {
        // The URL reaches both the adapter, through createWithUrl, and the StatePlayer.
        return new VideoPlayerCompat(context, new StatePlayer(DelegatingMediaPlayer.createWithUrl(context, url), url));

    }


    /**
     * Unlike hasController, this does not check whether a creator exists, so callers can call
     * hasController first.
     */
    public static ControllerContracts.ControllerView createController(Context context, Item item) {
        return AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getControllerCreator().createController(context, item);
    }

    /**
     * Returns false when no controller creator is available. Otherwise it defers to the creator's
     * canCreateController(item).
     */
    public static boolean hasController(Item item) {
        if (AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getControllerCreator() == null) {
            return false;
        }
        return AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getControllerCreator().canCreateController(item);
    }

}
