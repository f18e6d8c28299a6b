/*
 * Portrait full-screen container mode. Entering sets controller mode 2 without changing touch
 * handling, unlike the landscape mode, leaving does nothing, and any mode tag pauses playback.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.mode;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.FloatVideoManager;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.VideoController;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.VerticalFullScreenContainerMode;

/**
 * 当前视频的展示，属于竖向全屏类型
 */
public class VerticalFullScreenVideoMode extends VerticalFullScreenContainerMode {

    FloatVideoManager registrar;
    VideoController manager;

    public VerticalFullScreenVideoMode(MultiModeContainer container, FrameLayout frameLayout) {
        super(container, frameLayout);
        // With a null container the registrar and controller stay null, and setModeTag then does
        // nothing.
        if (container == null) {
            return;
        }
        registrar = FloatVideoPlayer.getManager(container.getContext());
        manager = FloatVideoPlayer.getController(container.getContext());
    }

    @Override
    public void enterMode() {
        super.enterMode();
        // Touch handling is left as the previous mode set it.
        container.setControllerMode(2);
    }

    @Override
    public void exitMode() {
    }

    @Override
    public void setModeTag(String tag) {
        // Pauses whatever the tag is.
        if (manager != null) {
            manager.pause();
        }
    }

    @Override
    public String getModeName() {
        return "VerticalFullScreenVideoMode";
    }

}
