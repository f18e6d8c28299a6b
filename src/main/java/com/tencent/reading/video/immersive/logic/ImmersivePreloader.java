/*
 * Binds the page-snap preloader to the immersive business logic and presenter types, and creates
 * an ImmersiveVideoPresenter as its video manager.
 */
package com.tencent.reading.video.immersive.logic;

import android.content.Context;

import com.tencent.reading.video.base.pagesnap.PageSnapPreloader;
import com.tencent.reading.video.immersive.ImmersiveVideoPresenter;

public class ImmersivePreloader
        extends PageSnapPreloader<ImmersiveBusinessLogic, ImmersiveVideoPresenter> {

    public ImmersivePreloader(Context context, ImmersiveBusinessLogic logic) {
        super(context, logic);
    }

    @Override
    public ImmersiveVideoPresenter createVideoManager() {
        return new ImmersiveVideoPresenter(context, this);
    }

    /**
     * Empty here; MultiImmersivePreloader calls this and then adds its preload-next listener.
     */
    public void startPlayback() {

    }
}
