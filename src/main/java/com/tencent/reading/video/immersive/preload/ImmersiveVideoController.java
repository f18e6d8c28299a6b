/*
 * Plays immersive videos from a pool of two players, so the next list item can preload while the
 * current one plays. playVideo takes a player keyed by the item's video id. It opens that player
 * directly if it already preloaded, and otherwise falls back to normal playback, then prepares the
 * next index. Preloading needs the item's view holder, so onPageReady waits for the first attached
 * child before preparing.
 */
package com.tencent.reading.video.immersive.preload;

import android.content.Context;
import android.view.View;

import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.video.immersive.controller.BaseImmersiveVideoController;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.logic.ImmersiveFragmentLogic;
import com.tencent.reading.video.immersive.logic.ImmersiveVideoPresenter;
import com.tencent.thinker.framework.base.model.LimitConfig;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

public class ImmersiveVideoController extends ImmersiveVideoPresenter {
    private ImmersivePlayerPool playerPool;

    public ImmersiveVideoController(Context context, ImmersiveFragmentLogic logic) {
        super(context, logic);
        // Two managers cover the playing item and the next one, since prepareVideoAt is called
        // only with index + 1.
        playerPool = new ImmersivePlayerPool(2, context, this);
    }

    private ImmersivePlayer obtainPlayer(Item item) {
        // The flag is true here, when preparing, and false in playVideo; both calls key the player
        // by getVid3 of the item.
        return playerPool.acquire(VideoItemUtils.getVid3(item), true);
    }

    @Override
    public ImmersivePlayer createManager() {
        return playerPool.createManager();
    }

    public void prepareVideoAt(int indexToPrepare) {
        // Out-of-range indices are ignored, such as index + 1 past the last item.
        if (indexToPrepare < 0 || indexToPrepare >= ((ImmersiveVideoFragment) getBusinessLogic().getFragment()).getAdapter().getDataCount())
            return;
        Item item = ((ImmersiveVideoFragment) getBusinessLogic().getFragment()).getAdapter().getItemAt(indexToPrepare);
        if (item == null) return;
        // Video ads and items that cannot play are not preloaded.
        if (!RadAdHelper.isVideoAd(item) && canPlay(item)) {
            RecyclerView.ViewHolder holder = ((ImmersiveVideoFragment) getBusinessLogic()
                    .getFragment())
                    .getRecyclerView()
                    .findViewHolderForAdapterPosition(indexToPrepare);
            // Only a holder already bound at that position has a videoView to preload into; if
            // none is laid out yet, nothing is prepared.
            if (holder instanceof BaseImmersiveVideoController) {
                BaseImmersiveVideoController c = (BaseImmersiveVideoController) holder;
                ImmersivePlayer immersivePlayer = obtainPlayer(item);
                immersivePlayer.getPreloadPresenter().startPreload(
                        c.videoView, item, buildPlayParams(item, indexToPrepare, VideoFormatUtils.getPreferredDefinition(item),
                                true), LimitConfig.MAX_RECORDS);
            }
        }
    }

    @Override
    public void playVideo(int index, Item item, VideoPlayer.PlayerView playerView) {
        // The current playback stops before a pooled manager becomes the active one.
        stopPlayer();
        setManager(playerPool.acquire(VideoItemUtils.getVid3(item), false));
        // a player preloaded for this video is opened directly
        if (getManager().getPreloadPresenter().isPreloadSuccess()) {
            setItemAndIndex(item, index);
            // This path skips super.playVideo, so it sets the item and records the logic's last
            // prepare time itself before opening.
            getManager().getPreloadPresenter().recordPrepareToPlay(((ImmersiveFragmentLogic) getBusinessLogic()).lastPrepareTime);
            getManager().getPreloadPresenter().open();
        } else {
            super.playVideo(index, item, playerView);
        }
        prepareVideoAt(index + 1);
    }

    @Override
    public ImmersivePlayer getManager() {
        // Built lazily through the pool, so a manager exists even before playVideo sets one.
        if (manager == null) {
            manager = createManager();
        }
        return (ImmersivePlayer) manager;
    }

    @Override
    public void stopIfPlaying() {
        super.stopIfPlaying();
        playerPool.releaseAll();
    }

    @Override
    public void onPageReady() {
        super.onPageReady();
        ((ImmersiveVideoFragment) getBusinessLogic().getFragment()).getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                ((ImmersiveVideoFragment) getBusinessLogic().getFragment()).getRecyclerView().removeOnChildAttachStateChangeListener(this);
                prepareVideoAt(index + 1);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }
}
