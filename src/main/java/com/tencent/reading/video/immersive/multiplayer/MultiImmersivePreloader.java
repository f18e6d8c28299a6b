/*
 * Adds preloading of the following item to the immersive preloader, using a pool of two
 * ImmersivePlayer instances looked up by item key. playVideo stops the current video and takes the
 * item's pooled player. It opens that player directly if its preload already succeeded, plays
 * normally otherwise, and then pre-plays position + 1 through playItemAt. startPlayback registers
 * a one-shot child-attach listener so that the first attached row triggers the same preload, and
 * stopIfPlaying and release release all pooled players.
 */
package com.tencent.reading.video.immersive.multiplayer;

import android.content.Context;
import android.view.View;

import com.tencent.reading.kkvideo.utils.VideoDefinitionHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.video.immersive.controller.ImmersiveVideoHolder;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.logic.ImmersiveBusinessLogic;
import com.tencent.reading.video.immersive.logic.ImmersivePreloader;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * 沉浸页Preloader,支持预加载下一个视频
 */
public class MultiImmersivePreloader extends ImmersivePreloader {

    private ImmersivePlayerPool playerFactory;

    public MultiImmersivePreloader(Context context, ImmersiveBusinessLogic logic) {
        super(context, logic);
        // Two players cover the item being played and the one preloaded after it.
        playerFactory = new ImmersivePlayerPool(2, context, this);
    }

    @Override
    public ImmersivePlayer createVideoManager() {
        // New managers come from the pool's factory, so they are ImmersivePlayer rather than the
        // parent's ImmersiveVideoPresenter.
        return playerFactory.createManager();
    }

    @Override
    public ImmersivePlayer getVideoManager() {
        // Creates the manager lazily on first access; the cast requires that nothing stored a
        // manager of another type.
        if (videoManager == null) {
            videoManager = createVideoManager();
        }
        return (ImmersivePlayer) videoManager;
    }

    private ImmersivePlayer getPlayerForItem(Item item) {
        // Looks up the pool by the same item key that playVideo uses, passing true where playVideo
        // passes false.
        return playerFactory.acquire(VideoItemUtils.getItemKey(item), true);
    }

    @Override
    public void playVideo(int position, Item item, PlayerContracts.VideoPlayerView2 videoView) {
        // The current video is stopped before the manager is swapped for the item's pooled player.
        stopVideo();
        setVideoManager(playerFactory.acquire(VideoItemUtils.getItemKey(item), false));
        if (getVideoManager().getMultiPlayer().isPreloadSuccess()) {
            // preload already succeeded, open the player directly.
            setItemAndPosition(item, position);
            getVideoManager().getMultiPlayer().open();
        } else {
            // otherwise go through the normal play process.
            super.playVideo(position, item, videoView);
        }
        /**
         * 调用startPrePlay预加载下一个视频
         */
        playItemAt(position + 1);
    }


    private void playItemAt(int position) {
        // Out-of-range positions do nothing, e.g. when the last of 5 items plays, position + 1 is
        // 5, which equals the count.
        if (position < 0 || position >= ((ImmersiveVideoFragment) getVideoLogic().getFragment()).getAdapter().getDataCount()) {
            return;
        }
        final Item newItem = ((ImmersiveVideoFragment) getVideoLogic().getFragment()).getAdapter().getItem3(position);
        if (newItem == null) {
            return;
        }
        // Ads, and items the current network does not allow, are never preloaded.
        if (RadUtils.isAdItem(newItem) || !canPlayOnNetwork(newItem)) {
            return;
        }
        final RecyclerView.ViewHolder holder = ((ImmersiveVideoFragment) getVideoLogic().getFragment()).getRecyclerView().findViewHolderForAdapterPosition(position);
        // Only a bound ImmersiveVideoHolder offers a video view to preload into; if that row is
        // not laid out yet the holder is null and nothing is preloaded.
        if (holder instanceof ImmersiveVideoHolder) {
            getPlayerForItem(newItem).getMultiPlayer().startPrePlay(((ImmersiveVideoHolder) holder).videoView, newItem,
                    buildVideoParams(newItem, position, VideoDefinitionHelper.getDefinitionForItem(newItem)));
        }
    }

    @Override
    public void stopIfPlaying() {
        // The pooled players, including any preloaded next item, are released after the base stop.
        super.stopIfPlaying();
        playerFactory.releaseAll();
    }

    @Override
    public void startPlayback() {
        super.startPlayback();
        /**
         * 设置RecyclerView Attach监听器，首个子View附加时，预加载下一个
         */
        ((ImmersiveVideoFragment) getVideoLogic().getFragment()).getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            // The listener removes itself on the first attach, so each startPlayback call triggers
            // the preload at most once, using the position field at that moment.
            @Override
            public void onChildViewAttachedToWindow(View view) {
                ((ImmersiveVideoFragment) getVideoLogic().getFragment()).getRecyclerView().removeOnChildAttachStateChangeListener(this);
                playItemAt(position + 1);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    public void release() {
        // The pool is emptied before the base release runs.
        playerFactory.releaseAll();
        super.release();
    }
}
