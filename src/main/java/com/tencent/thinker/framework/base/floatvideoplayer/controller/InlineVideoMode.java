/*
 * Keeps a container and its frame layout in step with a tracked stub once install registers an
 * instance as the controller's callback. Three flags gate the handlers: onEnterScroll enables show
 * and hide on activity changes, onEnterLayout enables resizing, scrolling and cover updates, and
 * reset turns both off again. Scroll offsets become negative scrollTo values after the container's
 * own vertical offset is subtracted.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatVideoPlayer;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.VideoController;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;

public class InlineVideoMode implements PlayerStateCallback {
    protected MultiModeContainer container;
    protected FrameLayout layout;

    /**
     * active is set by both onEnterScroll and onEnterLayout, and each handler also needs its own
     * mode flag, so active alone changes nothing.
     */
    public boolean active = false;
    public boolean scrollEnabled = false;
    public boolean layoutEnabled = false;

    private InlineVideoMode(MultiModeContainer container, FrameLayout layout) {
        bind(container, layout);
    }

    public void bind(MultiModeContainer container, FrameLayout layout) {
        this.container = container;
        this.layout = layout;
    }

    /**
     * 安装到现有控制器
     */
    public static void install(MultiModeContainer container, FrameLayout layout) {
        // Null arguments register nothing and leave any existing controller callback in place.
        if (container == null || layout == null) {
            return;
        }

        // 尝试创建
        InlineVideoMode callback = new InlineVideoMode(container, layout);
        // 尝试注册
        VideoController controller = FloatVideoPlayer.getController(container.getContext());
        // Without a controller the new instance is dropped, not registered.
        if (controller != null) {
            controller.setCallback(callback);
        }
    }

    @Override
    public void reset() {
        setActive(false);
        setScrollEnabled(false);
        setLayoutEnabled(false);
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        // Only the scroll flag gates show and hide, so a mode entered only through onEnterLayout
        // ignores activity changes.
        if (active && scrollEnabled) {
            if (isActive) {
                enterTrackMode();
            } else {
                exitTrackMode();
            }
        }
    }

    @Override
    public void onEnterScroll() {
        setActive(true);
        setScrollEnabled(true);
    }

    /**
     * 进入跟踪模式：显示container并切换到跟踪模式
     */
    public void enterTrackMode() {
        if (active && scrollEnabled) {
            container.show();
            // This is the same string TrackStubVideoMode.getModeName returns.
            container.switchMode("TrackStubVideoMode");
        }
    }

    /**
     * 退出跟踪模式
     */
    public void exitTrackMode() {
        if (active && scrollEnabled) {
            container.hide();
        }
    }

    @Override
    public void onEnterLayout() {
        setActive(true);
        setLayoutEnabled(true);
    }

    @Override  // 更新layout大小
    public void onLayoutSize(int width, int height) {
        // The size check below reads getLayoutParams, so the layout must already carry params once
        // layout updates are enabled.
        if (layout == null || !active || !layoutEnabled) {
            return;
        }

        // 如果大小未变，直接返回
        if (layout.getWidth() == width
                && layout.getHeight() == height
                && layout.getLayoutParams().width == width
                && layout.getLayoutParams().height == height) {
            return;
        }

        // 更新大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A fresh params object replaces the old one, so margins or gravity on the previous params
        // are not carried over.
        params.width = width;
        params.height = height;
        layout.setLayoutParams(params);
    }

    @Override  // 更新位移
    public void onScroll(int offsetX, int offsetY) {
        // 如果容器未设置或未激活，不进行更新
        if (container == null || !active || !layoutEnabled) {
            return;
        }

        // 底层容器的纵坐标是被更新的，此处传入真实距离时，需要减去现有的位移
        int fixedOffsetY = offsetY - container.getYOffset();
        // Example: offsetY 120 with a container offset of 20 gives fixedOffsetY 100, so the call
        // is scrollTo(-offsetX, -100) and the content appears shifted right and down by the stub's
        // offset.
        container.scrollTo(-offsetX, -fixedOffsetY);
        container.invalidate();
    }

    @Override  // 更新遮盖距离
    public void onCoverDistance(int top, int bottom) {
        // 如果容器未设置或未激活，不进行更新
        if (layout == null || !active || !layoutEnabled) {
            return;
        }

        container.setCoverDistance(top, bottom);
    }

    // ========================
    //  流程控制
    // ========================

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setLayoutEnabled(boolean enabled) {
        this.layoutEnabled = enabled;
    }
}
