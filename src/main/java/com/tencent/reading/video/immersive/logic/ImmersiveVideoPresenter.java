/*
 * Presenter for the immersive page-snap list. It links ImmersiveFragmentLogic to the page-snap
 * base and supplies an ImmersiveVideoManager, built with this presenter, from createManager.
 */
package com.tencent.reading.video.immersive.logic;

import android.content.Context;

import com.tencent.reading.video.base.pagesnap.PageSnapPresenter;
import com.tencent.reading.video.immersive.ImmersiveVideoManager;

/**
 * 沉浸式列表快页面管理器
 */
public class ImmersiveVideoPresenter extends PageSnapPresenter<ImmersiveFragmentLogic, ImmersiveVideoManager> {

    public ImmersiveVideoPresenter(Context context, ImmersiveFragmentLogic logic) {
        super(context, logic);
    }

    @Override
    public ImmersiveVideoManager createManager() {
        return new ImmersiveVideoManager(context, this);
    }

    /**
     * Has an empty body in this class, so calling it here has no effect.
     */
    public void onPageReady() {
    }
}
