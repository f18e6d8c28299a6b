/*
 * Adapts the app's video utilities to the floating player's host bridge by forwarding each query.
 * These cover the container lookup, error text, definition choice, portrait and short checks,
 * cache check and play parameter map.
 */
package com.tencent.reading.floatvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.player.VideoUtil;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.framework.base.floatvideoplayer.IHostBridge;

import java.util.Map;

public class FloatVideoHostBridgeImpl implements IHostBridge {

    @Override
    public ViewGroup getActivityContainer(Activity activity) {
        // Returns null when the activity layout has no fl_container view.
        return (ViewGroup) activity.findViewById(R.id.fl_container);
    }

    @Override
    public String getErrorStrByErrorCode(int difinition, int errorCode) {
        return VideoUtil.getErrorMessage(difinition, errorCode);
    }

    @Override
    public String getVideoDefinition(Item item) {
        return VideoFormatUtils.getPreferredDefinition(item);
    }

    @Override
    public boolean isImmersiveEnabled(Activity activity) {
        // Activities that do not implement ImmersiveHost are treated as not immersive.
        if (activity instanceof ImmersiveHelper.ImmersiveHost) {
            return ((ImmersiveHelper.ImmersiveHost) activity).isImmersiveEnabled();
        }
        return false;
    }

    @Override
    public boolean isPortraitVideo(Item item) {
        return VideoTypeChecker.isPortraitVideo(item);
    }

    @Override
    public boolean isShortVideo(Item item) {
        return VideoTypeChecker.isShortVideo(item);
    }

    @Override
    public boolean isVideoCached(Item item, String url) {
        // Reports cached when the preload manager can preload the item at its playable definition.
        String videoDefinition = VideoFormatUtils.getPlayableDefinition(item);
        return VideoPreloadManager.getInstance().canPreload(item, videoDefinition);
    }

    @Override
    public Map<String, String> makeVideoExtraMap(Context context, Item item, String definition, boolean autoPlay, boolean preload, boolean logo) {
        // Channel id comes from the current report page, and the play position is always 0.
        return new VideoUtil.PlayParamsBuilder()
                .setContext(context)
                .setItem(item)
                .setDefinition(definition)
                .setAutoPlay(autoPlay)
                .setPreload(preload)
                .setLoop(logo)
                .setChannelId(ReportState.getCurrentPage())
                .setPosition(0)
                .toParamMap();
    }
}
