/*
 * Adapts the page-snap business logic to the immersive video fragment. It picks the preloader
 * type, reads items from the fragment's adapter, decides how back presses are consumed, and
 * chooses the next item to play. getVideoPresenter builds a new preloader through createPresenter
 * on every call, while getPresenter casts whatever the base class already holds to
 * ImmersivePreloader.
 */
package com.tencent.reading.video.immersive.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.tencent.reading.dislike.DismissEvent;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.VideoContract;
import com.tencent.reading.video.base.pagesnap.PageSnapBusinessLogic;
import com.tencent.reading.video.base.pool.MultiPlayerSupport;
import com.tencent.reading.video.immersive.adapter.ImmersiveVideoAdapter;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoUtils;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.multiplayer.MultiImmersivePreloader;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class ImmersiveBusinessLogic extends PageSnapBusinessLogic {

    @Override
    public VideoContract.Presenter getVideoPresenter() {
        // Each call constructs a fresh preloader rather than returning the one the base class
        // holds.
        return createPresenter();
    }

    public ImmersiveBusinessLogic(Context context, ImmersiveVideoFragment fragment) {
        super(context, fragment);
    }

    @Override
    public ImmersivePreloader getPresenter() {
        return (ImmersivePreloader) super.getPresenter();
    }

    public ImmersivePreloader createPresenter() {
        // With multi-player support on, the preloader keeps a pool of players so the next item can
        // be preloaded; otherwise a single-player preloader is used.
        if (MultiPlayerSupport.INSTANCE.isMultiPlayerEnabled()) {
            UploadLogManager.debug("ImmersiveFragmentVideoBusinessLogic", "use MultiImmersiveVideoPlayPresenter");
            return new MultiImmersivePreloader(context, this);
        } else {
            return new ImmersivePreloader(context, this);
        }
    }


    @Override
    public boolean isLandscapeEnabled() {
        return ((ImmersiveVideoFragment) getFragment()).isImmersiveEnabled();
    }

    @Override
    public List<Item> getItems() {
        // The casts rely on the fragment passed to the constructor and on its adapter being an
        // ImmersiveVideoAdapter.
        return ((ImmersiveVideoAdapter) ((ImmersiveVideoFragment) getFragment()).getAdapter()).getDataList();
    }

    @Override
    public boolean consumeBackPress() {
        // Orientation can only be changed through an Activity, so without one the press is left
        // unhandled.
        if (!(context instanceof Activity)) return false;
        // In view mode 1 the press only rotates back to portrait and is consumed; otherwise it is
        // consumed only when the fragment reports that it hid a comment view.
        if (getViewMode() == 1) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return ((ImmersiveVideoFragment) getFragment()).onHideCommentView();
        }
    }

    @Override
    public void prepareVideo() {
        super.prepareVideo();
        // The DismissEvent is posted on the event bus only after the base preparation has run.
        EventBus.getInstance().post(new DismissEvent());
    }

    @Override
    protected int getNextPosition() {
        // The next index is computed from the current item list together with the playback state.
        return ImmersiveVideoUtils.findNextVideoIndex(getItems(), getPlaybackState());
    }

}
