/*
 * Presents a video ad in a floating container. start accepts an item only if it has a vid, differs
 * from the current one, the presenter is not initialized and the context is an Activity; it then
 * just records the item. setScene with scene 8 moves the player view into the host container at
 * full size. release undoes this, drops the item's ad view from the factory and resets the flags.
 */
package com.tencent.reading.cmsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.ad.sdk.BaseVideoAdPresenter;
import com.tencent.reading.video.ad.sdk.VideoAdHost;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.vas.adsdk.factory.AdViewFactory;

public class FloatVideoAdPlayer extends BaseVideoAdPresenter {

    private boolean inFloatingContainer;

    private View playerView;

    public FloatVideoAdPlayer(VideoAdHost videoAdHost, Context context) {
        super(videoAdHost, context);
    }

    @Override
    public boolean isShowing() {
        // Both must hold: initialized, and the player view placed by setScene(8).
        return initialized.get() && inFloatingContainer;
    }

    @Override
    public void start(int scene, Item item, boolean isAutoPlay, int position) {
        if (!VideoItemUtils.hasVid(item)) return;
        // 待播放视频和正在播放的视频是同一个，不予处理
        if (item.equals(this.item)) {
            return;
        }
        // Once initialized, later starts are ignored until release clears the flag.
        if (initialized.get()) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        // Clearing released lets the next release run again.
        released = false;
        this.item = item;
    }

    @Override
    public void updateProgress(long current, long total) {
    }


    @Override
    public void onVisibilityChanged(boolean visibility) {

    }

    @Override
    public void release() {
        // Repeated calls do nothing until start clears released.
        if (released) return;
        if (item != null) {

            AdViewFactory.INSTANCE.removeByContentId(item.getId());
            item = null;
        }
        host.getContainer().removeView(playerView);
        inFloatingContainer = false;
        initialized.set(false);
        released = true;
    }

    @Override
    public void setScene(int scene) {
        super.setScene(scene);
        if (!initialized.get()) {
            return;
        }
        // Removing first keeps the view from being added twice to the same container.
        if (scene == 8 && playerView != null) {
            host.getContainer().removeView(playerView);
            host.getContainer().bringToFront();
            host.getContainer().setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            host.getContainer().addView(playerView, layoutParams);
            inFloatingContainer = true;
        }
    }
}
