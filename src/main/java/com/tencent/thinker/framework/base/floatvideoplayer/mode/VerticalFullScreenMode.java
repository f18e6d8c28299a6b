/*
 * Vertical full-screen container mode: on activation it sets controller mode 2 and leaves touch
 * handling to the superclass. Any state change pauses the shared player, and release does nothing.
 * With a null container the registry lookups are skipped, so the player stays null and
 * onStateChanged does nothing.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.mode;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.VerticalFullScreenContainerMode;

public class VerticalFullScreenMode extends VerticalFullScreenContainerMode {
    FloatVideoPlayer modeHost;
    FloatVideoManager player;

    public VerticalFullScreenMode(MultiModeContainer container, FrameLayout contentLayout) {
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
        return "VerticalFullScreenVideoMode";
    }

    @Override
    public void activate() {
        super.activate();
        container.setControllerMode(2);
    }

    @Override
    public void release() {
        // do nothing here
    }

    @Override
    public void onStateChanged(String action) {
        // The action value is ignored; every state change pauses.
        if (player != null) {
            player.pause();
        }
    }
}
