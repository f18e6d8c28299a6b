/*
 * Full-screen container mode: activate makes the layout fill its parent, zeroes the container's
 * cover distances and scroll, then focuses it. Both references are kept only if neither is null;
 * otherwise activation is skipped. onStateChanged and release do nothing.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;

/**
 * 该容器模式专用于需要将全屏作为容器尺寸的情况
 *
 */
public class VerticalFullScreenContainerMode implements ContainerMode {

    protected MultiModeContainer container;
    protected FrameLayout layout;

    public VerticalFullScreenContainerMode(MultiModeContainer container, FrameLayout layout) {
        // If either argument is null, both fields stay null, so every later call returns early.
        if (container == null || layout == null) {
            return;
        }
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void activate() {
        if (container == null || layout == null) {
            return;
        }
        // Order is layout first, then cover distance and scroll reset, then focus.
        applyLayout(layout);
        container.setCoverDistance(0, 0);
        container.scrollTo(0, 0);
        focusContainer();
    }

    protected void applyLayout(FrameLayout mLayout) {
        if (mLayout == null) {
            return;
        }
        // A fresh MATCH_PARENT params object is built on each call rather than shared between
        // activations.
        mLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getModeName() {
        return "VerticalFullScreenContainerMode";
    }

    @Override
    public void onStateChanged(String state) {

    }

    @Override
    public void release() {

    }

    protected void focusContainer() {
        if (container == null) {
            return;
        }

        container.setFocusable(true);
        // Touch-mode focusability lets requestFocus succeed while the device is in touch mode.
        container.setFocusableInTouchMode(true);
        container.requestFocus();
    }
}
