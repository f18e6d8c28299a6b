/*
 * Presenter for the readinjoy player that reuses the normal video controller and adjusts the
 * readinjoy view around each lifecycle step the base class runs. It hides the play button on open,
 * refreshes the traffic tips and debug info on start, and hides the bottom bar on stop. Every view
 * access goes through getControllerView2, which returns null when the bound view is of another
 * type, so each hook checks for null first.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.controller;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoController;
import com.tencent.reading.video.controllerview.readinjoyvideo.view.ReadinjoyCover;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

/**
 * 点点看视频播放器控制层presenter
 */
public class ReadinjoyControllerPresenter extends NormalVideoController {

    public ReadinjoyControllerPresenter(ReadinjoyVideoControllerView view) {
        super(view);
    }

    public ReadinjoyVideoControllerView getControllerView2() {
        if (view instanceof ReadinjoyVideoControllerView) {
            return (ReadinjoyVideoControllerView) view;
        }
        return null;
    }

    @Override
    public ControllerContracts.ControllerView getView() {
        // Returns null when the bound view is not a ReadinjoyVideoControllerView.
        return getControllerView2();
    }

    @Override
    protected void onOpenInternal() {
        super.onOpenInternal();
        if (null != getControllerView2()) {
            getControllerView2().updatePlayButtonVisibility(false, false);
        }
    }

    /**
     * 播放器start的时候更新流量提示和调试信息
     */
    @Override
    protected void onStartInternal(boolean continueOnly) {
        super.onStartInternal(continueOnly);
        if (null != getControllerView2()) {
            // The traffic toast is tried only when the cover is a ReadinjoyCover; the debug view
            // is refreshed whatever the cover type.
            if (getControllerView2().getCover() instanceof ReadinjoyCover) {
                ((ReadinjoyCover) getControllerView2().getCover()).setNetTipsViewStatus();
            }

            getControllerView2().setDebugView();
        }
    }

    @Override
    public boolean canShowControls() {
        // Always false, so this presenter reports that controls may not be shown.
        return false;
    }

    @Override
    protected void onStopInternal() {
        super.onStopInternal();
        if (null != getControllerView2()) {
            getControllerView2().setBottomBarVisible(false);
        }
    }
}
