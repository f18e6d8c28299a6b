/*
 * Page logic for the immersive video list, built on PageSnapBusinessLogic. It reads the items from
 * the fragment's VideoListAdapter, finds the next playable index by skipping items, chooses the
 * presenter type and handles the back key.
 */
package com.tencent.reading.video.immersive.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.tencent.reading.dislike.DislikeEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.video.base.device.MultiPlayerSupport;
import com.tencent.reading.video.base.pagesnap.PageSnapBusinessLogic;
import com.tencent.reading.video.base.BaseVideoPresenter;
import com.tencent.reading.video.immersive.adapter.VideoListAdapter;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.preload.ImmersiveVideoController;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

/**
 * 沉浸式视频列表页逻辑处理类
 */
public class ImmersiveFragmentLogic extends PageSnapBusinessLogic {

    public ImmersiveFragmentLogic(Context context, ImmersiveVideoFragment fragment) {
        super(context, fragment);
    }


    @Override
    public boolean onBackPressed() {
        // A context that is not an Activity cannot change orientation, so the back press is left
        // unconsumed.
        if (!(context instanceof Activity)) {
            return false;
        }

        // In view mode 1 the back press switches to portrait and is consumed. Otherwise the
        // fragment's onHideCommentView result decides.
        if (getViewMode() == 1) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return ((ImmersiveVideoFragment) getFragment()).onHideCommentView();
    }

    @Override
    public BaseVideoPresenter createPresenter() {
        return createImmersivePresenter();
    }

    public ImmersiveVideoPresenter getPresenter2() {
        // The cast holds because createPresenter returns an ImmersiveVideoPresenter or a subclass
        // of it.
        return (ImmersiveVideoPresenter) super.getPresenter();
    }

    @Override
    public List<Item> getItemList() {
        // This requires the fragment's adapter to be a VideoListAdapter.
        return ((VideoListAdapter)((ImmersiveVideoFragment) getFragment()).getAdapter()).getDataList();
    }

    @Override
    protected int getNextPosition() {
        return ImmersiveVideoHelper.findNextPlayableIndex(getItemList(), getIndex());
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // A DislikeEvent is posted after the base player setup.
        EventBus.getInstance().post(new DislikeEvent());
    }

    @Override
    public boolean canPlay() {
        return ((ImmersiveVideoFragment) getFragment()).isImmersiveEnabled();
    }

    public ImmersiveVideoPresenter createImmersivePresenter() {
        // With multi-player support an ImmersiveVideoController is used; otherwise the plain
        // ImmersiveVideoPresenter is used.
        if (MultiPlayerSupport.INSTANCE.isMultiPlayerEnabled()){
            VideoUploadLog.e("ImmersiveFragmentVideoBusinessLogic", "use MultiImmersiveVideoPlayPresenter");
            return new ImmersiveVideoController(context, this);
        }else{
            return new ImmersiveVideoPresenter(context, this);
        }
    }
}
