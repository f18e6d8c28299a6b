/*
 * Normal container mode that follows an inline placeholder. Constructing it installs an
 * InlineVideoMode callback if the controller has none. Entering restores wrap-content params,
 * stops the container taking all touches and resets the player; leaving pauses, and an empty mode
 * tag resets the player again.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.mode;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.VideoController;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.InlineVideoMode;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode.NormalContainerMode;

/**
 * 跟踪占位视频的模式
 */
public class TrackStubVideoMode extends NormalContainerMode {

    VideoController manager;

    public TrackStubVideoMode(MultiModeContainer container, FrameLayout frameLayout) {
        super(container, frameLayout);
        if (container == null || frameLayout == null) {
            return;
        }
        this.manager = FloatVideoPlayer.getController(container.getContext());
        installInlineController(container, frameLayout);
    }

    /**
     * 安装跟随控制器（仅当控制器尚无回调时）
     * */
    private void installInlineController(MultiModeContainer container, FrameLayout frameLayout) {
        if (manager == null) {
            return;
        }
        // An existing callback is kept, so building this mode again does not replace it.
        if (manager.getCallback() != null) {
            return;
        }
        InlineVideoMode.install(container, frameLayout);
    }

    @Override
    public void enterMode() {
        super.enterMode();
        // 还原布局参数
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                        , FrameLayout.LayoutParams.WRAP_CONTENT);
        // Undoes any fixed width and height that InlineVideoMode.onLayoutSize may have set on this
        // frame layout.
        frameLayout.setLayoutParams(layoutParams);
        container.setCanHandleAllTouchEvent(false);
        container.setControllerMode(0);
        // 重置播放状态
        resetPlayer();
    }

    // 重置播放器
    private void resetPlayer() {
        // Calls resume, then stop, then bindCallback so the controller pushes current stub state
        // again; skipped without a controller.
        if (manager == null) {
            return;
        }
        // 恢复播放
        manager.resume();
        // 停止播放
        manager.stop();
        // 主动更新
        manager.bindCallback();
    }


    @Override
    public void exitMode() {
        // 暂停播放
        if (manager != null) {
            manager.pause();
        }
    }

    @Override
    public void setModeTag(String tag) {
        // Only null or empty tags reset; a non-empty tag is ignored.
        if (TextUtils.isEmpty(tag)) {
            // 如果为空，重置播放器
            resetPlayer();
        }
    }

    @Override
    public String getModeName() {
        // Must match the string InlineVideoMode.enterTrackMode passes to container.switchMode.
        return "TrackStubVideoMode";
    }
}
