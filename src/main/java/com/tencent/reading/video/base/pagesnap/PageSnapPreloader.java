/*
 * Presenter that specialises the base video presenter for page-snap playback, narrowing the logic
 * type and naming its task after the concrete class. It carries a saved start position into the
 * next item's video parameters once, then clears it. It sets the player's render and scale options
 * from the item's shape, skips stopping when no item is set, and refuses network playback while
 * the fragment is hidden.
 */
package com.tencent.reading.video.base.pagesnap;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.BaseVideoPresenter;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * 仿沉浸式短视频预加载器
 *
 */

public abstract class PageSnapPreloader<VideoBusinessLogic extends PageSnapBusinessLogic, VideoManager extends PageSnapVideoManager>
        extends BaseVideoPresenter<VideoBusinessLogic, VideoManager> {

    public PageSnapPreloader(Context context, VideoBusinessLogic businessLogic) {
        super(context, businessLogic);
    }

    @Override
    public VideoBusinessLogic getVideoLogic() {
        return (VideoBusinessLogic) super.getVideoLogic();
    }

    @Override
    public String getTaskName() {
        return getClass().getSimpleName() + "#preloadVideos";
    }

    @Override
    protected void setItemAndPosition(Item item, int position) {
        super.setItemAndPosition(item, position);
        // Only a positive saved position is applied; it is reset right after, so later items start
        // from the beginning.
        if (startPosition > 0L) {
            //从上次的位置开始播放
            videoParams.put("startPos", String.valueOf(startPosition));
            // 使用后重置起播位置
            setStartPosition(0L);
        }
    }

    @Override
    protected void attachVideoView2(Item item, PlayerContracts.VideoPlayerView2 videoPlayer) {
        super.attachVideoView2(item, videoPlayer);
        videoPlayer.setRenderView(false);
        // Near-square items get scale type 2 and all others get 0.
        if (VideoItemUtils.isNearSquare(item)) {
            videoPlayer.setScaleType(2);
        } else {
            videoPlayer.setScaleType(0);
        }
    }

    @Override
    public void stopVideo() {
        // With no current item there is nothing to stop, so the base stop is skipped.
        if (getItem() == null) {
            return;
        }
        super.stopVideo();
    }

    @Override
    public boolean canPlayOnNetwork(Item item) {
        // A hidden fragment refuses playback before the base network check is consulted.
        if (!getVideoLogic().getFragment().isShow()) {
            return false;
        }
        return super.canPlayOnNetwork(item);
    }
}
