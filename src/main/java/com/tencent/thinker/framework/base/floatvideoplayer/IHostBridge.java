/*
 * Host-side services that the floating player reaches through AppManifest queryService: the
 * Activity's root container, immersive mode, per-item facts (definition, short, portrait, cached),
 * error text and the request extras map.
 */
package com.tencent.thinker.framework.base.floatvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

import java.util.Map;

/**
 * prefect 主端 Bridge 接口
 */
@Service
public interface IHostBridge {

    boolean isImmersiveEnabled(Activity currentActivity);

    ViewGroup getActivityContainer(Activity currentActivity);

    String getVideoDefinition(Item item);

    boolean isShortVideo(Item item);

    boolean isPortraitVideo(Item item);

    /**
     * FloatVideoManager.onError passes the player's what and extra codes into these two
     * parameters.
     */
    String getErrorStrByErrorCode(int loginID, int type);

    boolean isVideoCached(Item item, String definitionKey);

    /**
     * FloatVideoManager calls this with isImmersive true and preload and isMuteAutoPlay false,
     * then puts "startPos" into the result, so the map returned must accept puts.
     */
    Map<String, String> makeVideoExtraMap(Context context, Item item, String definitionKey, boolean isImmersive,
                                          boolean preload, boolean isMuteAutoPlay);

}
