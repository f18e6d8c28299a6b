package com.tencent.thinker.framework.base.floatvideoplayer.controller;

/**
 * The float player's container as a stub view's visibility tracker drives it: it follows the stub
 * on screen (size, scroll, covered edges) and shows or hides with it.
 */
public interface ContainerCallback {
    void reset();

    void scrollBy(int x, int y);

    void onStubVisibilityChanged(boolean visible);

    void begin();

    void updateCoverDistance(int top, int bottom);

    void attach();

    void resizeLayout(int width, int height);

    /**
     * The manager's calls: shows or hides the container, and pauses, resumes or ends its following
     * of the stub.
     */
    void setIsVisible(boolean visible);

    void pause();

    void resume();

    void stop();
}
