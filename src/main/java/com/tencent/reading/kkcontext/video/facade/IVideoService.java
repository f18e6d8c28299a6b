/*
 * Service contract for video helpers: type and definition lookups for an Item, access to the
 * like-animation manager and a controller view, player and native library housekeeping, and
 * building a string map of playback context for an Item.
 */
package com.tencent.reading.kkcontext.video.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;

import java.util.Map;

/**
 * Video业务层
 */

@Service
public interface IVideoService {

    boolean isSmallVideoType(String strType);

    String getNormalRealDefinition(Item item);

    ILikeAnimationViewManager getLikeAnimationViewManager();

    BaseVideoControllerView getBaseVideoControllerView(Context context);

    Class<?> getKKVideoSearchActivity();

    boolean isImmersiveVideoActivity();

    void deleteVideoLibSo();

    void preLoadKkPlayer();

    String getVideoDefinition(Item item);

    /**
     * Takes the playback context, made up of the channel, tab, source, sequence and trace strings
     * plus the autoplay, sound-off and feed flags, and returns it as a flat String-to-String map.
     */
    Map<String, String> makeVideoExtraMap(
            Context context,
            Item item,
            String channelId,
            boolean isAutoPlay,
            boolean isSoundOff,
            boolean isFeeds,
            String tabId,
            String from,
            String seq,
            String trace
    );
}
