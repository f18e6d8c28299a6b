/*
 * Extends the normal video controller for a Readinjoy view: each lifecycle hook calls the parent's
 * version first, then adjusts the view if it is a ReadinjoyVideoControllerView. Opening updates
 * play-next visibility, starting refreshes the cover's network tips and the debug view, and
 * stopping hides the bottom bar.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.controller;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoController;
import com.tencent.reading.video.controllerview.readinjoyvideo.view.ReadinjoyCover;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

public class ReadinjoyVideoControllerPresenter extends NormalVideoController {
    @Override
    public VideoControllerContract.ControllerView getControllerView2() {
        // Yields null under the same condition as getReadinjoyControllerView.
        return getReadinjoyControllerView();
    }

    public ReadinjoyVideoControllerPresenter(ReadinjoyVideoControllerView view) {
        super(view);
    }

    public ReadinjoyVideoControllerView getReadinjoyControllerView() {
        // Returns null when the held view is not a ReadinjoyVideoControllerView, so every caller
        // below null-checks first.
        if (this.view instanceof ReadinjoyVideoControllerView) {
            return (ReadinjoyVideoControllerView) this.view;
        }
        return null;
    }

    @Override
    protected void onOpenImpl() {
        super.onOpenImpl();
        if (getReadinjoyControllerView() != null) {
            getReadinjoyControllerView().updatePlayNextVisibility(false, false);
        }
    }

    @Override
    protected void onStartImpl(boolean resume) {
        super.onStartImpl(resume);
        if (getReadinjoyControllerView() != null) {
            // Only a ReadinjoyCover gets the network-tips refresh; the debug view is set either
            // way.
            if (getReadinjoyControllerView().getCover() instanceof ReadinjoyCover) {
                ((ReadinjoyCover) getReadinjoyControllerView().getCover()).setNetTipsViewStatus();
            }
            getReadinjoyControllerView().setDebugView();
        }
    }

    @Override
    protected void onStopImpl() {
        super.onStopImpl();
        if (getReadinjoyControllerView() != null) {
            getReadinjoyControllerView().setBottomBarVisible(false);
        }
    }

    @Override
    public boolean isFullScreenEnabled() {
        // Always false, whatever the player state.
        return false;
    }
}
