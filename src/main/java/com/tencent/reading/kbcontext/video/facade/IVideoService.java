/*
 * Declares video helpers: definition strings derived from an Item, activity and controller view
 * accessors, player and library housekeeping calls, and a builder for a string map of video
 * extras.
 */
package com.tencent.reading.kbcontext.video.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;

import java.util.Map;

@Service
@SuppressWarnings("unused")
public interface IVideoService {

    String getVideoDefinition(Item item);

    String getNormalRealDefinition(Item item);

    Class<?> getKKVideoSearchActivity();

    void preLoadKkPlayer();

    void deleteVideoLibSo();

    boolean isSmallVideoType(String mVideoType);

    boolean isImmersiveVideoActivity();

    /**
     * Returns the ILikeAnimationViewManager, whose doLike takes an AnimateParams bundle.
     */
    ILikeAnimationViewManager getLikeAnimationViewManager();

    /**
     * Builds the controller view from the Context passed in.
     */
    BaseVideoControllerView getBaseVideoControllerView(Context context);

    /**
     * Takes the Item and channel id, two small-video flags, the first-view flag, and decoder,
     * source type, network type and render strings, and returns a String-to-String map.
     */
    Map<String, String> makeVideoExtraMap(Context context, Item item, String channelId, boolean isSmallVideo,
                                          boolean splay, boolean statVideoFirstView, String decoder, String videoSourceType,
                                          String networkType, String render);
}
