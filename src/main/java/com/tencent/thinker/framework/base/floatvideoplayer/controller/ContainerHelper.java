/*
 * Keeps a floating video container lined up with an on-screen stub view. install builds a helper
 * for a container and layout and hands it to the player state found for the container's context.
 * Callers then move it through begin, attach, pause, resume and stop, which set three flags.
 * Geometry calls (scrollBy, resizeLayout, updateCoverDistance) take effect only while active and
 * attached. Stub visibility changes show or hide the container only while active and stubTracking.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;
import com.tencent.thinker.framework.base.floatvideoplayer.view.container.MultiModeContainer;

public class ContainerHelper implements ContainerCallback {
    protected FrameLayout layout;
    protected MultiModeContainer container;
    /**
     * Set by begin or attach and cleared by reset; every callback that moves, sizes or switches
     * the container checks it first.
     */
    public boolean active;
    /**
     * When false, stub visibility changes no longer show or hide the container; pause clears it
     * and resume restores it only if still active.
     */
    public boolean stubTracking;
    /**
     * Set only by attach, so scrollBy, resizeLayout and updateCoverDistance stay no-ops after
     * begin alone.
     */
    public boolean attached;

    private ContainerHelper(MultiModeContainer container, FrameLayout layout) {
        bind(container, layout);
    }

    /**
     * A null container or layout does nothing; if the registry has no player state for the
     * context, the new helper is built but kept nowhere.
     */
    public static void install(MultiModeContainer container, FrameLayout layout) {
        if (container == null || layout == null) {
            return;
        }
        ContainerHelper controller = new ContainerHelper(container, layout);
        FloatVideoManager player = FloatPlayerRegistry.getPlayerState(container.getContext());
        if (player != null) {
            player.videoController = controller;
        }
    }

    @Override
    public void reset() {
        active = false;
        stubTracking = false;
        attached = false;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (container != null && active && attached) {
            // Takes the container's own Y offset off the stub position, then negates both axes,
            // since scrollTo moves content the other way. Example: x=0, y=300, offset 100 gives
            // scrollTo(0, -200), drawing the content 200px lower.
            y = y - container.getYOffset();
            container.scrollTo(-x, -y);
            container.invalidate();
        }
    }

    @Override
    public void onStubVisibilityChanged(boolean visible) {
        if (active && stubTracking) {
            if (!visible) {
                exitStubMode();
            } else {
                switchToStubMode();
            }
        }
    }

    @Override
    public void begin() {
        active = true;
        stubTracking = true;
    }

    @Override
    public void updateCoverDistance(int top, int bottom) {
        if (layout != null && active && attached) {
            container.setCoverDistance(top, bottom);
        }
    }

    public void bind(MultiModeContainer container, FrameLayout layout) {
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void attach() {
        active = true;
        attached = true;
    }

    @Override
    public void resizeLayout(int width, int height) {
        if (layout != null && active && attached) {
            // Returns early when both the measured size and the requested params already match, so
            // no new layout pass is started.
            if (layout.getWidth() == width && layout.getHeight() == height
                    && layout.getLayoutParams().width == width && layout.getLayoutParams().height == height) {
                return;
            }
            // The WRAP_CONTENT values are overwritten at once with the exact stub size.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.width = width;
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    @Override
    public void setIsVisible(boolean visible) {
        if (container == null) {
            return;
        }
        if (visible) {
            container.show();
        } else {
            container.hide();
        }
    }

    /**
     * The container stays where it is and no longer follows the stub until resume.
     */
    @Override
    public void pause() {
        stubTracking = false;
    }

    @Override
    public void resume() {
        // Restores tracking only if still active, so after stop or reset tracking stays off.
        stubTracking = active;
    }

    @Override
    public void stop() {
        // Hides first because exitStubMode checks the flags; after reset it would do nothing.
        exitStubMode();
        reset();
    }

    public void switchToStubMode() {
        if (active && stubTracking) {
            container.show();
            // This name matches TrackStubMode.getModeName.
            container.switchMode("TrackStubVideoMode");
        }
    }

    public void exitStubMode() {
        if (active && stubTracking) {
            container.hide();
        }
    }
}
