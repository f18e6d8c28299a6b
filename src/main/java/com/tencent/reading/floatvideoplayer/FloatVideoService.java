/*
 * Implements the video service facade by delegating to the app's video classes. These cover
 * so-file cleanup, controller views and like-animation managers, definition lookup, checks on the
 * top activity, play parameter maps and preload warm-up.
 */
package com.tencent.reading.floatvideoplayer;

import android.content.Context;

import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.kkvideo.KKVideoSearchActivity;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.player.VideoUtil;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.video.VideoSoManager;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;

import java.util.Map;

public class FloatVideoService implements IVideoService {
    @Override
    public void deleteVideoLibSo() {
        VideoSoManager.getInstance().cleanupDeletedFiles();
    }

    @Override
    public BaseVideoControllerView getBaseVideoControllerView(Context context) {
        // Returns a new controller view on each call, bound to the given context.
        return new NormalVideoControllerView(context);
    }

    @Override
    public Class<?> getKKVideoSearchActivity() {
        return KKVideoSearchActivity.class;
    }

    @Override
    public ILikeAnimationViewManager getLikeAnimationViewManager() {
        // Each call creates a separate manager; no instance is shared.
        return new LikeAnimationManager();
    }

    @Override
    public String getNormalRealDefinition(Item item) {
        // Uses the play definition helper, while getVideoDefinition below uses the preferred
        // definition helper, so the two can differ for the same item.
        return VideoFormatUtils.getPlayDefinition(item);
    }

    @Override
    public String getVideoDefinition(Item item) {
        return VideoFormatUtils.getPreferredDefinition(item);
    }

    @Override
    public boolean isImmersiveVideoActivity() {
        // False when no activity is on the stack, since instanceof on null is false.
        return (ActivityStack.getInstance().getTopActivity()) instanceof ImmersiveVideoActivity;
    }

    @Override
    public boolean isSmallVideoType(String id) {
        return VideoHelper.isErrorArticleType(id);
    }

    @Override
    public Map<String, String> makeVideoExtraMap(Context context, Item item, String definition, boolean autoPlay, boolean preload,
                                                 boolean logo, String channelId, String originalArticleId, String imageSelectViewItemName, String forwardMessage) {
        // Unlike the host bridge, the caller supplies the channel id; the view item name becomes
        // the scene mode, the forward message becomes the open-from value, and the position is
        // fixed at 0.
        return new VideoUtil.PlayParamsBuilder()
                .setContext(context)
                .setItem(item)
                .setDefinition(definition)
                .setAutoPlay(autoPlay)
                .setPreload(preload)
                .setLoop(logo)
                .setChannelId(channelId)
                .setOriginalArticleId(originalArticleId)
                .setScenemode(imageSelectViewItemName)
                .setOpenFrom(forwardMessage)
                .setPosition(0)
                .toParamMap();
    }

    @Override
    public void preLoadKkPlayer() {
        // The returned instance is discarded; the call exists only for what getInstance does on
        // access.
        VideoPreloadManager.getInstance();
    }
}
