/*
 * Full-screen container mode: on activation the container takes all touch events and uses
 * controller mode 1. Any state change pauses the shared player, and release leaves the player
 * alone. With a null container the registry lookups are skipped, so the player stays null and
 * onStateChanged does nothing.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.mode;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.FullScreenContainerMode;

public class FullScreenMode extends FullScreenContainerMode {
    FloatVideoPlayer modeHost;
    FloatVideoManager player;

    public FullScreenMode(MultiModeContainer container, FrameLayout contentLayout) {
        super(container, contentLayout);
        if (container == null) {
            return;
        }
        modeHost = FloatPlayerRegistry.getPlayerManager(container.getContext());
        player = FloatPlayerRegistry.getPlayerState(container.getContext());
    }

    @Override
    public String getModeName() {
        // Mode name used to select this mode by string.
        return "FullScreenVideoMode";
    }

    @Override
    public void activate() {
        super.activate();
        container.setCanHandleAllTouchEvent(true);
        container.setControllerMode(1);
    }

    @Override
    public void release() {
        // do nothing here
    }

    @Override
    public void onStateChanged(String action) {
        if (player != null) {
            // The action value is ignored; every state change pauses.
            player.pause();
        }
    }
}
