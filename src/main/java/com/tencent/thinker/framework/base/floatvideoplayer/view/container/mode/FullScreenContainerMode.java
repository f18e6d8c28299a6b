/*
 * Container mode that, when activated, stretches the given layout to fill its parent, resets the
 * container's cover distances and scroll offset to zero and gives the container focus. The
 * constructor stores the references only when both are non-null. Otherwise both fields stay null
 * and activate does nothing. State changes and release are no-ops.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container.mode;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;

public class FullScreenContainerMode implements ContainerMode {

    protected MultiModeContainer container;
    protected FrameLayout layout;
    /**
     * A single MATCH_PARENT by MATCH_PARENT params object is created per mode instance and reused
     * on every activation.
     */
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public FullScreenContainerMode(MultiModeContainer container, FrameLayout layout) {
        // With either argument null, neither field is assigned, so activate and focusContainer
        // later return early.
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
        applyLayout(layout);
        // Both cover distances and the scroll offset go back to zero, so earlier values do not
        // carry over into this mode.
        container.setCoverDistance(0, 0);
        container.scrollTo(0, 0);
        focusContainer();
    }

    protected void applyLayout(FrameLayout mLayout) {
        if (mLayout == null) {
            return;
        }
        mLayout.setLayoutParams(layoutParams);
    }

    @Override
    public String getModeName() {
        return "FullScreenContainerMode";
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
        // Focusable in touch mode as well, so requestFocus can succeed while the device is in
        // touch mode.
        container.setFocusableInTouchMode(true);
        container.requestFocus();
    }
}
