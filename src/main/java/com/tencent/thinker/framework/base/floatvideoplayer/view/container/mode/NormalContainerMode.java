/*
 * Default container mode whose callbacks are all empty: activating it changes no layout, cover
 * distance, scroll or focus. It only keeps the container and layout, which may be null because the
 * constructor does not check them.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;

/**
 * 默认状态下的容器模式
 *
 */

public class NormalContainerMode implements ContainerMode {

    protected MultiModeContainer container;
    protected FrameLayout layout;

    public NormalContainerMode(MultiModeContainer container, FrameLayout layout) {
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void activate() {

    }

    @Override
    public String getModeName() {
        return "NormalContainerMode";
    }

    @Override
    public void onStateChanged(String state) {

    }

    @Override
    public void release() {

    }
}
