/*
 * Container mode in which the floating player follows the stub. The constructor looks up the
 * player state and installs a ContainerHelper only if the player has no videoController yet, so
 * one helper is kept per player. activate resets the layout to wrap content, hands touches back to
 * the views below, sets controller mode 0 and then runs the resume, stop and attachController
 * sequence. An empty or null action runs the same sequence, and release pauses the player.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.mode;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.ContainerHelper;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.NormalContainerMode;

public class TrackStubMode extends NormalContainerMode {
    FloatVideoManager player;

    public TrackStubMode(MultiModeContainer container, FrameLayout contentLayout) {
        super(container, contentLayout);
        // A null container or layout leaves player null, so resetPlayer and release do nothing.
        if (container == null || contentLayout == null) {
            return;
        }
        player = FloatPlayerRegistry.getPlayerState(container.getContext());
        installHelper(container, contentLayout);
    }

    private void installHelper(MultiModeContainer container, FrameLayout contentLayout) {
        if (player != null && player.videoController == null) {
            ContainerHelper.install(container, contentLayout);
        }
    }

    private void resetPlayer() {
        if (player == null) {
            return;
        }
        // The three calls run in this order each time the mode is entered or gets an empty action.
        player.resume();
        player.stop();
        player.attachController();
    }

    @Override
    public String getModeName() {
        // The same string ContainerHelper.switchToStubMode passes to switchMode.
        return "TrackStubVideoMode";
    }

    @Override
    public void activate() {
        super.activate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Wrap content replaces any exact size from ContainerHelper.resizeLayout until the next
        // resize.
        layout.setLayoutParams(params);
        container.setCanHandleAllTouchEvent(false);
        container.setControllerMode(0);
        resetPlayer();
    }

    @Override
    public void onStateChanged(String action) {
        // Non-empty actions are ignored in this mode.
        if (TextUtils.isEmpty(action)) {
            resetPlayer();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.pause();
        }
    }
}
