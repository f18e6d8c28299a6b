/*
 * List presenter that plays immersive items through a pool of MultiImmersiveVideoPlayer managers
 * keyed by video id. playVideo takes the pooled player for the item and either plays it normally
 * or opens a player already preloaded, then asks the business logic to preload the next position.
 * The business logic then calls preloadItem for that view holder.
 */
package com.tencent.reading.video.feed.immersive.multi;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.video.base.feed.ListVideoPlayerView;
import com.tencent.reading.video.feed.immersive.ImmersiveVideoController;
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerView;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

import java.util.Map;

public class MultiImmersiveListVideoPresenter extends ImmersiveVideoController {

    /* 预加载播放器的缓存池 */
    private MultiPlayerProvider playerProvider;

    /**
     * Passed to startPreload for every preloaded item.
     */
    private static int preloadDistance = 200;

    public MultiImmersiveListVideoPresenter(Context context, MultiImmersiveItemPresenter viewBox) {
        super(context, viewBox);
        // Each presenter owns its own pool of size 2, used by playVideo, obtainPlayer and
        // stopIfPlaying.
        playerProvider = new MultiPlayerProvider(2, context, this);
    }

    @Override
    public MultiImmersiveVideoPlayer createManager() {
        return new MultiImmersiveVideoPlayer(context, this);
    }

    /**
     * 通过{@param item}索引获取{@link MultiImmersiveVideoPlayer}管理器
     */
    public MultiImmersiveVideoPlayer obtainPlayer(Item item) {
        // Acquires by the item's vid with true, where playVideo passes false.
        return playerProvider.acquire(VideoItemUtils.getVid3(item), true);
    }

    @Override
    public void playVideo(int pos, Item item, PlayerView view) {
        // The pooled player for this vid becomes the current manager.
        setManager(playerProvider.acquire(VideoItemUtils.getVid3(item), false));
        //无预加载或没有预加载到正在播放的
        if (!getManager().getVideoPlayer().isPreloadSuccess() && !getManager().getVideoPlayer().isPaused()) {
            // With nothing preloaded and no pause, the normal play path runs. Otherwise the
            // prepared player only gets the item and index and is opened. Either way the next
            // position is preloaded, so playing position 3 preloads 4.
            super.playVideo(pos, item, view);
        } else {
            setItemAndIndex(item, pos);
            getManager().getVideoPlayer().open();
        }
        // 预加载下一个
        getBusinessLogic().prePlayVideo(pos + 1);
    }

    /**
     * 预加载
     *
     * @param item      item
     * @param vh        vh
     * @param preloader preloader
     */
    public void preloadItem(Item item, ImmersiveVideoViewHolder vh, MultiImmersiveVideoPlayer preloader) {
        // A paused preloader is left untouched, so a player holding a paused video is not reused
        // for preloading.
        if (item == null || vh == null || preloader == null
                || preloader.getVideoPlayer().isPaused()) {
            return;
        }
        VideoUploadLog.e("MultiImmersiveListVideoPresenter", "prePlayVideo viewHolder=" + vh);
        FrameLayout videoContainer = vh.getVideoContainer();
        ListVideoPlayerView videoPlayerView = (ListVideoPlayerView) videoContainer.findViewById(R.id.wrappedPlayerView);
        // Reuses the holder's player view when present. A new one replaces whatever the container
        // held.
        if (videoPlayerView == null) {
            videoPlayerView = new ListVideoPlayerView(videoContainer.getContext());
            videoPlayerView.setId(R.id.wrappedPlayerView);
            videoContainer.removeAllViews();
            videoContainer.addView(videoPlayerView);
        }
        videoPlayerView.setListVideoPresenter(this);
        videoPlayerView.setExternalControllerListener(vh);
        videoPlayerView.setVisibility(View.VISIBLE);
        videoPlayerView.bind(item);
        videoPlayerView.setChannelId(getBusinessLogic().getChannelId());
        // The preloader is attached to the view before the preload starts.
        preloader.getVideoPlayer().attachVideoView(videoPlayerView.getVideoView());

        /* 获取播放参数 */
        Map<String, String> params = buildDefaultPlayParams(
                item,
                vh.getAdapterPosition(),
                VideoFormatUtils.getPreferredDefinition(item)
        );

        String playPos = String.valueOf(getWatchProgress(VideoItemUtils.getItemKey(item)));
        VideoUploadLog.e("MultiImmersiveListVideoPresenter", "prePlayVideo preloadPosition:" + vh.getAdapterPosition() + " playPos=" + playPos);
        // The preload starts from the item's stored watch progress.
        params.put("startPos", String.valueOf(getWatchProgress(VideoItemUtils.getItemKey(item))));
        preloader.getVideoPlayer().startPreload(videoPlayerView.getVideoView(), item, params, preloadDistance);
    }


    @Override
    public MultiImmersiveVideoPlayer getManager() {
        if (manager == null) {
            // Created lazily, so a manager exists even before playVideo sets a pooled one.
            manager = createManager();
        }
        return (MultiImmersiveVideoPlayer) manager;
    }

    @Override
    public void stopIfPlaying() {
        super.stopIfPlaying();
        // Stopping also releases every pooled player, preloaded ones included.
        playerProvider.releaseAll();
    }

    @Override
    protected boolean shouldOpenOnPlay() {
        return false;
    }

}
